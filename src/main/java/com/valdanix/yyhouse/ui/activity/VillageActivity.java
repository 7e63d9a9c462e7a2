/*
 * Lets the user pick a residential community (小区) for the area id passed in the launching intent,
 * and returns it to the caller with result code 13. initData reads areaId, starts the list request
 * through the presenter, and wires the title bar, search box and list. The presenter answers on
 * getVillageListSuccess or getVillageListFailed, and each of these hides the loading indicator
 * that the request showed. A tapped list row returns both name and uid, while a typed search
 * returns only the name, so callers must cope with a missing villageId.
 */
package com.valdanix.yyhouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.PresenterVillageActivity;
import com.valdanix.yyhouse.ui.adapter.VillageAdapter;
import com.valdanix.yyhouse.ui.iview.activity.IViewVillageActivity;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class VillageActivity extends BaseActivityWithPresenter<PresenterVillageActivity> implements IViewVillageActivity {

    TextView barTitleCenter;
    RecyclerView recycleview;
    ClearEditText evSearch;
    VillageAdapter villageAdapter;
    /**
     * Replaced as a whole by the response list on each successful load, not appended to.
     */
    List<VillageBean> villageList = new ArrayList<>();
    Intent intent;
    String areaId;

    @Override
    protected PresenterVillageActivity createPresenter() {
        return new PresenterVillageActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_village;
    }

    @Override
    protected void initData() {
        areaId = getIntent().getStringExtra("areaId");
        getData();
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("小区名称");
        evSearch = (ClearEditText) findViewById(R.id.ev_search);
        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for any other
                // action leaves it to the editor's default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                   // Blank or whitespace-only input still returns true, so the search key is
                   // consumed and the screen stays open; e.g. "  " trims to length 0 and nothing
                   // goes back to the caller.
                   if(evSearch.getText().toString().trim().length()>0){
                       CloseKeyBoard();
                       intent = new Intent();
                       intent.putExtra("villageName",evSearch.getText().toString().trim());
                       // Uses the same result code 13 as the list-click path, so the caller reads
                       // villageName either way, but this path puts no villageId.
                       setResult(13, intent);
                       finish();
                       return true;
                   }
                    return true;
                }
                return false;
            }
        });

        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh);
        smartRefreshLayout.setEnableRefresh(true);
        // Header height 0 keeps the pull-to-refresh header from taking visible space even though
        // refresh stays enabled.
        smartRefreshLayout.setHeaderHeight(0);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        recycleview.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));

    }

    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back_btn) {
            finish();
        }
    }

    /****
     * 获取小区列表
     */
    private void getData() {
        // Without an areaId no request is made and the list stays empty; areaId is put into
        // mParams after initMparams is called.
        if(!StringUtils.isNullOrEmpty(areaId)){
            initMparams();
            mParams.put("areaId",areaId);
            showLoading("");
            presenter.getVillageList(mParams);
        }
    }


    //点击搜索关闭键盘
    public void CloseKeyBoard() {
        // Focus is cleared first, and the search box's window token is passed so that the keyboard
        // opened for it is hidden before the activity finishes.
        evSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(evSearch.getWindowToken(), 0);
    }

    @Override
    public void getVillageListSuccess(BaseResponse<List<VillageBean>> baseResponse) {
        hideLoading();
        // A new adapter is built on every success, so item clicks read from the latest response
        // list through villageAdapter.getData().
        villageList = baseResponse.getData();
        villageAdapter = new VillageAdapter(R.layout.item_save_village, villageList);
        villageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Returns the tapped row's name and uid under result code 13, then closes.
                intent = new Intent();
                intent.putExtra("villageName",
                        villageAdapter.getData().get(position).getName());
                intent.putExtra("villageId",
                        villageAdapter.getData().get(position).getUid());
                setResult(13, intent);
                finish();
            }
        });

        recycleview.setAdapter(villageAdapter);
    }

    @Override
    public void getVillageListFailed(String errorMsg) {
        hideLoading();
        // Shows the presenter's failure text as it is; the list is left unchanged.
        showMsg(errorMsg);
    }
}
