/*
 * Checks MainActivity's shell. This covers the bottom navigation with three tabs, the tag-keyed
 * fragments it shows and hides, and the action bar title each tab sets. It also covers the
 * two-press back exit and the toast shown when the note load fails. Tab switches are awaited
 * because fragments change only after the switch runs on the main looper.
 */
package com.renrera.cmcc.note3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cn.baselib.utils.ContextUtils;
import com.renrera.cmcc.note3.activity.MainActivity;
import com.renrera.cmcc.note3.bean.NoteBeanDao;
import com.renrera.cmcc.note321.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void launchShowsHomeTab() {
        launch();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        assertTrue(fragment("Home").isVisible());
        // The title carries leading spaces, exactly as the activity sets it.
        assertEquals("   主页", main.getSupportActionBar().getTitle());
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getLogo());
        // Launching the activity also sets up the shared application context.
        assertNotNull(ContextUtils.getContext());
    }

    @Test
    public void tabsAreCreatedOnceAndSurviveRecreation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        Fragment home = fragment("Home");

        navigation.setSelectedItemId(R.id.navigation_dashboard);
        await(() -> fragment("Recycler") != null && fragment("Recycler").isVisible());
        assertEquals("   回收站", main.getSupportActionBar().getTitle());
        // Switching tabs hides Home rather than removing it, so the same fragment instance stays
        // reachable.
        assertTrue(home.isHidden());
        // The Home floating button is expected to leave the visible state once Home is hidden.
        await(() -> home.getView().findViewById(R.id.fab).getVisibility() != View.VISIBLE);

        navigation.setSelectedItemId(R.id.navigation_notifications);
        await(() -> fragment("About") != null && fragment("About").isVisible());
        assertEquals("   我", main.getSupportActionBar().getTitle());

        navigation.setSelectedItemId(R.id.navigation_home);
        await(home::isVisible);
        // Coming back reuses the Home instance instead of adding a new one.
        assertSame(home, fragment("Home"));
        // Home, Recycler and About, each added once however often their tabs are chosen.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());

        navigation.setSelectedItemId(R.id.navigation_notifications);
        await(() -> fragment("About").isVisible());
        // Recreation rebuilds the activity from saved state; the selected tab is still shown
        // afterwards and no fragment is added twice.
        main = controller.recreate().get();
        assertTrue(fragment("About").isVisible());
        assertTrue(fragment("Home").isHidden());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backNeedsASecondPressToLeave() {
        launch();
        main.onBackPressed();
        // The first press only shows a toast and keeps the activity open.
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The second press lands within the two-second window and finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void databaseErrorShowsToast() throws Exception {
        // Dropping the note table makes the first list load fail, which should surface as the
        // error toast.
        NoteBeanDao.dropTable(dao().getDatabase(), true);
        launch();
        await(() -> "数据库操作错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
