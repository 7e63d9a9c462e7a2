/*
 * Shows a paged list of articles, where tapping one opens the detail screen for its id. initData
 * sets up the title bar, then builds a PtrFramework around the adapter, adds it to the content
 * frame and starts the first load. Pull-to-refresh and load-more both set pageNo and call getData.
 * The presenter replies through refreshSuccess or refreshFailed, which use pageNo to decide
 * between resetting the list and appending to it. pageNo and total are shared by the listeners and
 * these callbacks.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.zx.PresenterZixunListActivity;
import com.valdanix.yyhouse.ui.adapter.ZixunListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewZixunListActivity;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZixunListActivity extends BaseActivityWithPresenter<PresenterZixunListActivity> implements IViewZixunListActivity {

    TextView barTitleCenter;

    private FrameLayout flContent;
    private PtrFramework ptrFramework;
    private ZixunListAdapter adapter;
    List<ZixunBean> zixunList = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    /**
     * One-based page currently shown or requested; total is the page count from the last
     * successful response and is 0 before any arrives.
     */
    private int pageNo;
    private int total;
    Intent intent;

    @Override
    protected PresenterZixunListActivity createPresenter() {
        return new PresenterZixunListActivity(this);
    }

    @Override
    protected void initData() {
        init();
        initPtrFramework();
    }

    /**
     * The adapter must exist first because the builder takes it. An existing ptrFramework is
     * removed from its old parent before addView, since a view that already has a parent cannot be
     * added again.
     */
    private void initPtrFramework() {
        initAdapter();
        if (ptrFramework == null) {
            ptrFramework = new PtrFramework.Builder().setContext(mContext).
                    // 设置适配器
                            setAdapter(adapter)
                    // 设置刷新加载两种模式
                    .setMode(PtrFramework.RefeshAndLoadMode.REFESH_AND_LOAD)
                    // 监听加载数据
                    .setOnLoadDataListener(new ContentFramework.OnLoadDataListener() {
                        @Override
                        public void loadData() {
                            // 加载第一页
                            pageNo = 1;
                            // Each refresh restarts from the first page.
                            getData();
                        }
                    })
                    // 监听加载更多数据
                    .setOnLoadMore(new PtrFramework.OnLoadMoreListener() {

                        @Override
                        public void loadMore() {
                            //先判断是否已经到最后一页
                            pageNo = pageNo + 1;
                            // For example, with pageNo 3 and total 3, pageNo becomes 4, 4 > 3, and
                            // no request is sent.
                            if (pageNo <= total)
                                getData();
                        }

                    }).build();

            //设置分割线
            ptrFramework.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .size(DensityUtil.dip2px(1))
                    .colorResId(R.color.set_gray_line)
                    .build());
        } else {
            ResourcesUtil.removeSelfFromParent(ptrFramework);
        }
        flContent.addView(ptrFramework);
        ptrFramework.loadDataAndRefreshPage();
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new ZixunListAdapter(mContext, R.layout.item_zx_list, zixunList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unlike the detail screen's related-item click, this screen is not finished,
                    // so back returns to the list.
                    intent = new Intent(mContext, ZixunInfoActivity.class);
                    intent.putExtra("id", ((ZixunListAdapter) adapter).getData().get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("示例家园资讯");

        flContent = (FrameLayout) findViewById(R.id.fl_content);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back_btn) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_content;
    }

    private void getData() {
        map.clear();
        // Only the page number is sent; the page size is not part of the request.
        map.put("pageNum", "" + pageNo);
        presenter.getData(map);
    }

    @Override
    public void refreshSuccess(BaseResponse<ZixunListBean> data) {
        // Page and total come from the response rather than the local counter. A reported page of
        // 1 or less resets the list and its page count, and any later page is appended.
        pageNo = data.getData().getPageNum();
        total = data.getData().getPages();
        if (pageNo <= 1) {
            ptrFramework.refreshSuccesse(total, data.getData().getList());
        } else {
            ptrFramework.loadmoreSuccesse(data.getData().getList());
        }
    }

    @Override
    public void refreshFailed(String failedMessage) {
        showMsg(failedMessage);
        // When a load-more fails, pageNo is rolled back. If page 4 fails, pageNo returns to 3, so
        // the next load-more asks for page 4 again.
        if (pageNo <= 1) {
            ptrFramework.refreshFailded(failedMessage);
        } else {
            ptrFramework.loadmoreFailded();
            pageNo = pageNo - 1;
        }
    }

    @Override
    public void onInitError(Throwable e) {
        // Only shows a fixed message; ptrFramework is not told the load ended.
        showMsg("请求失败");
    }
}
