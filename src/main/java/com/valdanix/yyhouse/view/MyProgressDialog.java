/*
 * Builds its content in code: a vertical, centred layout holding a ProgressBar above the message
 * text.
 */
package com.valdanix.yyhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal loading dialog: a spinner and the message it is given.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp of padding, e.g. 32 px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        setContentView(content);
        // The back key and outside touches do not close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
