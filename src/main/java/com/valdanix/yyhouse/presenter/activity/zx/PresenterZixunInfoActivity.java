/*
 * Loads one news item for the detail screen: getData passes the parameter map to
 * ZixunModel.getZxInfo and keeps the subscription in the inherited mCompositeSubscription. The
 * response is typed as ZixunListBean, the same type the list presenter receives from getZxList,
 * and is handed whole to refreshSuccess.
 */
package com.valdanix.yyhouse.presenter.activity.zx;

import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.SubscriberFactory;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.http.mvp.BasePresenter;
import com.valdanix.yyhouse.model.DModel.ZixunModel;
import com.valdanix.yyhouse.model.IModel.activity.zx.IModelZixunInfoActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewZixunInfoActivity;

import java.util.Map;

/**
 * Description ：     资讯详情
 */
public class PresenterZixunInfoActivity extends BasePresenter<IViewZixunInfoActivity> {

    /**
     * Assigned a ZixunModel, which therefore implements IModelZixunInfoActivity.
     */
    IModelZixunInfoActivity model;

    public PresenterZixunInfoActivity(IViewZixunInfoActivity iView) {
        attachView(iView);
        model = new ZixunModel();
    }

    public void getData(Map<String,String> map){
        mCompositeSubscription.add(model.getZxInfo(map)
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<ZixunListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // On a thrown error the view gets the Throwable first, then the fixed
                        // failure message through refreshFailed, the same callback a server-side
                        // failure uses.
                        getMvpView().onInitError(e);
                        getMvpView().refreshFailed("获取失败");
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<ZixunListBean> data) {
                        getMvpView().refreshSuccess(data);
                    }

                    @Override
                    public void onResultFailed(int code, String message) {
                        getMvpView().refreshFailed(message);
                    }
                })));
    }
}
