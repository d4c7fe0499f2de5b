package com.renrera.cmcc.note3.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NoteBean to the NOTE_BEAN table. The column order id, title, content, time, deleteFlag must
 * agree across the Properties ordinals, the 1-based bind indexes and the 0-based cursor offsets.
 */
public class NoteBeanDao extends AbstractDao<NoteBean, Long> {

	public static final String TABLENAME = "NOTE_BEAN";

	/**
	 * Properties of entity NoteBean.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class,
				"id", true, "_id");
		public final static Property title = new Property(1,
				String.class, "title", false, "TITLE");
		public final static Property content = new Property(2,
				String.class, "content", false, "CONTENT");
		public final static Property time = new Property(3,
				String.class, "time", false, "TIME");
		public final static Property deleteFlag = new Property(4,
				int.class, "deleteFlag", false, "DELETE_FLAG");
	};

	public NoteBeanDao(DaoConfig config,
			NoteDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db,
			boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE "
				+ constraint
				+ "\"NOTE_BEAN\" ("
				+
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"TITLE\" TEXT," + // 1: title
				"\"CONTENT\" TEXT NOT NULL ," + // 2: content
				"\"TIME\" TEXT NOT NULL ," + // 3: time
				"\"DELETE_FLAG\" INTEGER NOT NULL );"); // 4: deleteFlag
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db,
			boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "\"NOTE_BEAN\"";
		db.execSQL(sql);
	}

	/** Binds the entity's columns to the statement. */
	@Override
	protected final void bindValues(DatabaseStatement stmt,
			NoteBean entity) {
		// A null id or title is skipped rather than bound. Without clearing, a value from the
		// previous entity would stay bound in that slot.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// An unbound id stays NULL, which lets SQLite assign a new row id.
			stmt.bindLong(1, id);
		}

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(2, title);
		}
		stmt.bindString(3, entity.getContent());
		stmt.bindString(4, entity.getTime());
		stmt.bindLong(5, entity.getDeleteFlag());
	}

	/** Binds the entity's columns to the statement. */
	@Override
	protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
		// Cleared for the same reason: skipped slots must read as NULL, not as the last entity's
		// value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(2, title);
		}
		// Content and time are bound unconditionally. bindString throws on null, so both must be
		// set before saving.
		stmt.bindString(3, entity.getContent());
		stmt.bindString(4, entity.getTime());
		stmt.bindLong(5, entity.getDeleteFlag());
	}

	/** Reads the key column at the given offset. */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** Reads a whole entity starting at the given offset. */
	@Override
	public NoteBean readEntity(Cursor cursor, int offset) {
		// Each index is offset plus the column ordinal. For example, with offset 5 the title is
		// read from column 6.
		NoteBean entity = new NoteBean( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
				cursor.getString(offset + 2), // content
				cursor.getString(offset + 3), // time
				cursor.getInt(offset + 4) // deleteFlag
		);
		return entity;
	}

	/** Reads a whole entity starting at the given offset into the given entity. */
	@Override
	public void readEntity(Cursor cursor, NoteBean entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setContent(cursor.getString(offset + 2));
		entity.setTime(cursor.getString(offset + 3));
		entity.setDeleteFlag(cursor.getInt(offset + 4));
	}

	/** Stores the generated row id as the entity's key. */
	@Override
	protected final Long updateKeyAfterInsert(NoteBean entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/** Returns the entity's key, or null for a null entity. */
	@Override
	public Long getKey(NoteBean entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(NoteBean entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
