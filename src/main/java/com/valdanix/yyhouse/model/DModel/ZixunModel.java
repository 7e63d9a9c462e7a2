/*
 * Carries the requests of the zx screen contracts and the home fragment to the server. Each method
 * forwards its map unchanged to RequestClient.getClient() and moves the request work to the IO
 * scheduler. Results are delivered on the Android main thread, so callers may touch views in their
 * callbacks. The class has no fields, and its calls need no particular order.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelFankuiActivity;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelFankuiListActivity;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelSaveFankuiActivity;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelTousuActivity;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelZixunInfoActivity;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelZixunListActivity;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHomeFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Seven contracts share this one class, and a caller holding any one of them sees only that
 * contract's methods.
 */
public class ZixunModel implements IModelZixunListActivity, IModelZixunInfoActivity, IModelTousuActivity, IModelSaveFankuiActivity, IModelFankuiListActivity, IModelFankuiActivity, IModelHomeFragment.ZhixunModel {
    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<ZixunListBean>> getZxList(Map<String, String> map) {
        return RequestClient.getClient().getZxList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<ZixunListBean>> getZxInfo(Map<String, String> map) {
        return RequestClient.getClient().getZxInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> saveTousu(Map<String, String> map) {
        return RequestClient.getClient().saveTousu(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> saveFankui(Map<String, String> map) {
        return RequestClient.getClient().saveFankui(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<List<ZixunBean>>> getFankuiList(Map<String, String> map) {
        return RequestClient.getClient().getFankuiList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<List<ZixunBean>>> getFkInfo(Map<String, String> map) {
        return RequestClient.getClient().getFkInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
