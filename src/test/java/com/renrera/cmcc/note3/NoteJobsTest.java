/*
 * Covers the note life cycle across Home, DetailActivity and AddActivity: listing, adding,
 * opening, editing, moving to the bin and sharing, plus the refresh broadcasts. Notes are stored
 * before launch. Loads run off the main thread and land through the main looper, so each check on
 * a screen that loads data first waits for it. openDetail sets first and opens a detail screen
 * from a Home row. openMissing opens a screen whose note cannot load, to check that menu actions
 * then do nothing.
 */
package com.renrera.cmcc.note3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrera.cmcc.note3.activity.AddActivity;
import com.renrera.cmcc.note3.activity.DetailActivity;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.fragment.HomeFragment;
import com.renrera.cmcc.note3.fragment.RecyclerFragment;
import com.renrera.cmcc.note321.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NoteJobsTest extends AppTest {

    /**
     * Set by openDetail to the first stored note; tests load its id to verify changes.
     */
    private NoteBean first;

    private static String text(View parent, int id) {
        // Reads the text of a TextView found under parent by id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(AddActivity add, String title, String content) {
        ((EditText) add.findViewById(R.id.et_title_add)).setText(title);
        ((EditText) add.findViewById(R.id.et_content_add)).setText(content);
        // Fills both fields of the add screen and taps its done action, which runs the screen's
        // checks and save.
        shadowOf(add).clickMenuItem(R.id.action_done);
    }

    /** Stores two notes, starts the app and taps the row at position. */
    private DetailActivity openDetail(int position) throws Exception {
        first = note("first", "one", "2020年03月09日 08:05", 0);
        note("second", "two", "2026年03月10日 08:05", 0);
        launch();
        RecyclerView home = list("Home");
        // Row order follows the order in which the notes were stored, not their times: the first
        // note sits at row 0 although its time is the older one.
        awaitRows(home, 2);
        row(home, position).performClick();
        DetailActivity detail = next(DetailActivity.class);
        // The detail screen loads its note in the background, so wait until its title field is
        // filled.
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_title_detail).length() > 0);
        return detail;
    }

    /** Starts a screen for an id that matches no note, so its note never loads. */
    private <T extends Activity> T openMissing(Class<T> type) throws Exception {
        // No note stored by these tests has id 999, so the load fails.
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("key", 999L)).setup().get();
        // The failed load shows the database error toast, which marks that the screen has settled
        // with no note.
        await(() -> "数据库操作错误".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void homeListsNotesOutsideTheBin() throws Exception {
        launch();
        RecyclerView home = list("Home");
        // An empty table gives zero rows, and the adapter's empty view is shown.
        awaitRows(home, 0);
        assertEquals(View.VISIBLE, fragment("Home").getView().findViewById(R.id.emptyView).getVisibility());

        note("first", "one", "2026年03月09日 08:05", 0);
        // A delete flag of 1 puts this note in the bin and keeps it off Home.
        note("binned", "gone", "2026年04月01日 09:00", 1);
        note("second", "two", "2025年11月23日 17:30", 0);
        // A second launch builds a new MainActivity that reads the three stored notes.
        launch();
        home = list("Home");
        awaitRows(home, 2);
        assertEquals(View.GONE, fragment("Home").getView().findViewById(R.id.emptyView).getVisibility());
        View first = row(home, 0);
        assertEquals("first", text(first, R.id.tv_title_item));
        assertEquals("one", text(first, R.id.tv_content_item));
        // Month and day are cut from the stored time: the month with its suffix, and the two-digit
        // day.
        assertEquals("03月", text(first, R.id.tv_month_item));
        assertEquals("09", text(first, R.id.tv_date_item));
        assertEquals("second", text(row(home, 1), R.id.tv_title_item));
        assertEquals("11月", text(row(home, 1), R.id.tv_month_item));
    }

    @Test
    public void addSavesANoteAndReloadsHome() throws Exception {
        launch();
        awaitRows(list("Home"), 0);
        fragment("Home").getView().findViewById(R.id.fab).performClick();
        AddActivity add = next(AddActivity.class);
        // With no key extra, the add screen uses its add title.
        assertEquals("添加内容", add.getTitle());

        // A title of only spaces counts as empty, so saving stops with a toast.
        type(add, "  ", "content");
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, "title", " ");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt stored anything.
        assertTrue(dao().loadAll().isEmpty());

        // Surrounding spaces are trimmed before saving, so the stored title is plain "title".
        type(add, " title ", "content");
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<NoteBean> notes = dao().loadAll();
        assertEquals(1, notes.size());
        assertEquals("title", notes.get(0).getTitle());
        assertEquals("content", notes.get(0).getContent());
        // A new note gets the current time as a four-digit year followed by two-digit month, day,
        // hour and minute, with the same separators as the test data.
        assertTrue(notes.get(0).getTime().matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
        assertEquals(0, notes.get(0).getDeleteFlag());
        // Home reloads after the save without a new launch.
        awaitRows(list("Home"), 1);
        assertEquals("title", text(row(list("Home"), 0), R.id.tv_title_item));
    }

    @Test
    public void rowOpensItsNote() throws Exception {
        DetailActivity detail = openDetail(1);
        assertEquals("second", text(detail.getWindow().getDecorView(), R.id.tv_title_detail));
        assertEquals("two", text(detail.getWindow().getDecorView(), R.id.tv_content_detail));
    }

    @Test
    public void editUpdatesTheNoteAndReloadsHome() throws Exception {
        DetailActivity detail = openDetail(0);
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        // Edit closes the detail screen and passes its note key to the add screen through the
        // started intent.
        assertTrue(detail.isFinishing());
        Intent intent = shadowOf(detail).getNextStartedActivity();
        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        // A key extra puts the add screen in edit mode, with its edit title.
        assertEquals("编辑内容", add.getTitle());
        EditText title = add.findViewById(R.id.et_title_add);
        // The fields are filled once the note loads in the background.
        await(() -> title.getText().toString().equals("first"));
        assertEquals("one", ((EditText) add.findViewById(R.id.et_content_add)).getText().toString());

        type(add, "first", "");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, "edited", "changed");
        await(add::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        NoteBean stored = dao().load(first.getId());
        assertEquals("edited", stored.getTitle());
        assertEquals("changed", stored.getContent());
        // The update replaces the stored time with the current one, so it no longer starts with
        // the original year.
        assertFalse(stored.getTime().startsWith("2020"));
        // Editing updates in place, so the count stays at two.
        assertEquals(2, dao().loadAll().size());
        await(() -> text(row(list("Home"), 0), R.id.tv_title_item).equals("edited"));

        // Done with no note loaded saves nothing.
        AddActivity unloaded = openMissing(AddActivity.class);
        type(unloaded, "new", "text");
        // Runs any posted work, so a save would show up in the count if one had started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dao().loadAll().size());
        assertFalse(unloaded.isFinishing());
    }

    @Test
    public void deleteMovesTheNoteToTheBin() throws Exception {
        DetailActivity detail = openDetail(0);
        // Clears the static flag so that the later assertion sees only what this delete sets.
        RecyclerFragment.reloadPending = false;
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Visiting the bin tab once adds the Recycler fragment, which then stays hidden behind
        // Home while the delete runs.
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        navigation.setSelectedItemId(R.id.navigation_home);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the confirmation leaves the delete flag at 0.
        assertEquals(0, dao().load(first.getId()).getDeleteFlag());

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting from the detail screen only sets the flag to 1; the row stays in the table.
        assertEquals(1, dao().load(first.getId()).getDeleteFlag());
        awaitRows(list("Home"), 1);
        assertEquals("second", text(row(list("Home"), 0), R.id.tv_title_item));
        // The hidden bin is marked for a reload instead of reloading at once.
        assertTrue(RecyclerFragment.reloadPending);
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        awaitRows(list("Recycler"), 1);
        // Showing the bin tab carries out the pending reload and clears the flag.
        assertFalse(RecyclerFragment.reloadPending);

        // Delete with no note loaded asks nothing.
        ShadowDialog.reset();
        shadowOf(openMissing(DetailActivity.class)).clickMenuItem(R.id.action_delete);
        // ShadowDialog was reset, so a null latest dialog shows that none was opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshIgnoresUnknownKeysAndModes() throws Exception {
        note("first", "one", "2026年03月09日 08:05", 0);
        launch();
        awaitRows(list("Home"), 1);
        RecyclerFragment.reloadPending = false;
        note("second", "two", "2026年03月10日 08:05", 0);
        // 999 matches no row, so the item refresh changes nothing.
        HomeFragment.sendRefreshItem(main, 999);
        // A refresh broadcast with no extras is also left without effect.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("action.note_list.refresh"));
        // Gives any background reload these two sends could have started real time to finish
        // before the count is checked.
        Thread.sleep(300);
        awaitRows(list("Home"), 1);
        // Neither send marked the bin for a reload.
        assertFalse(RecyclerFragment.reloadPending);
        HomeFragment.sendRefreshMode(main, 3);
        // Mode 3 does reload the list, which picks up the note stored after launch.
        awaitRows(list("Home"), 2);
    }

    @Test
    public void shareSendsTheNoteText() throws Exception {
        DetailActivity detail = openDetail(0);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("分享自" + detail.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the title, a blank line, the content, two blank lines, and then the
        // time.
        assertEquals("first\n\none\n\n\n2020年03月09日 08:05", send.getStringExtra(Intent.EXTRA_TEXT));

        DetailActivity unloaded = openMissing(DetailActivity.class);
        shadowOf(unloaded).clickMenuItem(R.id.action_share);
        // With no note loaded, share starts no activity.
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }
}
