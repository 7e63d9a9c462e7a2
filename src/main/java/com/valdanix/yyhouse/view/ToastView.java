package com.valdanix.yyhouse.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toast: new ToastView(context).builder(msg).show(), shown in the middle of the screen.
 */
public class ToastView {
    private final Context context;
    private Toast toast;

    public ToastView(Context context) {
        this.context = context;
    }

    public ToastView builder(String msg) {
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return this;
    }

    public void show() {
        toast.show();
    }
}
