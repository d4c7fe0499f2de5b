/*
 * Shows the notes that are not in the trash (deleteFlag 0) and keeps them current through a local
 * broadcast. initView builds the list, registers RefreshReceiver for the refresh action and runs
 * the first load. Other screens call sendRefreshMode to reload the whole list, or sendRefreshItem
 * to remove one note by id without a query. A single-item removal also sets
 * RecyclerFragment.reloadPending, so the trash screen reloads the next time it is shown.
 * onDestroyView releases the query and unregisters the receiver registered in initView.
 */
package com.renrera.cmcc.note3.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrera.cmcc.note3.ErrorSubscriber;
import com.renrera.cmcc.note3.NoteDaoProvider;
import com.renrera.cmcc.note3.NoteListAdapter;
import com.renrera.cmcc.note3.activity.AddActivity;
import com.renrera.cmcc.note3.activity.DetailActivity;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.bean.NoteBeanDao;
import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseFragment;
import com.cn.baselib.ui.BaseRecyclerAdapter;
import com.cn.baselib.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeFragment extends BaseFragment {

	private RecyclerView recyclerView;
	/**
	 * Shared with the adapter and changed in place: a load replaces its contents and a single
	 * removal takes one element out, each followed by an adapter notification.
	 */
	private List<NoteBean> notes = new ArrayList<>();
	private NoteListAdapter adapter;
	private Subscription subscription;
	private LocalBroadcastManager broadcastManager;
	private RefreshReceiver refreshReceiver;
	private FloatingActionButton addButton;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		addButton = (FloatingActionButton) findView(root, R.id.fab);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddActivity.start(getActivity(), -1L);
			}
		});

		recyclerView = (RecyclerView) findView(root, R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new NoteListAdapter(getActivity(), notes);
		adapter.setEmptyView(findView(root, R.id.emptyView));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View itemView, int position) {
				DetailActivity
						.start(getActivity(), notes.get(position).getId());
			}
		});

		// This action string must match the one set in sendRefreshMode and sendRefreshItem, or
		// their broadcasts never reach this receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.note_list.refresh");
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		refreshReceiver = new RefreshReceiver();
		broadcastManager.registerReceiver(refreshReceiver, filter);

		loadNotes();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			addButton.hide();
		} else {
			addButton.show();
		}
	}

	/**
	 * 加载列表数据
	 */
	private void loadNotes() {
		// Loads only rows with deleteFlag 0, so trashed notes stay out of this list. The result is
		// delivered on the main thread, where notes and the adapter are changed.
		subscription = NoteDaoProvider
				.createSession(getActivity().getApplicationContext())
				.queryBuilder(NoteBean.class)
				.where(NoteBeanDao.Properties.deleteFlag.eq(0))
				.rx()
				.list()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorSubscriber<List<NoteBean>>() {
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

	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing refresh_mode yields 0, which matches no case, so nothing happens. Modes 1
			// and 3 both reload from the database, while mode 2 removes one item in memory.
			int mode = intent.getIntExtra("refresh_mode", 0);
			switch (mode) {
			case 1:
			case 3:
				loadNotes();
				break;

			case 2:
				// A key that is absent, or that matches no note in the list, makes findPosition
				// return -1, and then the list is left unchanged.
				long id = intent.getLongExtra("key", 0);
				int position = findPosition(id);
				if (position != -1) {
					notes.remove(position);
					adapter.notifyItemRemoved(position);
					// Rebinds the rows after the removed one so their positions stay in step. For
					// example, removing index 2 of 6 leaves 5 rows, and 3 rows starting at index 2
					// are rebound.
					adapter.notifyItemRangeChanged(position, notes.size()
							- position);
					// Marks the trash screen as stale; RecyclerFragment reloads the next time it
					// is unhidden and then clears the flag.
					RecyclerFragment.reloadPending = true;
				}
				break;
			}
		}

		/**
		 * A linear scan that returns the first index whose note id equals the key, or -1 when none
		 * does.
		 */
		private int findPosition(long id) {
			for (int i = 0; i < notes.size(); i++) {
				NoteBean bean = notes.get(i);
				if (bean.getId() == id) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * 发送广播刷新列表
	 */
	public static void sendRefreshMode(Context context, int mode) {
		// Carries only the mode and no key; RecyclerFragment sends mode 1 after a restore so that
		// this list reloads.
		Intent intent = new Intent();
		intent.setAction("action.note_list.refresh");
		intent.putExtra("refresh_mode", mode);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 发送广播刷新列表
	 */
	public static void sendRefreshItem(Context context, long key) {
		Intent intent = new Intent();
		intent.setAction("action.note_list.refresh");
		intent.putExtra("key", key);
		// Mode 2 tells the receiver to remove the note with this key from the in-memory list
		// instead of running a query.
		intent.putExtra("refresh_mode", 2);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RxUtils.unsubscribe(subscription);
		broadcastManager.unregisterReceiver(refreshReceiver);
	}
	
}
