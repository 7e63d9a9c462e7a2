/*
 * Network access for agent profiles, agent house listings and agent customer lists. Each of the
 * eleven methods passes its parameter map to the same-named call on RequestClient.getClient(),
 * with getDict going to getDICT instead. Each method then applies the same scheduling: the request
 * is subscribed on the IO scheduler and observed on the Android main thread. Methods declared with
 * a raw BaseResponse return no typed data, so only the envelope's code and message are typed.
 */
package com.valdanix.yyhouse.model.DModel;

import com.valdanix.yyhouse.bean.AgentMap;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.IModel.activity.agent.IModelSaveAgentActivity;
import com.valdanix.yyhouse.model.IModel.activity.agent.IModelSaveHouseAgentActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseThreeActivity;
import com.valdanix.yyhouse.model.IModel.activity.house.IModelSaveHouseTwoActivity;
import com.valdanix.yyhouse.model.IModel.fragment.IModelAgentUserFragment;
import com.valdanix.yyhouse.model.IModel.fragment.IModelHouseFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One class implements six screen-specific model interfaces, so a single instance can back each of
 * those screens.
 */
public class AgentModel implements IModelSaveAgentActivity,
        IModelSaveHouseAgentActivity, IModelSaveHouseTwoActivity.agent, IModelSaveHouseThreeActivity.Agent,
        IModelAgentUserFragment,IModelHouseFragment.AgentModel {

    @Override
    public Observable<BaseResponse<AgentMap>> getAgentInfo(Map<String, String> map) {
        // Returns agent details typed as AgentMap.
        return RequestClient
                .getClient()
                .getAgentInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<List<AreaBean>>> getCounty(Map<String, String> map) {
        // Returns county entries as a list of AreaBean, the same element type that area and city
        // lookups use.
        return RequestClient
                .getClient()
                .getCounty(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> saveAgent(Map<String, String> map) {
        // Creates an agent record. The result has no typed data.
        return RequestClient
                .getClient()
                .saveAgent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> updataAgent(Map<String, String> map) {
        // Updates an existing agent record through the updataAgent call. Its only typed parts are
        // code and message.
        return RequestClient
                .getClient()
                .updataAgent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<HouseListBean.HousePayBean>> getHouse2Info(Map<String, String> map) {
        // Returns a HouseListBean.HousePayBean, the same type that getDict and HouseModel's list
        // call return.
        return RequestClient
                .getClient()
                .getHouse2Info(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<HouseListBean.HousePayBean>> getDict(Map<String, String> map) {
        // Delegates to getDICT, the client call that HouseModel.getDICT also uses, so both models
        // receive the same data type.
        return RequestClient
                .getClient()
                .getDICT(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> saveAgentHouse(Map<String, String> map) {
        // Saves a house under the agent, with no typed data in the result.
        return RequestClient
                .getClient()
                .saveAgentHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> updataHouse(Map<String, String> map) {
        // Updates a house record. Only the envelope's code and message are typed.
        return RequestClient
                .getClient()
                .updataHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<ResultUserHouse.UserHouse>> getAgentUserList(Map<String, String> map) {
        // Returns the agent's customer list typed as ResultUserHouse.UserHouse.
        return RequestClient
                .getClient()
                .getAgentUserList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> getAgentUserInfo(Map<String, String> map) {
        // Returns a raw BaseResponse, so any data in it carries no declared type.
        return RequestClient
                .getClient()
                .getAgentUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<ResultUserHouse.UserHouse>> getAgentUserHouse(Map<String, String> map) {
        // Shares its return type with getAgentUserList, but goes through the separate
        // getAgentUserHouse client call.
        return RequestClient
                .getClient()
                .getAgentUserHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
