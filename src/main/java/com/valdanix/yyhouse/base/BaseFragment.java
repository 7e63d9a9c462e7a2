/*
 * Base fragment that keeps its hidden or shown state across recreation and offers a loading dialog
 * and a toast helper. onSaveInstanceState stores isHidden(), and onCreate reads that flag back and
 * commits a matching hide or show transaction. The dialog is built lazily and reused by
 * showLoading and hideLoading.
 */
package com.valdanix.yyhouse.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

public class BaseFragment extends Fragment {

    public Context mContext;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private MyProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Runs only on recreation; a fresh fragment has a null bundle and no transaction is made.
        // A missing key reads as false, so the fragment is then shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * The message argument is not used: the dialog is built once with fixed text and reused on
     * every later call.
     */
    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity(),"请稍候…");
        }
        progressDialog.show();
    }


    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Null or empty text shows no toast.
     */
    public void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            new ToastView(mContext).builder(msg).show();
        }
    }
}
