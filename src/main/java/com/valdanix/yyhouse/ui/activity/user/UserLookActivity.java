/*
 * Shows the logged-in user's house viewing records in a paged pull-to-refresh list. init binds the
 * title bar and content frame. initPtrFramework then creates the adapter and the PtrFramework,
 * attaches the framework to the frame and starts a load. The framework's load callbacks set pageNo
 * and call getData, which hands userId and pageNo to the presenter; its answers return through
 * refreshSuccess or refreshFailed. These callbacks share pageNo and total, which decide whether a
 * response replaces the list or extends it.
 */
package com.valdanix.yyhouse.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.user.PresenterUserLookActivity;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.user.IViewUserLookActivity;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：看房记录
 */
public class UserLookActivity extends BaseActivityWithPresenter<PresenterUserLookActivity> implements IViewUserLookActivity {
    private FrameLayout flContent;
    private ShopListAdapter mShopListAdapter;
    private PtrFramework ptrFramework;
    /**
     * Page to request next. A full load resets it to 1, and each successful response overwrites it
     * with the page that response reports.
     */
    private int pageNo;
    /**
     * Last page bound, read from getTotal in refreshSuccess. It is also passed to the framework on
     * a full refresh.
     */
    private int total;

    /**
     * Request parameters. The map is reused and cleared for each call.
     */
    Map<String, String> map = new HashMap<>();

    TextView barTitleCenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_content;
    }

    //创建Presenter
    @Override
    protected PresenterUserLookActivity createPresenter() {
        return new PresenterUserLookActivity(this);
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
        // The framework view is built only once. On later calls the existing view goes through
        // removeSelfFromParent first, because addView throws if the child still has a parent.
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
                            // Example: with total 4, scrolling past page 4 makes pageNo 5, so no
                            // request is sent.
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
        barTitleCenter.setText("看房记录");
        flContent = (FrameLayout) findViewById(R.id.fl_content);
    }

    /**
     * 初始化列表设配器
     */
    private void initAdapter() {
        if (mShopListAdapter == null) {
            // The adapter is created once with an empty list. Later calls only redraw its current
            // rows.
            mShopListAdapter = new ShopListAdapter(mContext, R.layout.item_home_shop_list, new ArrayList<>());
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

    /**
     * Nothing is requested when no user is logged in, so no response callback follows.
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
        // Here total comes from getTotal rather than getTotalNo, and this same value caps
        // load-more.
        total = response.getData().getTotal();
        // A page of 1 or less replaces the list, and higher pages are appended. For example, a
        // response reporting page 2 goes to loadmoreSuccesse.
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
            // Stepping back after a failed load-more makes the next scroll retry that page. For
            // example, a failed page 3 leaves pageNo at 2.
            pageNo -= 1;
            ptrFramework.loadmoreFailded();
        }
    }

    @Override
    public void onInitError(Throwable error) {
        showMsg("请求失败");
    }
}
