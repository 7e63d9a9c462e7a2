/*
 * Collects a written reason for taking one house listing down and sends it to the presenter. The
 * house id comes from the launching Intent's "id" extra. Submit reads and trims the reason. An
 * empty reason shows a prompt and stops. Otherwise the user id, house id and reason go to
 * presenter.agentDownHouse behind a loading indicator. The result comes back through
 * agentDownSuccess, which shows the server message and closes the screen, or agentDownFailed,
 * which shows a generic failure message.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.presenter.activity.house.PresenterLowerShelfActivity;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewLowerShelfActivity;
import com.valdanix.yyhouse.view.ClearEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LowerShelfActivity extends BaseActivityWithPresenter<PresenterLowerShelfActivity> implements IViewLowerShelfActivity {

    TextView barTitleCenter;
    ClearEditText ev_question_content;
    TextView title_bar_title_right;

    String id;
    String reason;
    Map<String,Object> map = new HashMap<>();

    @Override
    protected PresenterLowerShelfActivity createPresenter() {
        return new PresenterLowerShelfActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lower_shelf;
    }

    @Override
    protected void initData() {
        // Read once here; if the extra is absent, id stays null and is sent as the houseId value
        // unchanged.
        id = getIntent().getStringExtra("id");
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("下架房源");
        title_bar_title_right = (TextView) findViewById(R.id.title_bar_title_right);
        title_bar_title_right.setText("提交");
        title_bar_title_right.setOnClickListener(this::onClick);
        ev_question_content = (ClearEditText) findViewById(R.id.ev_question_content);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_title_right:
                // Trimming makes a whitespace-only reason count as empty, so it is rejected like
                // no input.
                reason = ev_question_content.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(reason)) {
                    showMsg("请输入该房源下架的原因");
                    return;
                }
                getDown();
                break;
        }
    }

    private void getDown() {
        // mParams is prepared first so that only these three keys are present when the request is
        // built.
        initMparams();
        mParams.put("userId", User.getUserInstance().getUid());
        mParams.put("houseId", id);
        mParams.put("reason", reason);
        // Each outcome callback below calls hideLoading, so the indicator shown here is always
        // dismissed.
        showLoading("");
        presenter.agentDownHouse(mParams);
    }

    GsonObjectCallback callbackDown = new GsonObjectCallback<Result>() {
        @Override
        public void onUi(Result result, JSONObject jsonObject) {
            hideLoading();
            showMsg(result.getMsg());
            if (result.getCode() == 0) {
                finish();
            }
        }
        @Override
        public void onFailed(Call call, IOException e) {
            hideLoading();
            showMsg("请求失败");
        }
    };

    @Override
    public void agentDownSuccess(BaseResponse baseResponse) {
        hideLoading();
        showMsg(baseResponse.getMsg());
        // Closes the screen after any success callback, whatever message the server returned.
        finish();
    }

    @Override
    public void agentDownFailed(String err) {
        hideLoading();
        showMsg("请求失败");
    }

}
