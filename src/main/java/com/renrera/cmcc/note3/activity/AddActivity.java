/*
 * Creates a new note or edits an existing one, depending on whether start passed an id. With no id
 * the screen inserts a fresh NoteBean. With an id it loads that note, fills the fields and later
 * updates the same bean. The done menu item trims both fields and routes them to saveNote or
 * updateNote. Each success toasts, sends a HomeFragment refresh and finishes, while an error
 * leaves the screen open behind ErrorSubscriber's toast.
 */
package com.renrera.cmcc.note3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.renrera.cmcc.note3.ErrorSubscriber;
import com.renrera.cmcc.note3.NoteDaoProvider;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.fragment.HomeFragment;
import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseActivity;
import com.cn.baselib.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AddActivity extends BaseActivity {

    private NoteBean note;
    private boolean editMode = false;
    private EditText titleEdit;
    private EditText contentEdit;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The id travels under extra "key". initView reads it with default -1, which marks add mode.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, AddActivity.class);
        intent.putExtra("key", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        titleEdit = (EditText) findView(R.id.et_title_add);
        contentEdit = (EditText) findView(R.id.et_content_add);
        long noteID = getIntent().getLongExtra("key", -1);
        // Any non-negative id, including 0, counts as edit mode.
        if (noteID >= 0) {
            editMode = true;
            loadNote(noteID);
        }
        if (editMode)
            setTitle("编辑内容");
        else
            setTitle("添加内容");
    }

    /**
     * note is assigned only here, so an edit-mode save does nothing until this load has
     * delivered.
     */
    private void loadNote(long id) {
        subscriptions.add(
                NoteDaoProvider.getNoteDao(getApplicationContext()).load(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<NoteBean>() {

                            @Override
                            public void onSuccess(NoteBean noteBean) {
                                note = noteBean;
                                titleEdit.setText(noteBean.getTitle());
                                // Puts the cursor after the loaded title.
                                titleEdit.setSelection(noteBean.getTitle().length());
                                contentEdit.setText(noteBean.getContent());
                            }
                        }));
    }

    private String currentTime() {
        // This pattern matters: NoteListAdapter splits the stored time on 年, 月 and 日 to get the
        // month and day, and DetailActivity shares the string verbatim.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    private void saveNote(String title, String content) {
        // The title is checked first, so when both fields are empty only the title error shows.
        // Inputs arrive trimmed, so whitespace-only text counts as empty.
        if (TextUtils.isEmpty(title))
            ToastUtils.showError(getApplicationContext(), "标题不能为空！");
        else if (TextUtils.isEmpty(content))
            ToastUtils.showError(getApplicationContext(), "内容不能为空！");
        else {
            NoteBean noteBean = new NoteBean();
            noteBean.setTitle(title);
            noteBean.setContent(content);
            noteBean.setTime(currentTime());
            // 0 is the value DetailActivity changes to 1 when it moves a note to the recycle bin.
            noteBean.setDeleteFlag(0);
            subscriptions.add(
                    NoteDaoProvider.getNoteDao(getApplicationContext()).insert(noteBean)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<NoteBean>() {

                        @Override
                        public void onSuccess(NoteBean noteBean) {
                            // Refresh and finish run only on success, so on failure the typed text
                            // stays on screen.
                            ToastUtils.showSuccess(getApplicationContext(), "添加成功");
                            HomeFragment.sendRefreshMode(AddActivity.this, 1);
                            finish();
                        }
                    })
            );
        }
    }

    private void updateNote(String title, String content) {
        if (TextUtils.isEmpty(title))
            ToastUtils.showError(getApplicationContext(), "标题不能为空！");
        else if (TextUtils.isEmpty(content))
            ToastUtils.showError(getApplicationContext(), "内容不能为空！");
        else if (note != null) {
            // The loaded bean is changed in place, keeping its key so the update targets the same
            // row. Its time is reset to the moment of the edit.
            note.setTitle(title);
            note.setContent(content);
            note.setTime(currentTime());
            subscriptions.add(
                    NoteDaoProvider.getNoteDao(getApplicationContext()).update(note)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<NoteBean>() {
                        @Override
                        public void onSuccess(NoteBean noteBean) {
                            ToastUtils.showSuccess(getApplicationContext(), "修改成功");
                            HomeFragment.sendRefreshMode(AddActivity.this, 3);

                            finish();
                        }
                    })
            );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_done) {
            if (editMode)
                updateNote(titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim());
            else
                saveNote(titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim());
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
