// Stand-in for the confirm dialog library, which no registry serves: only what the app calls.
package com.renrera.dialog.confirm;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ConfirmDialog {

    /**
     * The confirm button runs onConfirm; cancel only closes the dialog.
     */
    public static void show(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }
}
