/*
 * Hosts the three bottom-navigation tabs, home, recycle bin and me, as fragments in one container,
 * plus a search menu entry. Each tab is created on its first selection and kept in fragments.
 * Switching hides all tabs and shows one in a single transaction, so hidden tabs keep their state.
 * currentIndex records the visible tab; it is saved in onSaveInstanceState and read back in
 * initView, where the fragments are found again by their tags.
 */
package com.renrera.cmcc.note3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.renrera.cmcc.note3.fragment.AboutFragment;
import com.renrera.cmcc.note3.fragment.HomeFragment;
import com.renrera.cmcc.note3.fragment.RecyclerFragment;
import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseActivity;
import com.cn.baselib.utils.AppUtils;
import com.cn.baselib.utils.ContextUtils;

public class MainActivity extends BaseActivity {


    /**
     * Slot order 0 home, 1 recycler, 2 about must match the switch in showFragment and the order
     * of items in the navigation menu, which the restore path indexes by currentIndex.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * -1 means nothing is shown yet, so the first showFragment call always proceeds.
     */
    private int currentIndex = -1;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean handled = true;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showFragment(0);
                    setTitle("   主页");
                    break;
                case R.id.navigation_dashboard:
                    showFragment(1);
                    setTitle("   回收站");
                    break;
                case R.id.navigation_notifications:
                    showFragment(2);
                    setTitle("   我");
                    break;
                default:
                    handled = false;
                    break;
            }

            return handled;
        }

    };

    // hides every fragment and shows (creating on first use) the one at index
    private void showFragment(int index) {
        // Selecting the tab already shown does nothing, so no fragment is added twice.
        if (currentIndex != index) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fg : fragments) {
                if (fg != null) {
                    transaction.hide(fg);
                }
            }

            currentIndex = index;
            if (fragments[index] != null) {
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, though that change is lost if the activity is then recreated.
                transaction.show(fragments[index]).commitAllowingStateLoss();
            } else {
                switch (index) {
                    case 0:
                        fragments[index] = new HomeFragment();
                        // initView uses this tag to find the fragment again after recreation.
                        transaction.add(R.id.content_fragment, fragments[index], "Home");
                        break;
                    case 1:
                        fragments[index] = new RecyclerFragment();
                        transaction.add(R.id.content_fragment, fragments[index], "Recycler");
                        break;
                    case 2:
                        fragments[index] = new AboutFragment();
                        transaction.add(R.id.content_fragment, fragments[index], "About");
                        break;
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Initializes ContextUtils before the rest of initView runs.
        // NoteDaoProvider.getDefaultNoteDao and ErrorSubscriber's toast later read their context
        // from it.
        ContextUtils.init(getApplicationContext());
        BottomNavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        setToolbarLogo(R.drawable.ic_logo_inside);
        setTitle("   主页");
        if (savedInstanceState != null) {
            // getInt yields 0, the home tab, if the key is absent.
            currentIndex = savedInstanceState.getInt("currentIndex");
            FragmentManager fm = getSupportFragmentManager();
            // Tags that were never added give null, leaving those slots to be created on first
            // selection.
            fragments[0] = fm.findFragmentByTag("Home");
            fragments[1] = fm.findFragmentByTag("Recycler");
            fragments[2] = fm.findFragmentByTag("About");
            showFragment(currentIndex);
            // The restored tab's title replaces the home title set above.
            mOnNavigationItemSelectedListener.onNavigationItemSelected(navigationView.getMenu().getItem(currentIndex));
        } else
            showFragment(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public void onBackPressed() {
        AppUtils.handleBackPressed(MainActivity.this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
