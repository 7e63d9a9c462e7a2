/*
 * Holds three nested request interfaces in a class with no members of its own, and each can be
 * implemented on its own. Agent and House take string parameter maps and return BaseResponse.
 * UploadFile takes OkHttp MultipartBody.Part values, one or a list, and returns UploadPicBean
 * directly with no BaseResponse wrapper. Only getHouse2Info declares a payload inside
 * BaseResponse.
 */
package com.valdanix.yyhouse.model.IModel.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

public class IModelSaveHouseThreeActivity {
    /**
     * 经纪人
     */
    public interface Agent {
        //获取房源信息
        Observable<BaseResponse<HouseListBean.HousePayBean>> getHouse2Info(Map<String, String> maps);

        //更新房源
        Observable<BaseResponse> updataHouse(Map<String, String> res);

    }

    /**
     * 房源信息更改
     */
    public interface House {
        //保存或修改第三次新增房源
        Observable<BaseResponse> houseUpdeteId(Map<String, String> map);

        //保存房源第2次
        Observable<BaseResponse> saveHouseTwo(Map<String, String> map);
    }

    /**
     * 上传图片
     */
    public interface UploadFile {
        //上传文件
        Observable<UploadPicBean> uploadfile(MultipartBody.Part file);

        //上传文件集合
        Observable<UploadPicBean> uploadfiles(List<MultipartBody.Part> partList);
    }

}
