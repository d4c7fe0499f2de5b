/*
 * Drives the About tab and the search screen through MainActivity and checks the intents each tap
 * starts. The About tests go through openAboutTab, which launches the app and selects the third
 * navigation item so that the About fragment gets added. Each click is then followed by reading
 * the next started intent, which is either built into an activity with next or unwrapped from a
 * chooser.
 */
package com.renrera.cmcc.note3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrera.cmcc.note3.activity.AboutActivity;
import com.renrera.cmcc.note3.activity.DetailActivity;
import com.renrera.cmcc.note3.activity.SearchActivity;
import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note321.R;
import com.renrera.cmcc.umclib.JumpUmcActivity;

import org.junit.Test;

public class AboutAndSearchTest extends AppTest {

    private void openAboutTab() throws Exception {
        launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        // The About fragment is added only when its tab is first selected, so wait until its tag
        // resolves before reading its views.
        await(() -> fragment("About") != null);
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        openAboutTab();
        fragment("About").getView().findViewById(R.id.view_about).performClick();
        AboutActivity about = next(AboutActivity.class);
        // Expects the package's version name to be shown in the version field.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_about)).getText().toString());
    }

    @Test
    public void shareTheApp() throws Exception {
        openAboutTab();
        fragment("About").getView().findViewById(R.id.view_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started intent is a chooser, and the ACTION_SEND intent it wraps is in its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("分享自" + main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loginOpensTheSignInStandIn() throws Exception {
        openAboutTab();
        fragment("About").getView().findViewById(R.id.view_login).performClick();
        JumpUmcActivity login = next(JumpUmcActivity.class);
        // Only the app id extra passed to the sign-in screen is checked.
        assertEquals("YOUR_APP_ID", login.getIntent().getStringExtra("appId"));
    }

    @Test
    public void searchMatchesTitleOrContent() throws Exception {
        note("shopping", "milk", "2026年03月09日 08:05", 0);
        NoteBean byContent = note("work", "buy a shopping bag", "2026年03月10日 08:05", 0);
        note("holiday", "beach", "2026年03月11日 08:05", 0);
        launch();
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = next(SearchActivity.class);
        EditText key = search.findViewById(R.id.et_search_key);
        RecyclerView results = search.findViewById(R.id.recyclerView);

        key.setText("shop");
        // "shop" matches the first note by title and the second by content, so there are two rows;
        // the third note matches neither.
        awaitRows(results, 2);
        key.setText("");
        // Clearing the key empties the results at once, so this is asserted without waiting.
        assertEquals(0, results.getAdapter().getItemCount());
        key.setText("bag");
        // "bag" occurs only in the second note's content, so one row remains.
        awaitRows(results, 1);
        row(results, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row's note id in the key extra; the default of -1 makes a
        // missing extra fail the comparison.
        assertEquals((long) byContent.getId(), detail.getLongExtra("key", -1));
    }
}
