/*
 * Network access for house listing, house details, delisting and the three-step house entry
 * screens. Each of the twelve methods passes its parameter map to the same-named call on
 * RequestClient.getClient(). Each one subscribes on the IO scheduler and observes on the Android
 * main thread. Calls declared with a raw BaseResponse carry no typed data, so callers use only the
 * code and message.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.IModelHouseListActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelHouseInfoActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelHouseInfoTypeActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelLowerShelfActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseOneActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseThreeActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseTwoActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Seven screen-specific interfaces share one implementation, so several screens can be backed by
 * one HouseModel instance.
 */
public class HouseModel implements IModelHouseListActivity, IModelHouseInfoActivity, IModelHouseInfoTypeActivity,
        IModelLowerShelfActivity, IModelSaveHouseOneActivity.House, IModelSaveHouseTwoActivity.House, IModelSaveHouseThreeActivity.House {

    @Override
    public Observable<BaseResponse<HouseListBean.HousePayBean>> getHousList(Map<String, String> map) {
        // Returns a page of houses typed as HouseListBean.HousePayBean.
        return RequestClient
                .getClient()
                .getHousList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<HouseInfoBean.HousePayBean>> getHouseInfo(Map<String, String> map) {
        // Detail data uses HouseInfoBean.HousePayBean, which is distinct from the list type above.
        return RequestClient
                .getClient()
                .getHouseInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> submitHouseFollow(Map<String, String> map) {
        // Submits a follow action on a house, with no typed data in the result.
        return RequestClient
                .getClient()
                .submitHouseFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> checkUserVip(Map<String, String> map) {
        // Only the response code and message are typed. A caller decides on VIP status from the
        // envelope alone.
        return RequestClient
                .getClient()
                .checkUserVip(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> checkHouseIsLook(Map<String, String> map) {
        // Returns an untyped envelope for the viewed-house check.
        return RequestClient
                .getClient()
                .checkHouseIsLook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> payHouseMoney(Map<String, String> map) {
        // Sends a payment request. The result is a raw envelope, so success or failure is read
        // from its code.
        return RequestClient
                .getClient()
                .payHouseMoney(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<HouseListBean.HousePayBean>> getDICT(Map<String, String> map) {
        // This is the same client call that AgentModel.getDict makes, and it returns the same
        // type.
        return RequestClient
                .getClient()
                .getDICT(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> houseAgentDown(Map<String, String> map) {
        // Takes a house down through the houseAgentDown call. The result has no typed data.
        return RequestClient
                .getClient()
                .houseAgentDown(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<HouseBean>> saveHouseOne(Map<String, String> map) {
        // First entry step. The created house comes back as a HouseBean.
        return RequestClient
                .getClient()
                .saveHouseOne(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<List<AreaBean>>> getAreaList(Map<String, String> map) {
        // Returns area entries as a list of AreaBean.
        return RequestClient
                .getClient()
                .getAreaList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> houseUpdeteId(Map<String, String> map) {
        // Sends an update through the houseUpdeteId call, with no typed data in the result.
        return RequestClient
                .getClient()
                .houseUpdeteId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> saveHouseTwo(Map<String, String> map) {
        // Second entry step. Unlike saveHouseOne, the result has no typed data.
        return RequestClient
                .getClient()
                .saveHouseTwo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
