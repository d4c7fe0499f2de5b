// Stand-in for the com.cn.baselib helper library, which no registry serves: only what the app calls.
package com.cn.baselib.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renrera.cmcc.note321.R;

/**
 * Sets the content from getLayoutId() and then calls initView. By default the content sits below a
 * Toolbar that becomes the support action bar; in content mode 2 the layout brings its own Toolbar
 * and is drawn under a translucent status bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentMode() == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            setContentView(getLayoutId());
        } else {
            ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
            getLayoutInflater().inflate(getLayoutId(), root);
            setContentView(root);
            setSupportActionBar((Toolbar) findView(R.id.toolbar));
        }
        initView(savedInstanceState);
    }

    public int getContentMode() {
        return 1;
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public void showBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarLogo(int resId) {
        ((Toolbar) findView(R.id.toolbar)).setLogo(resId);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
