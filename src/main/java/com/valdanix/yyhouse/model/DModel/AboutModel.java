/*
 * Network access for the join, city-selection and home screens. Each method passes its parameter
 * map to the matching call on RequestClient.getClient(). The returned Observable runs the request
 * on the IO scheduler and delivers results and errors on the Android main thread.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.about.IModelAreaCheckActivity;
import com.valdanix.yyhouse.model.IModel.activity.about.IModelJoinActivity;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHomeFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutModel implements IModelJoinActivity, IModelAreaCheckActivity, IModelHomeFragment.AboutModel {

    @Override
    public Observable<BaseResponse> saveJoin(Map<String, String> map) {
        // subscribeOn moves the request onto the IO pool, and observeOn after it makes subscriber
        // callbacks run on the main thread, where views can be updated.
        return RequestClient
                .getClient()
                .saveJoin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<List<AreaBean>>> getCity(Map<String, String> map) {
        // The response data is a list of AreaBean city entries.
        return RequestClient
                .getClient()
                .getCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<String>> verifyCity(Map<String, String> map) {
        // The data is typed as a String.
        return RequestClient
                .getClient()
                .verifyCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
