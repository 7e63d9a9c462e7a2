/*
 * Groups five small model interfaces under one holder class, each with a single observable call
 * that takes a string parameter map. Their payloads are a HouseBean list, an AgentBean, a
 * ZixunListBean, a VillageBean list and a plain String. The holder has no members of its own and
 * serves only as a namespace for the interfaces.
 */
package com.valdanix.yyhouse.model.IModel.fragment;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class IModelHomeFragment {

    public interface HomeModel {
        Observable<BaseResponse<List<HouseBean>>> getHomeIndex(Map<String, String> map);
    }

    public interface UserModel {
        Observable<BaseResponse<AgentBean>> checkIsAgent(Map<String, String> map);
    }

    public interface ZhixunModel {
        Observable<BaseResponse<ZixunListBean>> getZxList(Map<String, String> map);
    }

    public interface VillageModel {
        Observable<BaseResponse<List<VillageBean>>> getVillRecom(Map<String, String> map);
    }

    public interface AboutModel {
        /**
         * The payload here is a bare String rather than a bean, so callers receive the data field
         * as text.
         */
        Observable<BaseResponse<String>> verifyCity(Map<String, String> map);
    }

}
