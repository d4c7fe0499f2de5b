/*
 * Base for the app's Robolectric tests. Notes are written straight through the DAO, then
 * MainActivity is built and run through setup, and activities it starts are built from its next
 * started intent. List loads finish off the main thread, so tests poll with await and awaitRows
 * before reading rows or fragments. Both idle the main looper between checks.
 */
package com.renrera.cmcc.note3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrera.cmcc.note3.activity.MainActivity;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.bean.NoteBeanDao;
import com.renrera.cmcc.note321.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Shared steps: notes stored through the app's own DAO, MainActivity started as the launcher does,
 * and waiting for greenDAO's background work to reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The activity from the latest launch; launch replaces it, and next reads started intents from
     * it.
     */
    protected MainActivity main;

    protected static NoteBeanDao dao() {
        // Opens a session on the application context on each call.
        return NoteDaoProvider.createSession(RuntimeEnvironment.getApplication()).getNoteBeanDao();
    }

    protected static NoteBean note(String title, String content, String time, int deleteFlag) {
        // With a null id, greenDAO's insert fills in the new row id on the bean, which tests later
        // use to load or match the note.
        NoteBean note = new NoteBean(null, title, content, time, deleteFlag);
        dao().insert(note);
        return note;
    }

    protected void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs the activity through create, start and resume, so its views are ready when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected RecyclerView list(String tag) {
        return fragment(tag).getView().findViewById(R.id.recyclerView);
    }

    protected static View row(RecyclerView list, int position) {
        // Returns the view of the holder laid out at that adapter position; callers wait with
        // awaitRows first, since a position not yet laid out has no holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds, while the io scheduler works. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 10 ms sleep each, about five seconds plus idle time, before
        // giving up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        // Checks the condition one last time so that a timeout fails with a message.
        assertTrue("condition not reached", condition.call());
    }

    protected static void awaitRows(final RecyclerView list, final int count) throws Exception {
        // Needs both the adapter count and the laid-out child count, so the rows exist as views
        // when the wait ends.
        await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    }
}
