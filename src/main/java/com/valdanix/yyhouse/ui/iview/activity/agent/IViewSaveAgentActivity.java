/*
 * View contract for editing an agent, receiving AgentMap info, county AreaBean lists, save results
 * and upload results.
 */
package com.valdanix.yyhouse.ui.iview.activity.agent;

import com.valdanix.yyhouse.bean.AgentMap;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.IMvpBaseView;

import java.util.List;

public interface IViewSaveAgentActivity extends IMvpBaseView {

    void getAgentInfoSuccess(BaseResponse<AgentMap> success);

    void getCountySuccess(BaseResponse<List<AreaBean>> bean);

    void saveSuccess(BaseResponse bean);

    void uploadFilesSuccess(UploadPicBean bean);

    void uploadFilesFailed(String msg);

    /**
     * Besides uploadFilesFailed, this is the interface's only failure callback; agent info, county
     * and save declare none.
     */
    void refreshFailed(String msg);

}
