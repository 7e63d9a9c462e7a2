/*
 * Presenter contract tied to one IMvpBaseView subtype through attachView and detachView.
 */
package com.valdanix.yyhouse.http.mvp;

public interface IPresenter<V extends IMvpBaseView> {
    void attachView(V view);
    void detachView();
}
