/*
 * Shows one note read-only and offers delete, edit and share from its menu. initView loads the
 * note for the id given to start and keeps it in note. Delete and share wait for that load, while
 * edit needs only the id. Deleting is a soft delete: after confirmation the note is updated with
 * deleteFlag 1, HomeFragment receives the id to refresh, and the screen closes.
 */
package com.renrera.cmcc.note3.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.renrera.cmcc.note3.ErrorSubscriber;
import com.renrera.cmcc.note3.NoteDaoProvider;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.fragment.HomeFragment;
import com.renrera.cmcc.note321.R;
import com.renrera.dialog.confirm.ConfirmDialog;
import com.cn.baselib.ui.BaseActivity;
import com.cn.baselib.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailActivity extends BaseActivity {

    private TextView titleView;
    private TextView contentView;
    private NoteBean note;
    private long noteId;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("key", id);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        titleView = (TextView) findView(R.id.tv_title_detail);
        contentView = (TextView) findView(R.id.tv_content_detail);
        // Without the extra the id defaults to 0, and key 0 is what gets loaded.
        noteId = getIntent().getLongExtra("key", 0);
        loadNote(noteId);
    }

    private void loadNote(long id) {
        subscriptions.add(NoteDaoProvider.getNoteDao(getApplicationContext()).load(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<NoteBean>() {
                    @Override
                    public void onSuccess(NoteBean noteBean) {
                        // note is kept for delete and share, and both check it for null first.
                        note = noteBean;
                        titleView.setText(noteBean.getTitle());
                        contentView.setText(noteBean.getContent());
                    }
                }));
    }


    /**
     * Only the confirm button writes the change. Nothing happens until the note has loaded.
     */
    private void confirmDelete(final long id) {
        if (note == null)
            return;
        // moves the note to the recycle bin instead of removing it
        note.setDeleteFlag(1);
        ConfirmDialog.show(this, "删除该条记录?还可以在回收站恢复！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NoteDaoProvider.getNoteDao(getApplicationContext()).update(note)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<NoteBean>() {
                            @Override
                            public void onSuccess(NoteBean noteBean) {
                                ToastUtils.showSuccess(getApplicationContext(), "删除成功");
                                // HomeFragment receives the id passed into confirmDelete, not a
                                // key read from note.
                                HomeFragment.sendRefreshItem(DetailActivity.this, id);
                                finish();
                            }
                        });
            }
        });
    }

    private void shareNote(NoteBean note) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享自" + getString(R.string.app_name));
        // The body is the title, a blank line, the content, two blank lines, then the stored time
        // string.
        intent.putExtra(Intent.EXTRA_TEXT, note.getTitle() + "\n\n" + note.getContent() + "\n\n\n" + note.getTime());
        intent.setType("text/plain");
        // createChooser has the user pick a target app each time instead of falling back to a
        // default.
        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_delete)
            confirmDelete(noteId);
        else if (id == R.id.action_edit) {
            // Edit reuses the same id, and AddActivity treats any id of 0 or more, including the
            // default 0, as edit mode.
            AddActivity.start(DetailActivity.this, noteId);
            // Finishing here means Back from the editor skips this screen, whose text would be
            // stale after an edit.
            finish();
        } else if (id == R.id.action_share) {
            // note is null until loadNote delivers, and nothing is shared before.
            if (note != null)
                shareNote(note);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the load, so its callback cannot reach the views after destroy.
        subscriptions.unsubscribe();
    }


}
