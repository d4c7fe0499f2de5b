/*
 * Shows the trash, meaning the notes with deleteFlag 1, and lets the user restore one, delete one
 * for good, or empty the whole trash after a confirmation. Each action writes through the default
 * DAO and changes the shared notes list only on success, on the main thread. Restoring also
 * broadcasts mode 1 so the home list reloads. In the other direction, HomeFragment sets the static
 * reloadPending flag, which makes this screen reload when it is next shown.
 */
package com.renrera.cmcc.note3.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrera.cmcc.note3.ErrorSubscriber;
import com.renrera.cmcc.note3.NoteDaoProvider;
import com.renrera.cmcc.note3.RecycleListAdapter;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.bean.NoteBeanDao;
import com.renrera.cmcc.note321.R;
import com.renrera.dialog.confirm.ConfirmDialog;
import com.cn.baselib.ui.BaseFragment;
import com.cn.baselib.ui.ViewClickListener;
import com.cn.baselib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class RecyclerFragment extends BaseFragment {
	private RecyclerView recyclerView;
	private List<NoteBean> notes = new ArrayList<>();
	private RecycleListAdapter adapter;
	/**
	 * Static so HomeFragment can set it without holding a reference to this fragment;
	 * onHiddenChanged reads it and clears it.
	 */
	public static boolean reloadPending = false;
	private FloatingActionButton fab;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_recycle;
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		fab = (FloatingActionButton) findView(root, R.id.fab);
		fab.setOnClickListener(new ViewClickListener() {

			@Override
			public void onViewClick(View v) {
				// An empty trash shows a toast instead of the confirm dialog, and clearTrash only
				// runs from the dialog's button.
				if (notes.size() == 0) {
					ToastUtils.show(getActivity().getApplicationContext(),
							"回收站里没有内容！");
				} else {
					ConfirmDialog.show(getActivity(), "确认清空回收站？该操作不可逆！",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									clearTrash();
								}
							});
				}
			}
		});

		recyclerView = (RecyclerView) findView(root, R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new RecycleListAdapter(getActivity(), notes);
		adapter.setEmptyView(findView(root, R.id.emptyView));
		recyclerView.setAdapter(adapter);
		adapter.setActionListener(new RecycleListAdapter.OnRecycleActionListener() {

			@Override
			public void onRestore(int position) {
				restoreNote(position);
			}

			@Override
			public void onDeleteForever(int position) {
				deletePermanently(position);
			}
		});

		loadTrash();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			fab.hide();
		} else {
			fab.show();
			// Reloads only when the fragment becomes visible with the flag set, so several
			// removals on the home list while this screen is hidden cost a single query.
			if (reloadPending) {
				loadTrash();
				reloadPending = false;
			}
		}
	}

	private void clearTrash() {
		// Deletes every note currently in the list in one transaction. The list is cleared only
		// after the delete succeeds, so a failed delete leaves the rows as they are shown.
		NoteDaoProvider.getDefaultNoteDao().deleteInTx(notes).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorSubscriber<Void>() {

					@Override
					public void onSuccess(Void param) {
						notes.clear();
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 永久删除一条笔记
	 */
	private void deletePermanently(final int position) {
		// The row is removed from the list only after the delete succeeds, at its index then, as
		// an earlier removal may have shifted it.
		final NoteBean bean = notes.get(position);
		NoteDaoProvider.getDefaultNoteDao()
				.delete(bean)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorSubscriber<Void>() {

					@Override
					public void onSuccess(Void param) {
						int index = notes.indexOf(bean);
						notes.remove(index);
						adapter.notifyItemRemoved(index);
						adapter.notifyItemRangeChanged(index,
								notes.size() - index);
					}
				});
	}

	/**
	 * 恢复一条笔记到笔记列表
	 */
	private void restoreNote(final int position) {
		final NoteBean bean = notes.get(position);
		// The flag is changed on the shared object before the update is written, but the row
		// leaves this list only once the update succeeds.
		bean.setDeleteFlag(0);// 恢复到笔记列表
		NoteDaoProvider.getDefaultNoteDao()
				.update(bean).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorSubscriber<NoteBean>() {
					@Override
					public void onSuccess(NoteBean t) {
						// The note is found again by reference because the position may have moved
						// while the update ran; for example, a row at index 3 whose earlier
						// neighbour was removed meanwhile is now at index 2.
						int index = notes.indexOf(bean);
						notes.remove(index);
						adapter.notifyItemRemoved(index);
						adapter.notifyItemRangeChanged(index,
								notes.size() - index);
						// Mode 1 makes HomeFragment reload its deleteFlag 0 list, which now
						// includes this note.
						HomeFragment.sendRefreshMode(getActivity(), 1);
					}
				});
	}

	/**
	 * 加载回收站的笔记
	 */
	private void loadTrash() {
		// Loads only rows with deleteFlag 1, replacing the list contents on the main thread in the
		// same way as the home screen's load.
		NoteDaoProvider.createSession(getActivity().getApplicationContext())
				.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.deleteFlag.eq(1)).rx().list()
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<List<NoteBean>>() {

					@Override
					public void onSuccess(List<NoteBean> beans) {
						if (notes.size() != 0) {
							notes.clear();
						}
						notes.addAll(beans);
						adapter.notifyDataSetChanged();
					}
				});
	}
}
