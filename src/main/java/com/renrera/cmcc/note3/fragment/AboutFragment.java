/*
 * Shows the about page's three entries and routes each tap by comparing the clicked view with the
 * stored references. The about entry opens AboutActivity, share sends a text naming the app, and
 * login starts JumpUmcActivity with an app id and key. initView must set all three views before a
 * click can arrive, because onClick compares against them.
 */
package com.renrera.cmcc.note3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrera.cmcc.note3.activity.AboutActivity;
import com.renrera.cmcc.note321.R;
import com.renrera.cmcc.umclib.JumpUmcActivity;
import com.cn.baselib.ui.BaseFragment;
import com.cn.baselib.utils.AppUtils;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

	private View aboutView;
	private View loginView;
	private View shareView;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_about;
	}

	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		aboutView = findView(root, R.id.view_about);
		aboutView.setOnClickListener(this);
		loginView = findView(root, R.id.view_login);
		loginView.setOnClickListener(this);

		shareView = findView(root, R.id.view_share);
		shareView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == aboutView) {
			startActivity(new Intent(getActivity(), AboutActivity.class));
		} else if (v == shareView) {
			// The shared text is a fixed prefix followed by the app_name string resource.
			AppUtils.shareText(getActivity(), "分享自" + getString(R.string.app_name));
		} else if (v == loginView) {
			JumpUmcActivity.start(getActivity(), "YOUR_APP_ID",
					"YOUR_APP_KEY");
		}
	}
}
