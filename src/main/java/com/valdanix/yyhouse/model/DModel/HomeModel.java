/*
 * Network access for the home screen. getHomeIndex passes its map to the client, runs the request
 * on the IO scheduler and delivers a list of HouseBean on the Android main thread.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHomeFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeModel implements IModelHomeFragment.HomeModel {

    @Override
    public Observable<BaseResponse<List<HouseBean>>> getHomeIndex(Map<String, String> map) {
        // Uses the same scheduling as the other model classes, so subscriber callbacks can touch
        // views directly.
        return RequestClient
                .getClient()
                .getHomeIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
