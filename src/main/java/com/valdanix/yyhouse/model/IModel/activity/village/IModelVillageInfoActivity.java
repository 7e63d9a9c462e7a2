/*
 * Declares two reactive model calls for a village detail screen, each taking a string parameter
 * map: getVillInfo emits a single VillageInfo, and getVillRecom emits a list of VillageBean.
 */
package com.valdanix.yyhouse.model.IModel.activity.village;

import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.VillageInfo;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelVillageInfoActivity {
    Observable<BaseResponse<VillageInfo>> getVillInfo(Map<String, String> map);

    Observable<BaseResponse<List<VillageBean>>> getVillRecom(Map<String, String> map);
}
