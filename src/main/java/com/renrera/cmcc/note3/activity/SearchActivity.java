/*
 * Searches notes by keyword as the user types and shows the matches in a list; tapping a match
 * opens that note's detail screen. Each text change either clears the list or starts a query for
 * notes whose title or content contains the text. The query result replaces the contents of the
 * shared notes list on the main thread, and the adapter reads that list. The subscription field
 * holds the one pending query: a new key, an emptied field and onDestroy each pass it to
 * RxUtils.unsubscribe before it is replaced or the screen goes away.
 */
package com.renrera.cmcc.note3.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.renrera.cmcc.note3.ErrorSubscriber;
import com.renrera.cmcc.note3.NoteDaoProvider;
import com.renrera.cmcc.note3.NoteItemDecoration;
import com.renrera.cmcc.note3.NoteListAdapter;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.bean.NoteBeanDao;
import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseActivity;
import com.cn.baselib.ui.BaseRecyclerAdapter;
import com.cn.baselib.utils.DensityUtils;
import com.cn.baselib.utils.RxUtils;
import com.cn.baselib.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends BaseActivity {

	private EditText keyInput;
	private RecyclerView recyclerView;
	/**
	 * This is the backing list shared with the adapter. Results change it in place and then notify
	 * the adapter, and it is never reassigned, so the adapter and the click handler always see the
	 * same list.
	 */
	private List<NoteBean> notes = new ArrayList<>();
	private NoteListAdapter adapter;
	private SearchTextWatcher textWatcher;
	private Subscription subscription;

	@Override
	public int getContentMode() {
		return 2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
		// From KitKat on, the toolbar's top padding is set to the status bar height, which pushes
		// its content below the status bar. Older versions keep the layout's own padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
		}
		ViewCompat.setElevation(toolbar, 8);
		setSupportActionBar(toolbar);
		showBackButton();

		keyInput = (EditText) findView(R.id.et_search_key);
		textWatcher = new SearchTextWatcher();
		keyInput.addTextChangedListener(textWatcher);
		recyclerView = (RecyclerView) findView(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		NoteItemDecoration decoration = new NoteItemDecoration(
				DensityUtils.dp2px(this, 10));
		recyclerView.addItemDecoration(decoration);
		adapter = new NoteListAdapter(this, notes);
		adapter.setEmptyView(findView(R.id.emptyView));

		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View itemView, int position) {

				// The position indexes notes directly, so it only matches the tapped row while
				// notes is the list the adapter shows. The detail screen receives just the note's
				// id.
				DetailActivity.start(SearchActivity.this, notes.get(position)
						.getId());
			}
		});
	}

	private void searchNotes(String key) {
		// A newer key cancels the pending search, so its late results cannot overwrite the new ones.
		RxUtils.unsubscribe(subscription);
		// A note matches when the key appears anywhere in its content or its title; the key "milk"
		// becomes the pattern "%milk%". No deleteFlag condition is applied, so notes in the trash
		// match too. observeOn moves onSuccess to the main thread, where notes and the adapter are
		// changed.
		subscription = NoteDaoProvider.createSession(getApplicationContext())
				.queryBuilder(NoteBean.class)
				.whereOr(NoteBeanDao.Properties.content.like("%" + key + "%"),
						NoteBeanDao.Properties.title.like("%" + key + "%")).rx().list()
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<List<NoteBean>>() {
					@Override
					public void onSuccess(List<NoteBean> beans) {
						// Old results are dropped and replaced wholesale, then a full refresh
						// redraws every row.
						if (notes.size() != 0) {
							notes.clear();
						}
						notes.addAll(beans);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending query is released and the watcher detached, so neither a late result nor a
		// late text event reaches this screen after it is destroyed.
		RxUtils.unsubscribe(subscription);
		keyInput.removeTextChangedListener(textWatcher);
	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text cancels a pending search and clears the results without querying, so an
			// empty key never reaches the database.
			if (TextUtils.isEmpty(s.toString())) {
				RxUtils.unsubscribe(subscription);
				notes.clear();
				adapter.notifyDataSetChanged();
			} else {
				searchNotes(s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
