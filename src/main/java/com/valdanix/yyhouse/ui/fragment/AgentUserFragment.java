/*
 * Shows a paged, pull-to-refresh list of house entries with a filter dialog for a claim flag and a
 * start and end date. onCreateView finds the views, builds the adapter and the PtrFramework list,
 * and builds the filter dialog. Refresh and load-more both go through getData, which sends the
 * current page and filters to the presenter. The success and failure callbacks then update pageNo
 * and total and feed the list. The params map is shared: getData and the item-button request both
 * clear and refill it before sending.
 */
package com.valdanix.yyhouse.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseFragmentWithPresenter;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.framework.ContentFramework;
import com.valdanix.yyhouse.framework.PtrFramework;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.fragment.PresenterAgentUserFragment;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoActivity;
import com.valdanix.yyhouse.ui.adapter.UserHouseListAdapter;
import com.valdanix.yyhouse.ui.iview.fragment.IViewAgentUserFragment;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.DensityUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;
import com.valdanix.yyhouse.view.MyDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

public class AgentUserFragment extends BaseFragmentWithPresenter<PresenterAgentUserFragment> implements IViewAgentUserFragment {

    View rootView;
    LinearLayout ll_agent_search;
    private FrameLayout flContent;
    private PtrFramework ptrFramework;
    private UserHouseListAdapter mShopListAdapter;
    /**
     * One map reused by every request: it is cleared before each fill, so only the entries of the
     * latest request survive.
     */
    private Map<String, String> params;
    /**
     * Current 1-based page: refresh sets it to 1, load-more raises it before asking, and a
     * successful response overwrites it with the server's page number.
     */
    private int pageNo;
    /**
     * Upper bound that load-more compares pageNo against, taken from the response's getTotalNo.
     */
    private int total;

    /**
     * Filter values that getData sends only when non-null and non-empty; the reset button sets all
     * three back to "".
     */
    String isGet;
    String startTime;
    String endTime;


    @Override
    protected PresenterAgentUserFragment createPresenter() {
        return new PresenterAgentUserFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run before initPtrFramework, because flContent, which receives the list view,
        // is looked up there.
        rootView = inflater.inflate(R.layout.fragment_agent_user, container, false);
        init();
        initPtrFramework();
        initScreenDoalog();
        return rootView;
    }


