/*
 * Shows the about screen with a back button and puts the app's version name, read through
 * AppUtils.getVersionName, into tv_version_about.
 */
package com.renrera.cmcc.note3.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renrera.cmcc.note321.R;
import com.cn.baselib.ui.BaseActivity;
import com.cn.baselib.utils.AppUtils;

public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        ((TextView) findView(R.id.tv_version_about)).setText(AppUtils.getVersionName(this));
    }


}
