/*
 * Base activity for presenter-backed screens: onCreate sets the subclass layout, builds the
 * presenter, then calls initData. Because of that order, initData can already use both the views
 * and the presenter. onDestroy detaches the view from the presenter.
 */
package com.valdanix.yyhouse.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivityWithPresenter<P extends BasePresenter> extends BaseActivity implements IMvpBaseView {
    protected P presenter;
    protected Map<String, String> mParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        initData();
    }

    protected abstract int getLayoutId();
    protected abstract P createPresenter();
    protected abstract void initData();

    /**
     * Creates the map on first use and otherwise empties it, so each request starts with no
     * entries while reusing one map.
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
        if (e != null)
            e.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

}
