/*
 * Shows one feedback thread and lets the user add a reply to it. onCreate reads the thread id from
 * the "id" intent extra and asks PresenterFankuiActivity for the entries. init then places a reply
 * form in a footer below the list. The presenter answers through the IViewFankuiActivity
 * callbacks: refreshSuccess fills zixunList and decides whether the form is shown, and a
 * successful save reloads the thread through getData. The map field carries both the load and the
 * save requests and is cleared before each one is filled.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.zx.PresenterFankuiActivity;
import com.valdanix.yyhouse.ui.adapter.FankuiAdapter;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewFankuiActivity;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FankuiActivity extends BaseActivity implements IViewFankuiActivity {
    LinearLayout ll_save_fk;
    ClearEditText ev_question_content;
    Context mContext;
    TextView barTitleCenter;

    RecyclerView rvShopList;
    private FankuiAdapter adapter;

    PresenterFankuiActivity presenter;
    ToastView toastView;
    View footerView;

    /**
     * Request parameters shared by getData and saveHouse; each clears it first, so keys from the
     * other request never carry over.
     */
    Map<String, String> map = new HashMap();
    String id;
    /**
     * Type of the thread, copied from the first loaded entry and sent with each reply; it stays
     * null until a load makes the form visible.
     */
    String consulType;
    String content;

    List<ZixunBean> zixunList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list);
        mContext = this;
        // Thread id, sent as "id" when loading and as "parentId" when replying.
        id = getIntent().getStringExtra("id");
        if (presenter == null) {
            presenter = new PresenterFankuiActivity(FankuiActivity.this);
        } else {
            presenter.attachView(FankuiActivity.this);
        }
        // The load is requested before init builds the views, but the callbacks that handle its
        // result use ll_save_fk and adapter, which only init assigns.
        getData();
        // Footer holding the reply form; it gets no parent here because addFooterView in init
        // attaches it to the list.
        footerView = View.inflate(mContext, R.layout.layout_save_fk, null);
        init();
    }


    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我的反馈");

        ll_save_fk = footerView.findViewById(R.id.ll_save_fk);

        ev_question_content = footerView.findViewById(R.id.ev_question_content);
        footerView.findViewById(R.id.tv_ok).setOnClickListener(this::onClick);
        footerView.findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);

        SmartRefreshLayout mSmartSrl = findViewById(R.id.refreshLayout);
        mSmartSrl.setEnableRefresh(true);
        // Pull to refresh is enabled but with a zero header height, and no refresh listener is set
        // here.
        mSmartSrl.setHeaderHeight(0);

        rvShopList = findViewById(R.id.recyclerview);
        rvShopList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvShopList.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));

        adapter = new FankuiAdapter(mContext, R.layout.item_zx_fankui, zixunList);

        // Wraps the list adapter so the reply form scrolls as the last row after the entries.
        HeaderViewAdapter headerViewAdapter = new HeaderViewAdapter(adapter);
        headerViewAdapter.addFooterView(footerView);
        rvShopList.setAdapter(headerViewAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn: //返回
                finish();
                break;

            case R.id.tv_cancel:  //取消
                ev_question_content.setText("");
                break;

            case R.id.tv_ok:  //保存
                // A reply is sent only when the trimmed text is not empty; the field is cleared
                // afterwards either way.
                if (getViewData()) {
                    saveHouse();
                }
                ev_question_content.setText("");
                break;
        }
    }

    private boolean getViewData() {
        boolean tag = true;
        // Trimming makes whitespace-only input count as empty, so it shows the prompt toast
        // instead of being sent.
        content = ev_question_content.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(content)) {
            tag = false;
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请描述您遇到的相关问题").show();
        }
        return tag;
    }

    private void saveHouse() {
        // userId is added only when logged in, and consulType and content only when non-empty.
        // parentId is always set to this thread's id, so the reply is tied to the thread that was
        // loaded.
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
        map.put("parentId", id);

        showLoading(null);
        presenter.saveData(map);
    }

    private void getData() {
        map.clear();
        map.put("id", id);
        showLoading(null);
        presenter.getData(map);
    }

    @Override
    public void refreshSuccess(BaseResponse<List<ZixunBean>> baseResponse) {
        hideLoading();
        zixunList.clear();
        zixunList.addAll(baseResponse.getData());

        // The form starts hidden and is shown only when there are at least two entries and the
        // first entry's status is not 1. For example, three entries with the first at status 0
        // show it, while a single entry never does.
        ll_save_fk.setVisibility(View.GONE);
        if (zixunList.size() > 1) {
            if (1 != zixunList.get(0).getStatus()) {
                consulType = zixunList.get(0).getConsulType();
                ll_save_fk.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFailed(String msg) {
        hideLoading();
        showMsg(msg);
        zixunList.clear();

        ll_save_fk.setVisibility(View.GONE);
        if (zixunList.size() > 1) {
            if (1 != zixunList.get(0).getStatus()) {
                consulType = zixunList.get(0).getConsulType();
                ll_save_fk.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveSuccess(BaseResponse baseResponse) {
        hideLoading();
        showMsg(baseResponse.getMsg());
        // Reloads the thread so the new reply appears and the form's visibility is worked out
        // again from the fresh entries.
        getData();
    }

    @Override
    public void saveFailed(String msg) {
        hideLoading();
        showMsg(msg);
        zixunList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        showMsg("请求失败");
        zixunList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this activity when the activity is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
