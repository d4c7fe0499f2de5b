// Stand-in for the com.cn.baselib helper library, which no registry serves: only what the app calls.
package com.cn.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

public class AppUtils {

    /**
     * Uptime of the last back press that did not finish, 0 when there is none.
     */
    private static long lastBackPressed = 0;

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * The first press asks for a second one; a second press within two seconds finishes.
     */
    public static void handleBackPressed(Activity activity) {
        long now = SystemClock.uptimeMillis();
        if (lastBackPressed != 0 && now - lastBackPressed < 2000) {
            lastBackPressed = 0;
            activity.finish();
        } else {
            lastBackPressed = now;
            ToastUtils.show(activity, "再按一次退出");
        }
    }
}
