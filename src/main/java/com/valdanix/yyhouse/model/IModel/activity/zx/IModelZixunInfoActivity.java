/*
 * Declares one model call mapping a string parameter map to an observable response holding a
 * ZixunListBean.
 */
package com.valdanix.yyhouse.model.IModel.activity.zx;

import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface IModelZixunInfoActivity {
    Observable<BaseResponse<ZixunListBean>> getZxInfo(Map<String, String> map);
}
