/*
 * Nests three request interfaces in a class with no members of its own. House and agent take
 * string parameter maps and return BaseResponse, which is typed only for getHouse2Info. upload
 * sends one MultipartBody.Part or a list of them and returns UploadPicBean unwrapped, with no
 * BaseResponse around it.
 */
package com.valdanix.yyhouse.model.IModel.activity.house;

import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

public class IModelSaveHouseTwoActivity {
    //房源信息更改
    public interface House {
        //保存房源第2次
        Observable<BaseResponse> saveHouseTwo(Map<String, String> map);
    }

    //上传图片
    public interface upload {
        //上传文件
        Observable<UploadPicBean> uploadfile(MultipartBody.Part file);

        //上传文件集合
        Observable<UploadPicBean> uploadfiles(List<MultipartBody.Part> partList);
    }

    //经纪人
    public interface agent {
        //获取房源信息
        Observable<BaseResponse<HouseListBean.HousePayBean>> getHouse2Info(Map<String, String> maps);
    }
}
