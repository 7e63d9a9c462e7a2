/*
 * Shows the logged-in user's house listings in a paged pull-to-refresh list, plus a send button
 * that checks VIP status before opening the new-house screen. onCreateView looks up the views,
 * builds the adapter and the PtrFramework, and starts a load. A refresh sets pageNo to 1 and a
 * load-more increments it. getData sends userId and pageNo to the presenter. The success and
 * failure callbacks pick refresh or load-more handling by the page number. The params map is
 * shared by the VIP check and the list request, and each clears it before use.
 */
package com.valdanix.yyhouse.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseFragmentWithPresenter;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.fragment.PresenterHouseFragment;
import com.valdanix.yyhouse.ui.activity.agent.SaveHouseAgentActivity;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoActivity;
import com.valdanix.yyhouse.ui.activity.house.LowerShelfActivity;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.ui.adapter.UserHouseListAdapter;
import com.valdanix.yyhouse.ui.iview.fragment.IViewHouseFragment;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 经纪人 房屋列表
 **/
public class HouseFragment extends BaseFragmentWithPresenter<PresenterHouseFragment> implements IViewHouseFragment {
    Intent intent;
    View rootView;
    private PtrFramework ptrFramework;// 加载框架
    /**
     * pageNo is the page being requested, replaced by the server's page on success. total is the
     * server's page count and stays 0 until the first success, so a load-more before then never
     * sends a request.
     */
    private int pageNo, total;// 获取当前页数，总页数
    private UserHouseListAdapter mShopListAdapter;
    private FrameLayout flContent;
    /**
     * Reused by isCheck and getData, which both clear it first so that pageNo never goes out with
     * the VIP check.
     */
    private Map<String, String> params;

