/*
 * Declares one model call that emits a ZixunListBean response, the same signature as the home
 * fragment's ZhixunModel.getZxList.
 */
package com.valdanix.yyhouse.model.IModel.activity.zx;

import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelZixunListActivity {
    Observable<BaseResponse<ZixunListBean>> getZxList(Map<String, String> map);
}
