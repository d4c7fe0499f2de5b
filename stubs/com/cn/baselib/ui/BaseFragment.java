// Stand-in for the com.cn.baselib helper library, which no registry serves: only what the app calls.
package com.cn.baselib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and hands the root to initView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root, savedInstanceState);
        return root;
    }

    public abstract int getLayoutId();

    protected abstract void initView(View root, Bundle savedInstanceState);

    protected View findView(View root, int id) {
        return root.findViewById(id);
    }
}
