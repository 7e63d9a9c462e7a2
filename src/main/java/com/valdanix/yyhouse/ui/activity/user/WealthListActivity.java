/*
 * Shows a pull-to-refresh list of the user's recharge or withdrawal records, picked by the
 * "isWealth" extra. initData reads the flag, binds the title and container in init, and then
 * builds the adapter and PtrFramework. The framework's load listener calls getData, which sends
 * userId and type to the presenter. The presenter answers through refreshSuccess, refreshFailed or
 * onInitError, which hide the loading view and hand the data or error on. init must run before
 * initPtrFramework, because flContent is only assigned there.
 */
package com.valdanix.yyhouse.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.user.PresenterWealthListActivity;
import com.valdanix.yyhouse.ui.adapter.WealthListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewWealthListActivity;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 钻石、房豆列表
 */
public class WealthListActivity extends BaseActivityWithPresenter<PresenterWealthListActivity> implements IViewWealthListActivity {

    private PtrFramework ptrFramework;

    private WealthListAdapter wealthListAdapter;

    private FrameLayout flContent;

    /**
     * 0 selects the title "充值明细" and request type "1"; any other value selects "提现明细" and type
     * "0". The same value is passed to the adapter.
     */
    int isWealth = 0;

    /**
     * One map is reused for every request and cleared before it is filled, so no keys from an
     * earlier request remain.
     */
    Map<String,String> map = new HashMap<>();

    TextView barTitleCenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_content;
    }

    @Override
    protected PresenterWealthListActivity createPresenter() {
        return new PresenterWealthListActivity(this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller passes no extra, so the recharge list is shown.
        isWealth = getIntent().getIntExtra("isWealth",0);
        init();
        initPtrFramework();
    }

    private void initPtrFramework() {
        // The adapter must exist before the builder runs, because the builder receives it through
        // setAdapter.
        initAdapter();
        if (ptrFramework == null) {
            ptrFramework = new PtrFramework.Builder<WealthInfo, WealthListAdapter>()
                    .setContext(mContext)  //上下文
                    .setAdapter(wealthListAdapter)  //适配器
                    .setMode(PtrFramework.RefeshAndLoadMode.SINGLE_REFESH)  //仅下拉刷新模式
                    .setOnLoadDataListener(new ContentFramework.OnLoadDataListener() {  //监听
                        @Override
                        public void loadData() {
                            getData();  //请求数据
                        }
                    })
                    .build();

            //设置分割线
            ptrFramework.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .size(DensityUtil.dip2px(1)).colorResId(R.color.set_gray_line).build());
        } else {
            // A reused framework view is detached from its old parent first, because addView below
            // throws if the view still has a parent.
            ResourcesUtil.removeSelfFromParent(ptrFramework);
        }
        flContent.addView(ptrFramework);
        // Starts the first load, which reaches getData through the OnLoadDataListener above.
        ptrFramework.loadDataAndRefreshPage();  //刷新并请求数据
    }

    private void initAdapter(){
        if (wealthListAdapter == null) {
            wealthListAdapter = new WealthListAdapter(mContext, R.layout.item_wealth_info, new ArrayList<WealthInfo>(),isWealth);
        } else {
            // When the adapter already exists it is kept with its current rows and only redrawn.
            wealthListAdapter.notifyDataSetChanged();
        }
    }


    private void getData() {
        // When logged out, no request is sent and the loading view is not shown.
        if (User.getUserInstance().isLogin()) {
            map.clear();
            map.put("userId", User.getUserInstance().getUid());
            // Example: isWealth 0 sends type "1", and isWealth 1 sends type "0". The type is the
            // reverse of the flag.
            if (isWealth == 0){
                map.put("type","1");
            }else {
                map.put("type","0");
            }
            showLoading(null);
            presenter.getData(map);
        }
    }

    private void init() {

        //title bar
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        if (isWealth == 0){
            barTitleCenter.setText("充值明细");
        }else {
            barTitleCenter.setText("提现明细");
        }

        flContent = (FrameLayout) findViewById(R.id.fl_content);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:  //返回键
                finish();
                break;
        }
    }

    @Override
    public void refreshSuccess(BaseResponse<List<WealthInfo>> data) {
        hideLoading();
        // Hands the returned list to the framework, which fills the adapter and ends the refresh.
        ptrFramework.refreshSuccesse(data.getData());
    }

    @Override
    public void refreshFailed(String msg) {
        hideLoading();
        showMsg(msg);
        ptrFramework.refreshFailded(msg);
    }

    @Override
    public void onInitError(Throwable e) {
        // Unlike refreshFailed, this path does not notify ptrFramework; it only hides loading and
        // shows a generic message.
        hideLoading();
        showMsg("请求失败");
    }

}
