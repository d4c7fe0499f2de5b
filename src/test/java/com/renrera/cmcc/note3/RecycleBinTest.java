/*
 * Tests the bin tab, which lists notes whose delete flag is 1. Each note can be restored or
 * deleted for good through a popup menu on its row, or all of them removed through the floating
 * button. openBin stores one kept note and two binned ones and then opens the tab. choose drives a
 * row's popup through the PopupMenu held by the more button's click listener.
 */
package com.renrera.cmcc.note3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note321.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class RecycleBinTest extends AppTest {

    /**
     * The note outside the bin, which the bin actions in these tests leave in place.
     */
    private NoteBean kept;
    private NoteBean binned;
    private NoteBean other;

    /** Stores one note outside the bin and two in it, then shows the bin tab. */
    private RecyclerView openBin() throws Exception {
        kept = note("kept", "home", "2026年03月09日 08:05", 0);
        binned = note("binned", "bin", "2026年03月10日 09:15", 1);
        other = note("other", "bin too", "2026年03月11日 10:20", 1);
        launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        await(() -> fragment("Recycler") != null);
        RecyclerView bin = list("Recycler");
        // Only the two flagged notes are listed.
        awaitRows(bin, 2);
        return bin;
    }

    /** Opens the row's more button popup and picks an item from it. */
    private static void choose(View row, int itemId) throws Exception {
        View more = row.findViewById(R.id.imv_more_item_recycle);
        // The click shows the popup; the menu action is then run directly instead of tapping the
        // popup's views.
        more.performClick();
        View.OnClickListener listener = shadowOf(more).getOnClickListener();
        // Reads the listener's private field named menu by reflection, so this relies on the
        // listener's class keeping that field.
        Field field = listener.getClass().getDeclaredField("menu");
        field.setAccessible(true);
        ((PopupMenu) field.get(listener)).getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void binListsDeletedNotes() throws Exception {
        RecyclerView bin = openBin();
        // Row 0 holds the earlier stored bin note.
        TextView time = row(bin, 0).findViewById(R.id.tv_time_item_recycle);
        assertEquals("binned", ((TextView) row(bin, 0).findViewById(R.id.tv_title_item_recycle)).getText().toString());
        assertEquals("bin", ((TextView) row(bin, 0).findViewById(R.id.tv_content_item_recycle)).getText().toString());
        assertEquals("2026年03月10日 09:15", time.getText().toString());
        // The time field carries a drawable on its start side.
        assertNotNull(time.getCompoundDrawables()[0]);
        assertEquals(View.GONE, fragment("Recycler").getView().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void restoreReturnsTheNoteHome() throws Exception {
        RecyclerView bin = openBin();
        // Home lists only the kept note before any restore.
        awaitRows(list("Home"), 1);
        // Two restores in quick succession: each row leaves once its own update is back.
        choose(row(bin, 0), R.id.action_restore);
        choose(row(bin, 1), R.id.action_restore);
        awaitRows(bin, 0);
        // Restore sets the flag back to 0 for both notes.
        assertEquals(0, dao().load(binned.getId()).getDeleteFlag());
        assertEquals(0, dao().load(other.getId()).getDeleteFlag());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        // Returning to Home reloads it with the kept note plus the two restored ones.
        awaitRows(list("Home"), 3);
    }

    @Test
    public void deleteForeverRemovesTheRow() throws Exception {
        RecyclerView bin = openBin();
        // Two rows deleted in quick succession: each leaves the list once its own delete is back.
        choose(row(bin, 0), R.id.action_delete_forever);
        choose(row(bin, 1), R.id.action_delete_forever);
        awaitRows(bin, 0);
        // Deleting for good removes the rows from the table, so loading by id gives null.
        assertNull(dao().load(binned.getId()));
        assertNull(dao().load(other.getId()));
        // The kept note survives.
        assertEquals(1, dao().loadAll().size());
    }

    @Test
    public void emptyingTheBinDeletesEveryListedNote() throws Exception {
        RecyclerView bin = openBin();
        View fab = fragment("Recycler").getView().findViewById(R.id.fab);
        // With notes listed, the button first asks for confirmation.
        fab.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(bin, 0);
        assertEquals(View.VISIBLE, fragment("Recycler").getView().findViewById(R.id.emptyView).getVisibility());
        assertEquals(1, dao().loadAll().size());
        // Only the bin's notes were removed; the kept note remains, matched by id.
        assertEquals(kept.getId(), dao().loadAll().get(0).getId());

        ShadowDialog.reset();
        fab.performClick();
        // With the bin empty, the button only shows a toast.
        assertEquals("回收站里没有内容！", ShadowToast.getTextOfLatestToast());
        // No dialog was opened after the reset.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
