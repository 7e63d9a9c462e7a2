/*
 * Lists the logged-in user's own houses in a paged pull-to-refresh list and sends taps on each row
 * to a detail screen or an edit screen. initData binds the title bar and content frame in init. It
 * then calls initPtrFramework, which creates the adapter with its click listeners, builds the
 * PtrFramework around it and starts a load. The load callbacks set pageNo and call getData, which
 * passes userId and pageNo to the presenter. refreshSuccess and refreshFailed use pageNo to choose
 * between replacing the list and appending to it. Edit screens are opened for result with
 * UPDATE_HOUSE so that onActivityResult can reload the list once they return.
 */
package com.valdanix.yyhouse.ui.activity.user;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.user.PresenterUserHouseActivity;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoActivity;
import com.valdanix.yyhouse.ui.activity.house.SaveHouseThreeActivity;
import com.valdanix.yyhouse.ui.activity.house.SaveHouseTwoActivity;
import com.valdanix.yyhouse.ui.adapter.UserHouseListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserHouseActivity;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：我的房产
 */
public class UserHouseActivity extends BaseActivityWithPresenter<PresenterUserHouseActivity> implements IViewUserHouseActivity {
    private FrameLayout flContent;
    private UserHouseListAdapter mShopListAdapter;
    private PtrFramework ptrFramework;
    /**
     * Page to request next. A full load sets it to 1, a successful response replaces it with the
     * page that response reports, and a failed load-more steps it back.
     */
    private int pageNo;
    /**
     * Last page number, read from getTotalNo. It caps how far load-more requests go.
     */
    private int total;

    /**
     * Request parameters. The map is reused and cleared before each request.
     */
    Map<String, String> map = new HashMap<>();

    TextView barTitleCenter;
    /**
     * Shared by every navigation handler. Each handler assigns a new Intent before it starts an
     * activity.
     */
    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_content;
    }

    //创建Presenter
    @Override
    protected PresenterUserHouseActivity createPresenter() {
        return new PresenterUserHouseActivity(this);
    }

    @Override
    protected void initData() {
        // init must run first because initPtrFramework adds the list to flContent, which init
        // looks up.
        init();
        initPtrFramework();
    }

    private void initPtrFramework() {
        //初始化ptrFramework
        initAdapter();
        // The framework view is built only once. Later calls reuse it, passing it to
        // removeSelfFromParent first, because addView throws if the child already has a parent.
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
                            pageNo += 1;
                            // Example: with pageNo 2 and total 2, this step makes pageNo 3, so no
                            // request is made past the last page.
                            if (pageNo <= total) {
                                getData();
                            }
                        }
                    })
                    .build();
            ptrFramework.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mContext)
                            .size(DensityUtil.dip2px(1))
                            .colorResId(R.color.set_gray_line)
                            .build());
        } else {
            ResourcesUtil.removeSelfFromParent(ptrFramework);
        }

        flContent.addView(ptrFramework);
        ptrFramework.loadDataAndRefreshPage();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我的房产");
        flContent = (FrameLayout) findViewById(R.id.fl_content);
    }

    /**
     * 初始化列表设配器
     */
    private void initAdapter() {
        // Listeners are attached only when the adapter is first created. Later calls just redraw
        // the rows it already holds.
        if (mShopListAdapter == null) {
            mShopListAdapter = new UserHouseListAdapter(mContext, R.layout.item_user_house, new ArrayList<>());
            mShopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data list, so bean is the row that
                    // holds the tapped button.
                    HouseBean bean = mShopListAdapter.getData().get(position);
                    switch (view.getId()) {
                        // The first button's target depends on getIsIntact. A value of 3 opens
                        // SaveHouseThreeActivity with an isIntact extra of 4, 1 opens
                        // SaveHouseTwoActivity, and 2 opens SaveHouseThreeActivity with no
                        // isIntact extra. Any other value opens nothing.
                        case R.id.tv_housr_btm_1:
                            // 按房源完善状态打开对应页面
                            if (3 == bean.getIsIntact()) {
                                intent = new Intent(mContext, SaveHouseThreeActivity.class);
                                intent.putExtra("id", bean.getHouseId());
                                intent.putExtra("isIntact", 4);
                                startActivityForResult(intent, CommonIntent.UPDATE_HOUSE);
                            } else if (1 == bean.getIsIntact()) {

                                intent = new Intent(mContext, SaveHouseTwoActivity.class);
                                intent.putExtra("id", bean.getHouseId());
                                startActivityForResult(intent, CommonIntent.UPDATE_HOUSE);
                            } else if (2 == bean.getIsIntact()) {
                                intent = new Intent(mContext, SaveHouseThreeActivity.class);
                                intent.putExtra("id", bean.getHouseId());
                                startActivityForResult(intent, CommonIntent.UPDATE_HOUSE);
                            }

                            break;
                        // The second button opens SaveHouseThreeActivity with isIntact 5, whatever
                        // the row's state, and also for result so the list reloads afterwards.
                        case R.id.tv_housr_btm_2:
                            intent = new Intent(mContext, SaveHouseThreeActivity.class);
                            intent.putExtra("id", bean.getHouseId());
                            intent.putExtra("isIntact", 5);
                            startActivityForResult(intent, CommonIntent.UPDATE_HOUSE);
                            break;
                        default:
                            break;
                    }
                }
            });
            mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HouseBean bean = mShopListAdapter.getData().get(position);

                    // Only rows whose getFabuStatus is 1 open the detail page. Here the id is
                    // passed under "houseId", while the edit screens receive it under "id".
                    if (bean.getFabuStatus() == 1) {
                        intent = new Intent(mContext, HouseInfoActivity.class);
                        intent.putExtra("houseId", bean.getHouseId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            mShopListAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn://返回
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any Intent returned to an UPDATE_HOUSE request triggers a reload, because resultCode is
        // not checked. A screen that closes without returning data leaves the list as it is. The
        // reload also needs ptrFramework to exist.
        if (data != null && requestCode == CommonIntent.UPDATE_HOUSE && ptrFramework != null) {
            ptrFramework.loadDataAndRefreshPage();
        }
    }

    /**
     * Nothing is requested while logged out. The map is cleared first, so each request carries
     * only userId and pageNo.
     */
    private void getData() {
        if (User.getUserInstance().isLogin()) {
            map.clear();
            map.put("userId", User.getUserInstance().getUid());
            map.put("pageNo", "" + pageNo);
            presenter.getData(map);
        }
    }


    @Override
    public void refreshSuccess(BaseResponse<ResultUserHouse.UserHouse> response) {

        pageNo = response.getData().getPageNo();
        total = response.getData().getTotalNo();
        // A page of 1 or less refreshes the list and passes it total. Anything higher is appended,
        // e.g. page 3 adds its houses below those of page 2.
        if (pageNo <= 1) {
            ptrFramework.refreshSuccesse(total, response.getData().getHouseList());
        } else {
            ptrFramework.loadmoreSuccesse(response.getData().getHouseList());
        }
    }

    @Override
    public void refreshFailed(String message) {
        showMsg(message);
        if (pageNo <= 1) {
            ptrFramework.refreshFailded(message);
        } else {
            // Rolling pageNo back on a failed load-more lets the next scroll retry the same page.
            // For example, a failed page 4 leaves pageNo at 3.
            pageNo -= 1;
            ptrFramework.loadmoreFailded();
        }
    }

    @Override
    public void onInitError(Throwable error) {
        showMsg("请求失败");
    }
}
