/*
 * Collects a new top-level feedback entry: the user picks one category chip, writes a description,
 * and submits. onCreate runs init and then getTextView, in that order, because getTextView fills
 * the flexBoxLayout that init looks up. Submitting checks the input in getViewData, builds the
 * request in saveHouse and passes it to PresenterSaveFankuiActivity. refreshSuccess returns a
 * result Intent and closes, which makes FankuiListActivity reload.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.zx.PresenterSaveFankuiActivity;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewSaveFankuiActivity;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.FlexBoxLayout;
import com.valdanix.yyhouse.view.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveFankuiActivity extends BaseActivity implements IViewSaveFankuiActivity {
    FlexBoxLayout flexBoxLayout;
    Context mContext;
    TextView barTitleCenter;

    PresenterSaveFankuiActivity presenter;
    ToastView toastView;
    /**
     * Label of the selected chip; null until a chip is tapped, and sent as consulType.
     */
    String consulType;
    String content;

    Intent intent;

    Map<String, String> map = new HashMap();
    ClearEditText ev_question_content;

    /**
     * Every chip that was created, kept so a tap can clear the selection on all of them.
     */
    List<TextView> textViews = new ArrayList<>();

    /**
     * Category labels, one chip each, in this order; the chosen label's own text is the value
     * sent.
     */
    public static final String[] fkType = {"房源类", "经纪人", "交易订单", "账户密码", "举报虚假房源", "其他"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_zx_fk);
        mContext = this;
        if (presenter == null) {
            presenter = new PresenterSaveFankuiActivity(SaveFankuiActivity.this);
        } else {
            presenter.attachView(SaveFankuiActivity.this);
        }
        init();
        getTextView();
    }

    /**
     * The text color state list is read through an R.drawable id, which resource-type lint flags.
     */
    @SuppressLint("ResourceType")
    private void getTextView() {
        // The list and the layout are both emptied first, so a repeat call does not duplicate
        // chips.
        textViews.clear();
        flexBoxLayout.removeAllViews();
        for (String strOrderType : fkType) {
            TextView tvPrice = new TextView(mContext);
            // 设置内边距
            tvPrice.setPadding(30, 15, 30, 15);
            // 设置背景
            tvPrice.setBackground(mContext.getResources().getDrawable(R.drawable.check_tv_green_grey_bg_12));
            // 设置文字颜色状态list
            tvPrice.setTextColor(mContext.getResources().getColorStateList(R.drawable.check_rb_white_gray_text));
            tvPrice.setText(strOrderType);
            tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(tvPrice);
                }
            });

            textViews.add(tvPrice);
            flexBoxLayout.addView(tvPrice);
        }
    }

    /**
     * Keeps a single selection: every chip is deselected, then the tapped one is selected and its
     * text stored. For example, tapping "经纪人" after "房源类" leaves only "经纪人" selected, and
     * consulType equals it.
     */
    private void clickView(TextView textView) {
        if (textViews != null && textViews.size() > 0) {
            for (TextView tv : textViews) {
                tv.setSelected(false);
            }
        }
        consulType = textView.getText().toString();
        textView.setSelected(true);
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("咨询反馈");

        flexBoxLayout = (FlexBoxLayout) findViewById(R.id.flex_box_layout);
        // Gap of 10 between chips, both across and between rows.
        flexBoxLayout.setHorizontalSpace(10);
        flexBoxLayout.setVerticalSpace(10);

        ev_question_content = (ClearEditText) findViewById(R.id.ev_question_content);

        findViewById(R.id.btn_submit).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn: //返回
                finish();
                break;

            case R.id.btn_submit:  //提交
                if (getViewData()) {
                    saveHouse();
                }
                break;
        }
    }

    private void saveHouse() {
        map.clear();
        if (User.getUserInstance().isLogin()) {
            map.put("userId", User.getUserInstance().getUid());
        }

        if (!StringUtils.isNullOrEmpty(consulType)) {
            map.put("consulType", consulType);
        }
        if (!StringUtils.isNullOrEmpty(content)) {
            map.put("content", content);
        }
        // parentId is the fixed "0" here, while FankuiActivity sends the thread's id when
        // replying.
        map.put("parentId", "0");

        showLoading(null);
        // This presenter call is what submits the form.
        presenter.getData(map);
    }

    private boolean getViewData() {
        boolean tag = true;
        // The category is checked first, and content is checked only if the category passed, so at
        // most one toast shows. With no chip and empty text, only "请选择咨询反馈类型" appears.
        if (StringUtils.isNullOrEmpty(consulType)) {
            tag = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请选择咨询反馈类型").show();
        }

        content = ev_question_content.getText().toString().trim();

        if (tag && StringUtils.isNullOrEmpty(content)) {
            tag = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请描述您遇到的相关问题").show();
        }

        return tag;
    }


    @Override
    public void refreshSuccess(BaseResponse baseResponse) {
        hideLoading();
        showMsg(baseResponse.getMsg());

        // The non-null Intent is what FankuiListActivity's onActivityResult tests for before
        // reloading.
        intent = new Intent();
        setResult(15, intent);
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
