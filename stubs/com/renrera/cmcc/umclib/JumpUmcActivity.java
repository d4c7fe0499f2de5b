// Plain stand-in for the sign-in library's entry screen: the sign-in service is not rebuilt here.
// It opens with the app id and key and says that sign-in is not available; it signs nobody in.
package com.renrera.cmcc.umclib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class JumpUmcActivity extends Activity {

    public static void start(Context context, String appId, String appKey) {
        Intent intent = new Intent(context, JumpUmcActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("appKey", appKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("登录服务在此不可用");
        setContentView(text);
    }
}
