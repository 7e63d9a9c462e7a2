/*
 * Lists the user's feedback threads and is the entry point for starting new feedback. The base
 * class gets PresenterFankuiListActivity from createPresenter. initData first finds the views,
 * then builds a PtrFramework whose load callback calls getData, which sends the user id to the
 * presenter. Results come back through refreshSuccess or refreshFailed and are handed to the
 * PtrFramework. Tapping a row opens FankuiActivity for that thread, the header button opens
 * SaveFankuiActivity, and a returned result Intent reloads the list.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.zx.PresenterFankuiListActivity;
import com.valdanix.yyhouse.ui.adapter.FankuiQuickAdapter;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewFankuiListActivity;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FankuiListActivity extends BaseActivityWithPresenter<PresenterFankuiListActivity> implements IViewFankuiListActivity {
    private FrameLayout flContent;
    TextView barTitleCenter;
    LinearLayout ll_save_fk;
    Map<String, String> map = new HashMap();
    /**
     * List container with pull to refresh, built once and reused; its load listener is the only
     * caller of getData.
     */
    private PtrFramework<ZixunBean> ptrFramework;
    private FankuiQuickAdapter fankuiListAdapter;

    Intent intent;

    @Override
    protected PresenterFankuiListActivity createPresenter() {
        return new PresenterFankuiListActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_content;
    }

    @Override
    protected void initData() {
        // init must run first, because initPtrFramework adds the list to flContent, which only
        // init looks up.
        init();
        initPtrFramework();
    }

    private void initPtrFramework() {
        initAdapter();
        if (ptrFramework == null) {
            ptrFramework = new PtrFramework.Builder()
                    .setContext(mContext)
                    .setAdapter(fankuiListAdapter)
                    .setMode(PtrFramework.RefeshAndLoadMode.SINGLE_REFESH)
                    .setOnLoadDataListener(new ContentFramework.OnLoadDataListener() {
                        @Override
                        public void loadData() {
                            getData();
                        }
                    })
                    .build();
            ptrFramework.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .size(DensityUtil.dip2px(1)).colorResId(R.color.set_gray_line).build());
        } else {
            // On a repeat call the existing list is detached from its old parent first, because
            // Android lets a view have only one parent when addView attaches it.
            ResourcesUtil.removeSelfFromParent(ptrFramework);
        }
        flContent.addView(ptrFramework);
        ptrFramework.loadDataAndRefreshPage();
    }

    private void initAdapter() {
        if (fankuiListAdapter == null) {
            fankuiListAdapter = new FankuiQuickAdapter(R.layout.item_zx_fankui_list, new ArrayList<ZixunBean>());
            fankuiListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    intent = new Intent(mContext, FankuiActivity.class);
                    // The tapped thread's id becomes FankuiActivity's "id" extra. That screen
                    // loads the thread with it and uses it as parentId for replies.
                    intent.putExtra("id", (fankuiListAdapter.getData().get(position).getId()));
                    startActivityForResult(intent, CommonIntent.CONSULS_SAVE);
                }
            });
        } else {
            fankuiListAdapter.notifyDataSetChanged();
        }
    }

    private void init() {

        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我的反馈");

        ll_save_fk = findViewById(R.id.ll_save_fk);
        // The header's add-feedback button is shown here and opens SaveFankuiActivity.
        ll_save_fk.setVisibility(View.VISIBLE);
        ll_save_fk.setOnClickListener(this::onClick);

        flContent = findViewById(R.id.fl_content);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn: //返回
                finish();
                break;

            case R.id.ll_save_fk: //新增反馈
                intent = new Intent(mContext, SaveFankuiActivity.class);
                startActivityForResult(intent, CommonIntent.CONSULS_SAVE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code matches and a result Intent came back.
        // SaveFankuiActivity returns a non-null Intent after a successful submit, while leaving
        // with back returns none. The result code is not checked.
        if (requestCode == CommonIntent.CONSULS_SAVE && data != null) {
            if (ptrFramework != null) {
                ptrFramework.loadDataAndRefreshPage();
            }
        }
    }

    private void getData() {
        map.clear();
        map.put("userId", User.getUserInstance().getUid());
        presenter.getData(map);
    }

    @Override
    public void refreshSuccess(BaseResponse<List<ZixunBean>> baseResponse) {
        // Hands the loaded entries to the framework for display.
        ptrFramework.refreshSuccesse(baseResponse.getData());
    }

    @Override
    public void refreshFailed(String msg) {
        showMsg(msg);
        ptrFramework.refreshFailded(msg);
    }

    @Override
    public void onInitError(Throwable e) {
        // Shows a fixed message only.
        showMsg("请求失败");
    }
}
