/*
 * View contract for the start screen's version lookup, delivering a VersionBean response or a
 * failure message.
 */
package com.valdanix.yyhouse.ui.iview.activity.adver;

import com.valdanix.yyhouse.bean.VersionBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

public interface IViewStartActivity extends IMvpBaseView {

    //获取版本号
    void getVersionSuccess(BaseResponse<VersionBean> bean);

    void getVersionFailed(String msg);
}
