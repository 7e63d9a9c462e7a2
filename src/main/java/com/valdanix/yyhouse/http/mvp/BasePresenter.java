package com.valdanix.yyhouse.http.mvp;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions of its requests; detachView drops the view and
 * unsubscribes them, so no answer reaches a closed screen.
 */
public class BasePresenter<V extends IMvpBaseView> implements IPresenter<V> {
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private V mvpView;

    @Override
    public void attachView(V view) {
        mvpView = view;
        if (mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        mvpView = null;
        mCompositeSubscription.unsubscribe();
    }

    public V getMvpView() {
        return mvpView;
    }
}
