/*
 * Serves the wealth, VIP, house-history and main screens and three fragments from one stateless
 * object. Every method forwards its parameter map unchanged to the matching call on
 * RequestClient.getClient(). It then sets subscribeOn(Schedulers.io()) so the request work runs
 * off the main thread, and observeOn(AndroidSchedulers.mainThread()) so results and errors reach
 * subscribers where views can be touched. The methods share nothing and can be called in any
 * order. Keeping or releasing the resulting Subscription is left to the caller.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.bean.UserIndexBean;
import com.valdanix.yyhouse.bean.UsersBean;
import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.IModelMainActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelOpenVipActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserFollowActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserHouseActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserLookActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelUserWealthActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelWealthListActivity;
import com.valdanix.yyhouse.model.IModel.activity.user.IModelWealthMagActivity;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHomeFragment;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHouseFragment;
import com.valdanix.yyhouse.model.IModel.fragment.IModelPersonFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementing eleven contracts lets a caller hold this class through any one of them and see only
 * that contract's methods.
 */
public class UserModel implements IModelWealthMagActivity, IModelWealthListActivity, IModelUserWealthActivity, IModelUserLookActivity, IModelUserHouseActivity, IModelUserFollowActivity, IModelOpenVipActivity.User, IModelMainActivity, IModelHouseFragment.UserModel, IModelPersonFragment, IModelHomeFragment.UserModel {

    @Override
    public Observable<BaseResponse> checkUserVip(Map<String, String> map) {
        return RequestClient.getClient().checkUserVip(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<UserIndexBean>> getUserIndex(Map<String, String> map) {
        return RequestClient.getClient().getUserIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> isCashPass(Map<String, String> map) {
        return RequestClient.getClient().isCashPass(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> saveCashDrawal(Map<String, String> map) {
        return RequestClient.getClient().saveCashDrawal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> isAllowCash(Map<String, String> map) {
        return RequestClient.getClient().isAllowCash(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<List<WealthInfo>>> getWealthList(Map<String, String> map) {
        return RequestClient.getClient().getWealthList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<UsersBean.UserBean>> getWealthIndex(Map<String, String> map) {
        return RequestClient.getClient().getWealthIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<ResultUserHouse.UserHouse>> getLook(Map<String, String> map) {
        return RequestClient.getClient().getLook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<ResultUserHouse.UserHouse>> getMyHouse(Map<String, String> map) {
        return RequestClient.getClient().getMyHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<ResultUserHouse.UserHouse>> getMyFollow(Map<String, String> map) {
        return RequestClient.getClient().getMyFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<com.valdanix.yyhouse.http.base.BaseResponse<AgentBean>> checkIsAgent(Map<String, String> map) {
        return RequestClient.getClient().checkIsAgent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
