/*
 * Base support-library fragment for presenter-backed screens. onCreate stores the host activity as
 * context and builds the presenter, and onDetach detaches the view from that presenter. It also
 * offers a lazily built loading dialog, a toast helper and a reusable request-parameter map, but
 * does not save or restore hidden state.
 */
package com.valdanix.yyhouse.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentWithPresenter<P extends BasePresenter> extends Fragment implements IMvpBaseView{


    protected P presenter;
    private MyProgressDialog progressDialog;
    public Context mContext;
    protected Map<String, String> mParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are first set here, so subclasses should not rely on them in callbacks that
        // run before onCreate.
        mContext = getActivity();
        presenter = createPresenter();
    }
    protected abstract P createPresenter();

    /**
     * message is ignored; the dialog is built on the first call with fixed text and reused
     * afterwards.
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

    public void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            new ToastView(mContext).builder(msg).show();
        }
    }

    /**
     * Reuses one map, emptied on each call, so entries from a previous request do not carry into
     * the next one.
     */
    public void initMparams() {
        if (mParams == null) {
            mParams = new HashMap<>();
        } else {
            mParams.clear();
        }
    }

    @Override
    public void onInitError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