    private void initPtrFramework() {
        initAdapter();
        if (ptrFramework == null) {
            ptrFramework = new PtrFramework.Builder<>()
                    .setContext(mContext)
                    .setAdapter(mShopListAdapter)
                    .setMode(PtrFramework.RefeshAndLoadMode.REFESH_AND_LOAD)
                    .setOnLoadDataListener(new ContentFramework.OnLoadDataListener() {
                        @Override
                        public void loadData() {
                            // A pull-to-refresh always restarts from the first page, keeping
                            // whatever filters are set.
                            pageNo = 1;
                            getData();
                        }
                    })
                    .setOnLoadMore(new PtrFramework.OnLoadMoreListener() {
                        @Override
                        public void loadMore() {
                            // The page is raised before the check, so with total 3 and pageNo 3 it
                            // becomes 4, the check fails, and no request is sent.
                            pageNo = pageNo + 1;
                            if (pageNo <= total) {
                                getData();
                            }
                        }
                    }).build();
            ptrFramework.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .size(DensityUtil.dip2px(1.0f)).colorResId(R.color.set_gray_line).build());
        } else {
            // On a recreated view the existing list is reused, so it is detached from its old
            // parent first; Android refuses addView for a child that already has a parent.
            ResourcesUtil.removeSelfFromParent(ptrFramework);
        }
        flContent.addView(ptrFramework);
        // Starts the first load, which reaches loadData above and then getData.
        ptrFramework.loadDataAndRefreshPage();

    }

    private void init() {
        ll_agent_search = (LinearLayout) rootView.findViewById(R.id.ll_agent_search);
        ll_agent_search.setOnClickListener(this::onClick);
        flContent = (FrameLayout) rootView.findViewById(R.id.fl_content);
    }

    private void initAdapter() {
        if (mShopListAdapter == null) {
            // A new adapter starts with an empty list, and the listeners are attached only once.
            mShopListAdapter = new UserHouseListAdapter(mContext, R.layout.item_user_house, new ArrayList<>(), 2);
            mShopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // The item button sends the signed-in user's uid and the tapped row's
                        // consumeId, and shows a loading state until a callback hides it.
                        case R.id.tv_housr_btm_1:
                            showLoading(null);
                            if (params == null) {
                                params = new HashMap<>();
                            } else {
                                params.clear();
                            }
                            params.put("userId", User.getUserInstance().getUid());
                            params.put("consumeId", mShopListAdapter.getData().get(position).getConsumeId());
                            presenter.getAgentUserInfo(params);
                            break;
                    }
                }
            });
            mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HouseBean bean = mShopListAdapter.getData().get(position);
                    // Only entries whose getFabuStatus is 1 open the detail screen; taps on other
                    // rows do nothing.
                    if (bean.getFabuStatus() == 1) {
                        Intent intent = new Intent(mContext, HouseInfoActivity.class);
                        intent.putExtra("houseId", bean.getHouseId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            // The adapter already exists when the view is recreated, so it only redraws its
            // current data.
            mShopListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filter dialog, created lazily by initScreenDoalog and shared by onClick and the date picker
     * callback.
     */
    MyDialog myDialog = null;

    public void onClick(View view) {
        // Guards against a click arriving before the dialog exists, since every branch below
        // dereferences it.
        if (myDialog == null) {
            initScreenDoalog();
        }
        switch (view.getId()) {
            case R.id.ll_agent_search:
                myDialog.show();
                break;
            case R.id.tv_data_left:
                // Opens a date picker preset to today; type 1 fills the start date and type 2 the
                // end date.
                createDialog(DateUtil.getDateToString(new Date()), 1);
                break;
            case R.id.tv_data_right:
                createDialog(DateUtil.getDateToString(new Date()), 2);
                break;
            case R.id.tv_get_user_0:
                isGet = "0";
                myDialog.tv_get_user_0.setSelected(true);
                myDialog.tv_get_user_1.setSelected(false);
                break;
            case R.id.tv_get_user_1:
                isGet = "1";
                myDialog.tv_get_user_0.setSelected(false);
                myDialog.tv_get_user_1.setSelected(true);
                break;
            // Reset clears all three filters, reloads page 1 with no filters, and clears the
            // dialog's date texts and selection states.
            case R.id.tv_dialog_close: {//重置
                isGet = "";
                startTime = "";
                endTime = "";
                pageNo = 1;
                getData();
                myDialog.tv_data_left.setText("");
                myDialog.tv_data_right.setText("");
                myDialog.tv_get_user_0.setSelected(false);
                myDialog.tv_get_user_1.setSelected(false);
                myDialog.dismiss();
            }
            break;
            // Confirm keeps the chosen filters and reloads from page 1.
            case R.id.tv_dialog_ok: {//确认
                pageNo = 1;
                getData();
                myDialog.dismiss();
            }
            break;
        }

    }

    private DateTimeWheelDialog createDialog(String defaultDate, int type) {
        // Only year, month and day are set, so the lower bound is 1 January 1970 at the current
        // time of day.
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.set(Calendar.YEAR, 1970);
        calendarMin.set(Calendar.MONTH, 0);
        calendarMin.set(Calendar.DAY_OF_MONTH, 1);
        Date minDate = calendarMin.getTime();
        final DateTimeWheelDialog dialog = new DateTimeWheelDialog(mContext);
        dialog.show();
        dialog.configShowUI(2);
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View v, @NonNull Date date) {
                // Rebuilds the dialog if it is missing, because the chosen date is written into
                // its text fields.
                if (myDialog == null) {
                    initScreenDoalog();
                }
                // The type given to createDialog decides which filter field and which label the
                // chosen date goes to.
                switch (type) {
                    case 1:
                        startTime = DateUtil.getDateToString(date);
                        myDialog.tv_data_left.setText("" + startTime);
                        break;
                    case 2:
                        endTime = DateUtil.getDateToString(date);
                        myDialog.tv_data_right.setText("" + endTime);
                        break;
                }
                return false;
            }
        });
        // Dates can be chosen from the 1970 minimum up to the moment the picker was opened.
        dialog.setDateArea(minDate, new Date(), true);
        // The default string comes from getDateToString, so it is parsed back with the matching
        // getStringToDate.
        dialog.updateSelectedDate(DateUtil.getStringToDate(defaultDate));
        return dialog;
    }

    private void initScreenDoalog() {
        if (myDialog == null) {
            myDialog = new MyDialog(mContext).builderAgentScreen();
        }
        // Listeners are attached on every call, including when the dialog already exists, and all
        // of them go to onClick.
        myDialog.tv_data_left.setOnClickListener(this::onClick);
        myDialog.tv_data_right.setOnClickListener(this::onClick);
        myDialog.tv_get_user_0.setOnClickListener(this::onClick);
        myDialog.tv_get_user_1.setOnClickListener(this::onClick);
        myDialog.positive.setOnClickListener(this::onClick);
        myDialog.negative.setOnClickListener(this::onClick);
    }

    /**
     * 获取客户列表
     */
    private void getData() {
        // When the user is not logged in, no request is sent at all.
        if (User.getUserInstance().isLogin()) {
            if (params == null) {
                params = new HashMap<>();
            } else {
                params.clear();
            }
            params.put("userId", User.getUserInstance().getUid());
            // Page and filter values are sent as strings, for example pageNo 2 becomes "2".
            params.put("pageNo", "" + pageNo);
            if (!StringUtils.isNullOrEmpty(isGet)) {
                params.put("isGet", isGet);
            }
            if (!StringUtils.isNullOrEmpty(startTime)) {
                params.put("startTime", startTime);
            }
            if (!StringUtils.isNullOrEmpty(endTime)) {
                params.put("endTime", endTime);
            }
            presenter.getAgentUserList(params);
        }
    }

    @Override
    public void getAgentUserListSuccess(BaseResponse<ResultUserHouse.UserHouse> result) {
        // The response's page and total replace the local values, so the server decides which page
        // was loaded.
        pageNo = result.getData().getPageNo();
        total = result.getData().getTotalNo();
        // Page 1 or lower replaces the list and passes total; any later page is appended to it.
        if (pageNo <= 1) {
            ptrFramework.refreshSuccesse(total, result.getData().getHouseList());
        } else {
            ptrFramework.loadmoreSuccesse(result.getData().getHouseList());
        }
    }

    @Override
    public void getAgentUserListFailed(String msg) {
        showMsg(msg);
        // A failed first page is shown as a refresh error, while a failed later page rolls pageNo
        // back. For example, a failed page 3 sets pageNo back to 2, so the next load-more asks for
        // page 3 again.
        if (pageNo <= 1) {
            ptrFramework.refreshFailded(msg);
        } else {
            ptrFramework.loadmoreFailded();
            pageNo = pageNo - 1;
        }
    }

    @Override
    public void getAgentUserInfoSuccess(BaseResponse result) {
        hideLoading();
        // After the item action succeeds, the whole list is reloaded from the top to show the
        // change.
        if (ptrFramework != null) {
            ptrFramework.loadDataAndRefreshPage();

        }
    }

    @Override
    public void getAgentUserInfoFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void onInitError(Throwable e) {
        // Clears any loading state left by the item-button request and prints the error's stack
        // trace.
        hideLoading();
        e.printStackTrace();
    }
}
