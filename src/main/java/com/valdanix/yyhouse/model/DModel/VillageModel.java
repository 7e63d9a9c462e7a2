/*
 * Fetches village lists, recommendations and details for the village screens and the home
 * fragment. Each method forwards its map to the shared client and returns the Observable with the
 * request on the IO scheduler and emissions on the Android main thread. The class holds no state.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.VillageInfo;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.IModelVillageActivity;
import com.valdanix.yyhouse.model.IModel.activity.village.IModelVillageInfoActivity;
import com.valdanix.yyhouse.model.IModel.activity.village.IModelVillageListActivity;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHomeFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VillageModel implements IModelVillageListActivity, IModelVillageInfoActivity, IModelVillageActivity, IModelHomeFragment.VillageModel {
    @Override
    public Observable<BaseResponse<HouseListBean.HousePayBean>> getVillList(Map<String, String> map) {
        return RequestClient.getClient().getVillList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<List<VillageBean>>> getVillRecom(Map<String, String> map) {
        return RequestClient.getClient().getVillRecom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<VillageInfo>> getVillInfo(Map<String, String> map) {
        return RequestClient.getClient().getVillInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<List<VillageBean>>> getVillegList(Map<String, String> map) {
        return RequestClient.getClient().getVillegList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