    @Override
    protected PresenterHouseFragment createPresenter() {
        return new PresenterHouseFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_agent_house, container, false);
        init();
        // Must come after init(), because it adds the list into flContent, which init looks up.
        initPtrFramework();
        return rootView;
    }

    private void initPtrFramework() {
        initAdapter();
        // 刷新加载框架
        if (ptrFramework == null) {
            ptrFramework = new PtrFramework.Builder()
                    .setContext(mContext)
                    .setAdapter(mShopListAdapter)
                    .setMode(PtrFramework.RefeshAndLoadMode.REFESH_AND_LOAD)
                    .setOnLoadDataListener(new ContentFramework.OnLoadDataListener() {
                        @Override
                        public void loadData() {
                            pageNo = 1;
                            getData();
                        }
                    })
                    .setOnLoadMore(new PtrFramework.OnLoadMoreListener() {
                        @Override
                        public void loadMore() {
                            // With total 3, a load-more after page 3 raises pageNo to 4 and sends
                            // no request.
                            pageNo++;
                            if (pageNo <= total)
                                getData();
                        }
                    })
                    .build();
            HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(mContext);
            ptrFramework.addItemDecoration(builder.size(DensityUtil.dip2px(1f))
                    .colorResId(R.color.set_gray_line)
                    .build());
        } else {
            // On a recreated view the existing framework is kept and detached from its old parent
            // first, because a View can have only one parent and adding it again would throw.
            ResourcesUtil.removeSelfFromParent(ptrFramework);
        }
        flContent.addView(ptrFramework);
        // Runs on every view creation, including when an existing framework is re-attached.
        ptrFramework.loadDataAndRefreshPage();
    }

    private void initAdapter() {
        // 初始化适配器
        if (mShopListAdapter == null) {
            mShopListAdapter = new UserHouseListAdapter(mContext, R.layout.item_user_house, new ArrayList<HouseBean>(), 1);
            mShopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes the adapter's current data list.
                    HouseBean bean = mShopListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_housr_btm_1:
                            // Status 1 opens the take-down screen without expecting a result, so
                            // the list is not reloaded afterward. Any other status opens the edit
                            // screen for a result, which onActivityResult uses to reload.
                            if (bean.getFabuStatus() == 1) { // 切换房屋上下架
                                intent = new Intent(mContext, LowerShelfActivity.class);
                                intent.putExtra("id", bean.getHouseId());
                                startActivity(intent);
                            } else { // 去修改房屋
                                intent = new Intent(mContext, SaveHouseAgentActivity.class);
                                intent.putExtra("id", bean.getHouseId());
                                startActivityForResult(intent, CommonIntent.UPDATE_HOUSE); // 请求发布房屋
                            }
                            break;
                    }
                }
            });
            mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HouseBean bean = mShopListAdapter.getData().get(position);
                    // Rows whose publish status is not 1 ignore taps.
                    if (bean.getFabuStatus() == 1) {
                        intent = new Intent(mContext, HouseInfoActivity.class);
                        intent.putExtra("houseId", bean.getHouseId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            // A recreated view keeps the existing adapter and its data, and only redraws it.
            mShopListAdapter.notifyDataSetChanged();
        }
    }

    private void init() {

        rootView.findViewById(R.id.iv_send_house).setOnClickListener(this::onClick);
        flContent = rootView.findViewById(R.id.fl_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for UPDATE_HOUSE with a non-null data intent. A screen that
        // finishes without a data intent leaves the list as it is.
        if (data != null && requestCode == CommonIntent.UPDATE_HOUSE) { // 请求发布房屋
            if (ptrFramework != null)
                ptrFramework.loadDataAndRefreshPage();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send_house:
                // When logged out the tap does nothing.
                if (User.getUserInstance().isLogin())
                    isCheck();// 检查下经纪人认证详情
                break;
        }
    }

    /**
     * 检查下经纪人认证详情 是否成功
     */
    public void isCheck() {
        // The loading indicator is hidden in checkVipSuccess, checkVipFailed or onInitError.
        showLoading(null);
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("userId", User.getUserInstance().getUid());
        presenter.checkUserVip(params);
    }

    private void getData() {
        // When logged out no request is sent, so the framework's pending refresh or load-more gets
        // no callback.
        if (User.getUserInstance().isLogin()) {
            if (params == null) {
                params = new HashMap<>();
            } else {
                params.clear();
            }
            params.put("userId", User.getUserInstance().getUid());
            params.put("pageNo", pageNo + "");
            presenter.getAgentUserHouse(params);
        }
    }


    /**
     * 检查下经纪人认证详情 是否成功
     */
    @Override
    public void checkVipSuccess(BaseResponse response) {
        hideLoading();
        // Marks the user VIP and persists it, then opens the new-house screen with no id extra,
        // unlike the edit path.
        User.getUserInstance().setIsVip(1);
        User.getUserInstance().putUser();
        intent = new Intent(mContext, SaveHouseAgentActivity.class);
        startActivityForResult(intent, CommonIntent.UPDATE_HOUSE); // 请求发布房屋
    }

    @Override
    public void checkVipFailed(int code, String msg) {
        hideLoading();
        // Code 116666 only shows the server message. Any other code opens OpenVipActivity with
        // request code 5, which this fragment's onActivityResult does not act on.
        if (code == 116666) {
            showMsg(msg);
        } else {
            startActivityForResult(new Intent(mContext, OpenVipActivity.class), 5); // 请求开通VIP
        }
    }

    /**
     * 获取经纪人房屋列表
     *
     * @param response
     */
    @Override
    public void getAgentHouseSuccess(BaseResponse<ResultUserHouse.UserHouse> response) {
        // Server values replace the local ones, so total bounds later load-mores. A page of 1 or
        // less replaces the list, and a later page is appended.
        pageNo = response.getData().getPageNo();
        total = response.getData().getTotalNo();
        if (pageNo <= 1) {// 刷新页面
            ptrFramework.refreshSuccesse(total, response.getData().getHouseList());
        } else {
            ptrFramework.loadmoreSuccesse(response.getData().getHouseList());
        }
    }

    @Override
    public void getAgentHouseFailed(String msg) {
        showMsg(msg);
        // 加载数据失败 显示错误
        if (pageNo <= 1) {
            ptrFramework.refreshFailded(msg);
        } else {
            pageNo--;
            ptrFramework.loadmoreFailded();
        }
    }

    @Override
    public void onInitError(Throwable e) {
        // Hides the indicator shown by isCheck and logs the error.
        hideLoading();
        e.printStackTrace();
    }
}
