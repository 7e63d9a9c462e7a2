/*
 * Base for the app's activities: it sets mContext to the activity itself once super.onCreate has
 * run, keeps one loading dialog that it builds on first use, and shows toasts only for non-empty
 * messages.
 */
package com.valdanix.yyhouse.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

/**
 * Activity base: mContext is set before the subclass's onCreate goes on, and the loading dialog
 * and toast work as in BaseFragment.
 */
public class BaseActivity extends AppCompatActivity {

    public Context mContext;
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showLoading(String message) {
        // The dialog is built on the first call and reused after that, so repeated calls show the
        // same dialog.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this, "请稍候…");
        }
        progressDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was built yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMsg(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            new ToastView(mContext).builder(msg).show();
        }
    }
}
