// Stand-in for the com.cn.baselib helper library, which no registry serves: only what the app calls.
package com.cn.baselib.ui;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
