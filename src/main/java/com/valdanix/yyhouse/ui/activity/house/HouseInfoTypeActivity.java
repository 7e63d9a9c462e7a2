/*
 * Lets the user pick tag values for thirteen house attribute groups and hands the edited HouseBean
 * back to the caller. initData reads the incoming bean and asks the presenter for option lists.
 * getDataSuccess builds the groups in a fixed order, marks each option whose dictId equals the
 * bean's value for that group, and binds them through a ScreenAdapter. On confirm, onClick clears
 * the thirteen fields, copies each checked option's dictId back by group label and returns the
 * bean with result code 14. Group labels are the only link between list and fields, so the strings
 * in builder, matcher and onClick must match exactly.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.bean.BQListBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonResultCallback;
import com.valdanix.yyhouse.presenter.activity.house.PresenterHouseInfoTypeActivity;
import com.valdanix.yyhouse.ui.adapter.ScreenAdapter;
import com.valdanix.yyhouse.ui.iview.activity.house.IViewHouseInfoTypeActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.ToastView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HouseInfoTypeActivity extends BaseActivityWithPresenter<PresenterHouseInfoTypeActivity> implements IViewHouseInfoTypeActivity {

    TextView barTitleCenter;

    Intent intent;
    /**
     * Holds one BQListBean per attribute group. The response handlers fill it and onClick reads it
     * back, so its contents decide what is returned.
     */
    List<BQListBean> bqLists = new ArrayList<>();
    public ScreenAdapter adapter;
    /**
     * Bean received under the "houseInfo" extra. Its fields preselect options when data arrives,
     * and they are overwritten on confirm before the bean is sent back under the same key.
     */
    private HouseBean houseInfo;

    @Override
    protected PresenterHouseInfoTypeActivity createPresenter() {
        return new PresenterHouseInfoTypeActivity(this);
    }

    /**
     * Order matters here: the incoming bean is read first, then the request starts, then views are
     * found and the toast helper is created.
     */
    @Override
    protected void initData() {
        // Read before getData so the response handlers can compare options against it. It is null
        // when the caller passed no such extra, and then nothing is preselected.
        houseInfo = (HouseBean) getIntent().getSerializableExtra("houseInfo");
        getData();
        init();

        toastView = new ToastView(mContext);
    }

    private void init() {
        // Both listeners route to onClick, which tells the back button from the confirm button by
        // view id.
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("房源详情");
        lv_list = (ListView) findViewById(R.id.lv_list);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(this::onClick);
    }

    ListView lv_list;
    ToastView toastView;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.tv_dialog_ok:

                // All thirteen fields are cleared first, so a group with no checked option comes
                // back null instead of keeping its earlier value.
                houseInfo.setHouseDirection(null);
                houseInfo.setCynx(null);
                houseInfo.setDk(null);
                houseInfo.setHouseDecoration(null);
                houseInfo.setHouseType(null);
                houseInfo.setOnlywy(null);
                houseInfo.setIsOnly(null);
                houseInfo.setIsElevator(null);
                houseInfo.setFyxz(null);
                houseInfo.setOwnershipObligation(null);
                houseInfo.setPropertyPertificate(null);
                houseInfo.setMortgageInfo(null);
                houseInfo.setHouseFeature(null);

                // Fields are chosen by group label. If one group has several checked options, each
                // assignment overwrites the previous one, so the field ends with the dictId of the
                // last checked option in list order. Options under any other label are ignored.
                for (BQListBean bqListBean : bqLists) {
                    for (BQBean bqBean : bqListBean.getList()) {
                        if (bqBean.getIsCheck() == 1) {
                            if ("朝向".equals(bqListBean.getName())) {
                                houseInfo.setHouseDirection(bqBean.getDictId());
                            } else if ("持有年限".equals(bqListBean.getName())) {
                                houseInfo.setCynx(bqBean.getDictId());
                            } else if ("有无贷款".equals(bqListBean.getName())) {
                                houseInfo.setDk(bqBean.getDictId());
                            } else if ("装修".equals(bqListBean.getName())) {
                                houseInfo.setHouseDecoration(bqBean.getDictId());
                            } else if ("房屋用途".equals(bqListBean.getName())) {
                                houseInfo.setHouseType(bqBean.getDictId());
                            } else if ("是否唯一物业".equals(bqListBean.getName())) {
                                houseInfo.setOnlywy(bqBean.getDictId());
                            } else if ("是否唯一住房".equals(bqListBean.getName())) {
                                houseInfo.setIsOnly(bqBean.getDictId());
                            } else if ("电梯".equals(bqListBean.getName())) {
                                houseInfo.setIsElevator(bqBean.getDictId());
                            } else if ("房源现状".equals(bqListBean.getName())) {
                                houseInfo.setFyxz(bqBean.getDictId());
                            } else if ("交易权属".equals(bqListBean.getName())) {
                                houseInfo.setOwnershipObligation(bqBean.getDictId());
                            } else if ("有无房产证".equals(bqListBean.getName())) {
                                houseInfo.setPropertyPertificate(bqBean.getDictId());
                            } else if ("抵押信息".equals(bqListBean.getName())) {
                                houseInfo.setMortgageInfo(bqBean.getDictId());
                            } else if ("房源特色".equals(bqListBean.getName())) {
                                houseInfo.setHouseFeature(bqBean.getDictId());
                            }
                        }
                    }
                }

                intent = new Intent();
                intent.putExtra("houseInfo", houseInfo);
                // Returns result code 14 with the bean under "houseInfo". HouseTypeActivity
                // returns the same code, so a caller distinguishes the two by request code.
                setResult(14, intent);
                finish();
                break;
        }
    }

    private void getData() {
        // Shows a loading indicator, which getDataSuccess and getDataFailed hide. The request is
        // sent with an empty parameter map.
        showLoading("");
        ((PresenterHouseInfoTypeActivity) presenter).getData(new HashMap<String, String>());
    }

    /**
     * Handles the same payload type as getDataSuccess. Unlike it, this handler clears bqLists
     * before refilling, so a repeated delivery does not duplicate the groups.
     */
    GsonResultCallback callback = new GsonResultCallback<HouseListBean.HousePayBean>() {
        @Override
        public void onUi(int code, String msg, HouseListBean.HousePayBean housePayBean) {
            bqLists.clear();
            // Needs both a zero code and a non-null payload. Otherwise the server message is
            // toasted and the list is bound empty.
            if (code == 0 && housePayBean != null) {
                bqLists.add(new BQListBean("朝向", housePayBean.getCxList()));
                bqLists.add(new BQListBean("持有年限", housePayBean.getCynx()));
                // Groups without a server list take their options from GetDataUtil constants. Each
                // group makes its own getBQId call, even where two groups share a constant.
                bqLists.add(new BQListBean("有无贷款", GetDataUtil.getBQId(GetDataUtil.daik)));
                bqLists.add(new BQListBean("装修", housePayBean.getZxList()));
                bqLists.add(new BQListBean("房屋用途", housePayBean.getFwlxList()));
                bqLists.add(new BQListBean("是否唯一物业", GetDataUtil.getBQId(GetDataUtil.onlywy)));
                bqLists.add(new BQListBean("是否唯一住房", GetDataUtil.getBQId(GetDataUtil.onlywy)));
                bqLists.add(new BQListBean("电梯", GetDataUtil.getBQId(GetDataUtil.isElevator)));
                bqLists.add(new BQListBean("房源现状", housePayBean.getFyxz()));
                bqLists.add(new BQListBean("交易权属", housePayBean.getQsList()));
                bqLists.add(new BQListBean("有无房产证", GetDataUtil.getBQId(GetDataUtil.isYou)));
                bqLists.add(new BQListBean("抵押信息", GetDataUtil.getBQId(GetDataUtil.isYou)));
                bqLists.add(new BQListBean("房源特色", housePayBean.getBqList()));
                if (houseInfo != null) {
                    for (BQListBean bqListBean : bqLists) {
                        for (BQBean bqBean : bqListBean.getList()) {
                            // && binds tighter than ||, so each line pairs one bean field with one
                            // group label. Example: if getHouseDirection() returns X, only the
                            // option with dictId X in the "朝向" group is checked. An option with id
                            // X in another group is not checked by that line. A null field never
                            // matches, since equals(null) is false.
                            if (bqBean.getDictId().equals(houseInfo.getHouseDirection()) && "朝向".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getCynx()) && "持有年限".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getDk()) && "有无贷款".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getHouseDecoration()) && "装修".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getHouseType()) && "房屋用途".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getOnlywy()) && "是否唯一物业".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getIsOnly()) && "是否唯一住房".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getIsElevator()) && "电梯".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getFyxz()) && "房源现状".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getOwnershipObligation()) && "交易权属".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getPropertyPertificate()) && "有无房产证".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getMortgageInfo()) && "抵押信息".equals(bqListBean.getName())

                                    || bqBean.getDictId().equals(houseInfo.getHouseFeature()) && "房源特色".equals(bqListBean.getName())) {

                                bqBean.setIsCheck(1);
                            }
                        }
                    }
                }

            } else {
                // The toast helper is created on demand if initData has not yet set it.
                if (toastView == null) {
                    toastView = new ToastView(mContext);
                }
                toastView.builder(msg).show();
            }
            // The adapter is rebuilt in both branches, so the list always reflects bqLists, which
            // is empty when the response was rejected.
            adapter = new ScreenAdapter(mContext, bqLists, R.layout.item_category_two, 1);
            lv_list.setAdapter(adapter);
        }

        @Override
        public void onFailed(Call call, IOException e) {
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请求失败").show();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_info_type;
    }

    @Override
    public void getDataSuccess(BaseResponse<HouseListBean.HousePayBean> moreResponse) {
        // The indicator started by getData is hidden first, so it goes away even when the payload
        // is empty.
        hideLoading();
        // Groups are appended in a fixed order, which is the order they appear in the list.
        if (moreResponse.getData() != null) {

            bqLists.add(new BQListBean("朝向", moreResponse.getData().getCxList()));
            bqLists.add(new BQListBean("持有年限", moreResponse.getData().getCynx()));
            bqLists.add(new BQListBean("有无贷款", GetDataUtil.getBQId(GetDataUtil.daik)));
            bqLists.add(new BQListBean("装修", moreResponse.getData().getZxList()));
            bqLists.add(new BQListBean("房屋用途", moreResponse.getData().getFwlxList()));
            bqLists.add(new BQListBean("是否唯一物业", GetDataUtil.getBQId(GetDataUtil.onlywy)));
            bqLists.add(new BQListBean("是否唯一住房", GetDataUtil.getBQId(GetDataUtil.onlywy)));
            bqLists.add(new BQListBean("电梯", GetDataUtil.getBQId(GetDataUtil.isElevator)));
            bqLists.add(new BQListBean("房源现状", moreResponse.getData().getFyxz()));
            bqLists.add(new BQListBean("交易权属", moreResponse.getData().getQsList()));
            bqLists.add(new BQListBean("有无房产证", GetDataUtil.getBQId(GetDataUtil.isYou)));
            bqLists.add(new BQListBean("抵押信息", GetDataUtil.getBQId(GetDataUtil.isYou)));
            bqLists.add(new BQListBean("房源特色", moreResponse.getData().getBqList()));

            // Uses the same preselection as the callback: an option is checked when its dictId
            // equals the bean field tied to its group's label. Groups whose field is null stay
            // unchecked.
            if (houseInfo != null) {
                for (BQListBean bqListBean : bqLists) {
                    for (BQBean bqBean : bqListBean.getList()) {
                        if (bqBean.getDictId().equals(houseInfo.getHouseDirection()) && "朝向".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getCynx()) && "持有年限".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getDk()) && "有无贷款".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getHouseDecoration()) && "装修".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getHouseType()) && "房屋用途".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getOnlywy()) && "是否唯一物业".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getIsOnly()) && "是否唯一住房".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getIsElevator()) && "电梯".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getFyxz()) && "房源现状".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getOwnershipObligation()) && "交易权属".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getPropertyPertificate()) && "有无房产证".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getMortgageInfo()) && "抵押信息".equals(bqListBean.getName())

                                || bqBean.getDictId().equals(houseInfo.getHouseFeature()) && "房源特色".equals(bqListBean.getName())) {

                            bqBean.setIsCheck(1);
                        }
                    }
                }
            }
        } else {
            // An empty payload only shows a message. The adapter below is still bound, so the list
            // view gets an adapter either way.
            showMsg("数据为空");
        }
        adapter = new ScreenAdapter(mContext, bqLists, R.layout.item_category_two, 1);
        lv_list.setAdapter(adapter);
    }

    @Override
    public void getDataFailed(String data) {
        // The presenter's message is shown, and the list is bound to whatever bqLists already
        // holds.
        hideLoading();
        showMsg(data);
        adapter = new ScreenAdapter(mContext, bqLists, R.layout.item_category_two, 1);
        lv_list.setAdapter(adapter);
    }
}
