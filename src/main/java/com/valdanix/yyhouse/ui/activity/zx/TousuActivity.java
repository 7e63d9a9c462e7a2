/*
 * Submits a complaint made of a title and a description from two input fields. The title bar's
 * right-hand "提交" button runs getViewData, which trims and checks both fields. saveHouse then
 * builds the request and passes it to PresenterTousuActivity. refreshSuccess shows the server
 * message and closes the screen; the failure callbacks only show a message and keep the input for
 * another try.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.zx.PresenterTousuActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewTousuActivity;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.ToastView;

import java.util.HashMap;
import java.util.Map;

public class TousuActivity extends BaseActivity implements IViewTousuActivity {
    Context mContext;
    TextView barTitleCenter;
    TextView title_bar_title_right;

    PresenterTousuActivity presenter;
    ToastView toastView;
    String title;
    String content;

    Map<String, String> map = new HashMap();
    ClearEditText ev_question_title;
    ClearEditText ev_question_content;
    /**
     * Id of the current user, read again on each submit.
     */
    String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_tousu);
        mContext = this;
        if (presenter == null) {
            presenter = new PresenterTousuActivity(TousuActivity.this);
        } else {
            presenter.attachView(TousuActivity.this);
        }
        init();
    }


    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我要投诉");

        title_bar_title_right = (TextView) findViewById(R.id.title_bar_title_right);
        title_bar_title_right.setText("提交");
        title_bar_title_right.setOnClickListener(this::onClick);

        ev_question_title = (ClearEditText) findViewById(R.id.ev_question_title);
        ev_question_content = (ClearEditText) findViewById(R.id.ev_question_content);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn: //返回
                finish();
                break;

            case R.id.title_bar_title_right:  //提交
                if (getViewData()) {
                    saveHouse();
                }
                break;
        }
    }

    private void saveHouse() {
        map.clear();
        uid = User.getUserInstance().getUid();
        // userId is added whenever the id is non-empty, without a separate login check.
        if (!StringUtils.isNullOrEmpty(uid)) {
            map.put("userId", uid);
        }
        if (!StringUtils.isNullOrEmpty(title)) {
            map.put("title", title);
        }
        if (!StringUtils.isNullOrEmpty(content)) {
            map.put("content", content);
        }

        showLoading(null);
        // This presenter call is what submits the complaint.
        presenter.getData(map);
    }

    /**
     * The title is checked first and content only if the title passed, so one toast at most.
     * Whitespace-only input counts as empty after trimming.
     */
    private boolean getViewData() {
        boolean tag = true;
        title = ev_question_title.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(title)) {
            tag = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请描述您遇到的问题").show();
        }

        content = ev_question_content.getText().toString().trim();

        if (tag && StringUtils.isNullOrEmpty(content)) {
            tag = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请您详细描述您遇到的问题").show();
        }

        return tag;
    }


    @Override
    public void refreshSuccess(BaseResponse baseResponse) {
        hideLoading();
        showMsg(baseResponse.getMsg());
        // Closes without setting a result, so the caller gets no result Intent.
        finish();
    }

    @Override
    public void refreshFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        showMsg("请求失败");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
