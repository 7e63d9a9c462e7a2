/*
 * Network access for the start and advertising screens: app version lookup and JPush registration
 * reporting. Each call goes through RequestClient.getClient(), runs on the IO scheduler and is
 * observed on the Android main thread.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.VersionBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.adver.IModelAdverActivity;
import com.valdanix.yyhouse.model.IModel.activity.adver.IModelStartActivity;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppModel implements IModelStartActivity, IModelAdverActivity {

    @Override
    public Observable<BaseResponse<VersionBean>> getAppVersion(Map<String, String> map) {
        // Version data is typed as VersionBean.
        return RequestClient
                .getClient()
                .getAppVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> JPush(Map<String, String> map) {
        // The JPush result has no typed data, so only the envelope's code and message are
        // available.
        return RequestClient
                .getClient()
                .JPush(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
