/*
 * Declares a single model call that turns a string parameter map into an observable response
 * carrying a list of ZixunBean.
 */
package com.valdanix.yyhouse.model.IModel.activity.zx;

import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IModelFankuiListActivity {
    Observable<BaseResponse<List<ZixunBean>>> getFankuiList(Map<String, String> map);
}
