/*
 * Plain data holder for one note row: an id key, title, content, a time text and a deleteFlag. The
 * DAO and the screens read and write these fields through getters and setters.
 */
package com.renrera.cmcc.note3.bean;

public class NoteBean {
	/**
	 * Boxed so that a note not yet stored can have a null id; the DAO's hasKey checks for null,
	 * and the row id is written back after insert.
	 */
	private Long id;// 主键

	private String title;// 标题

	private String content;// 内容

	private String time;// 时间

	/**
	 * 0 means the note is in the normal list and 1 means it is in the trash. The home list loads
	 * rows with 0, the trash screen loads rows with 1, and restoring sets the flag back to 0.
	 */
	private int deleteFlag;// 删除状态,0:正常,1:在回收站

	public NoteBean(Long id, String title, String content,
			String time, int deleteFlag) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.time = time;
		this.deleteFlag = deleteFlag;
	}

	public NoteBean() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getDeleteFlag() {
		return this.deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

}
