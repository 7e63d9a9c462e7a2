/*
 * Presenter contract: attach a view of type T, then start and destroy.
 */
package com.valdanix.yyhouse.base;

public interface BasePresenter<T> {

    void setContractView(T view);
    void onStart();
    void onDestroy();
}
