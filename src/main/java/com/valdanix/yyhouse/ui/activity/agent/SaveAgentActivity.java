/*
 * Lets a user view an existing property agent or fill in and edit an application for agent
 * certification. onCreate reads the agentInfo extra to pick a read-only layout (1) or an editable
 * form (any other value), and reads agentId. When an id is present, getData asks the presenter for
 * that agent, and getAgentInfoSuccess stores the result and fills the views through initView. City
 * and county are picked in AreaCheckActivity and AreaActivity and come back through
 * onActivityResult; photos are chosen with Matisse and uploaded by the presenter, and the upload
 * callback stores the returned URL in idcardFront or certificate according to onclickImg. Submit
 * runs getViewData, then saveAgent fills the shared map and calls update when id is set or save
 * otherwise.
 */
package com.valdanix.yyhouse.ui.activity.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.AgentMap;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.AreasBean;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.okhttp.GsonObjectImgCallback;
import com.valdanix.yyhouse.presenter.activity.agent.PresenterSaveAgentActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.activity.house.ImgListActivity;
import com.valdanix.yyhouse.ui.iview.activity.agent.IViewSaveAgentActivity;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.LaberImgUpdataView;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.GifSizeFilter;
import com.valdanix.yyhouse.view.decoration.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SaveAgentActivity extends BaseActivity implements IViewSaveAgentActivity {

    Context mContext;

    /**
     * Image URLs from an upload or from the loaded agent. The delete label sets them to "", and
     * saveAgent sends each one only when it is non-empty.
     */
    String idcardFront;
    String certificate;
    String linkmanPhone;
    MyProgressDialog pd;
    /**
     * Holds "idcardFront" or "certificate", set just before the picker opens. The upload callbacks
     * read it to decide which slot receives the URL, and it keeps its value between picks.
     */
    String onclickImg;
    /**
     * cityId is set only by the city picker. areaId comes from the loaded agent or the county
     * picker. id starts as the agentId extra and is replaced by the loaded bean's id.
     */
    String cityId, cityName, areaId, areaName, id;
    String name, addr;

    ToastView toastView;
    Intent intent;
    /**
     * One map is shared by getData, getSecond and saveAgent. Each of them clears it first, so keys
     * from an earlier request, such as cityId, are not sent again.
     */
    Map<String, String> map = new HashMap<>();

    private List<AreaBean> areaList; //当前城市下的县区集合
    PresenterSaveAgentActivity presenter;
    /**
     * Stays null until getAgentInfoSuccess runs. initView dereferences it, so initView is only
     * reached through that callback.
     */
    AgentBean agentBean = null;

    TextView barTitleCenter, tv_not_ok;
    TextView tv_citys_view, tv_area_view;
    LinearLayout ll_updata_zhengshu, ll_updata_shenfenzheng;
    /**
     * Set to 1 for the read-only layout, anything else for the form. Views that belong only to the
     * other layout stay null.
     */
    int agentInfo;
    ClearEditText ev_linkman_name, ev_linkman_phone, ev_house_address;

    TextView tv_linkman_name, tv_linkman_phone, tv_house_address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A missing extra defaults to 0, which selects the editable form.
        agentInfo = getIntent().getIntExtra("agentInfo", 0);
        id = getIntent().getStringExtra("agentId");

        // The layout must be set before init, because findViewById searches the layout chosen
        // here.
        if (agentInfo == 1) {
            setContentView(R.layout.activity_agent_info);
        } else {
            setContentView(R.layout.activity_save_agent);
        }
        pd = new MyProgressDialog(mContext, "请稍候…");
        toastView = new ToastView(mContext);
        if (presenter == null) {
            // The presenter is bound to this view here and detached in onDestroy.
            presenter = new PresenterSaveAgentActivity(this);
        } else {
            presenter.attachView(this);
        }
        // getData sends a request only when id is non-empty; a new application skips it.
        getData();
        init();
        // 新申请时，用当前用户的账号作为默认联系方式。
        if (StringUtils.isNullOrEmpty(id)) {
            linkmanPhone = User.getUserInstance().getUserAccount();
            if (!StringUtils.isNullOrEmpty(linkmanPhone)) {
                ev_linkman_phone.setText(linkmanPhone);
                // Places the cursor after the prefilled account text.
                ev_linkman_phone.setSelection(linkmanPhone.length());
            }
        }
    }

    private void init() {
        // Views that both layouts share are bound first, then the views for the current mode.
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = findViewById(R.id.title_bar_title_center);
        tv_citys_view = findViewById(R.id.tv_citys_view);
        tv_area_view = findViewById(R.id.tv_area_view);
        ll_updata_zhengshu = findViewById(R.id.ll_updata_zhengshu);
        ll_updata_shenfenzheng = findViewById(R.id.ll_updata_shenfenzheng);
        if (agentInfo == 1) {
            barTitleCenter.setText("我是房产经纪人");
            tv_linkman_name = findViewById(R.id.tv_linkman_name);
            tv_linkman_phone = findViewById(R.id.tv_linkman_phone);
            tv_house_address = findViewById(R.id.tv_house_address);
        } else {
            barTitleCenter.setText("申请认证房产经纪人");
            tv_not_ok = findViewById(R.id.tv_not_ok);
            ev_linkman_name = findViewById(R.id.ev_linkman_name);
            ev_linkman_phone = findViewById(R.id.ev_linkman_phone);
            ev_house_address = findViewById(R.id.ev_house_address);
            findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
            // The city and county rows respond only for a new application. When editing, the
            // region stays at the loaded areaId.
            if (StringUtils.isNullOrEmpty(id)) {
                findViewById(R.id.ll_citys_view).setOnClickListener(this::onClick);
                findViewById(R.id.ll_area_view).setOnClickListener(this::onClick);
            }
            findViewById(R.id.iv_updata_img).setOnClickListener(this::onClick);
            findViewById(R.id.iv_updata_zhengshu).setOnClickListener(this::onClick);
            findViewById(R.id.tv_agent_rule).setOnClickListener(this::onClick);
        }
    }

    /***
     * 初始化展示界面上的数据。
     */
    private void initView() {
        // cityName and areaName are filled by getAgentInfoSuccess just before this runs.
        if (!StringUtils.isNullOrEmpty(cityName)) {
            tv_citys_view.setText(cityName);
        }
        if (!StringUtils.isNullOrEmpty(areaName)) {
            tv_area_view.setText(areaName);
        }
        // Read-only mode only displays values, and its images are added without a delete label.
        if (agentInfo == 1) {
            if (!StringUtils.isNullOrEmpty(agentBean.getName())) {
                tv_linkman_name.setText(agentBean.getName());
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getTel())) {
                tv_linkman_phone.setText(agentBean.getTel());
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getAddr())) {
                tv_house_address.setText(agentBean.getAddr());
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getIdcardFront())) {
                ll_updata_shenfenzheng.addView(LaberImgUpdataView.newInstance(mContext, agentBean.getIdcardFront()));
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getCertificate())) {
                ll_updata_zhengshu.addView(LaberImgUpdataView.newInstance(mContext, agentBean.getCertificate()));
            }
        } else {
            // Edit mode copies the bean into the same fields saveAgent reads, so values the user
            // leaves unchanged are submitted again.
            if (!StringUtils.isNullOrEmpty(agentBean.getId())) {
                id = agentBean.getId();
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getName())) {
                name = agentBean.getName();
                ev_linkman_name.setText(name);
                ev_linkman_name.setSelection(name.length());
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getTel())) {
                linkmanPhone = agentBean.getTel();
                ev_linkman_phone.setText(linkmanPhone);
                ev_linkman_phone.setSelection(linkmanPhone.length());
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getAreaId())) {
                areaId = agentBean.getAreaId();
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getAddr())) {
                addr = agentBean.getAddr();
                ev_house_address.setText(addr);
                ev_house_address.setSelection(addr.length());
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getIdcardFront())) {
                idcardFront = agentBean.getIdcardFront();
                // Tapping the delete label clears the URL and removes this view, so saveAgent
                // leaves idcardFront out of the request.
                LaberImgUpdataView lv = LaberImgUpdataView.newInstance(mContext, idcardFront, "删除");
                lv.tv_item_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        idcardFront = "";
                        ll_updata_shenfenzheng.removeView(lv);
                    }
                });
                ll_updata_shenfenzheng.addView(lv);
            }
            if (!StringUtils.isNullOrEmpty(agentBean.getCertificate())) {
                certificate = agentBean.getCertificate();
                LaberImgUpdataView lv = LaberImgUpdataView.newInstance(mContext, certificate, "删除");
                lv.tv_item_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        certificate = "";
                        ll_updata_zhengshu.removeView(lv);
                    }
                });
                ll_updata_zhengshu.addView(lv);
            }
            // An isAudit value of 2 is the only status handled here. It shows the hint dialog and
            // puts the bean's mark text into tv_not_ok.
            if (agentBean.getIsAudit() == 2){
                // 对于失败的审核，弹出对话框，提示用户"审核失败"，"修改信息"，。
                new MyDialog(mContext).builderHint("您申请房产经纪人认证未通过审核，请您及时修改认证信息方便工作人员再次审核哦~", "修改认证信息").setPos().show();
                tv_not_ok.setVisibility(View.VISIBLE);
                tv_not_ok.setText(agentBean.getMark());
            }
        }
    }

    /**
     * Handles every click listener registered in init.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_submit:
                // saveAgent runs only when all required fields pass validation.
                if (getViewData()) {
                    saveAgent();
                }
                break;
            case R.id.iv_updata_img:// 身份证照片
                // The picker opens only when verifyStoragePermissions returns false. onclickImg is
                // set first so the later upload result lands in the right slot.
                if (!CommonIntent.verifyStoragePermissions(this)) {
                    onclickImg = "idcardFront";
                    phonePhoto(1);
                }
                break;
            case R.id.iv_updata_zhengshu:// 证书照片
                if (!CommonIntent.verifyStoragePermissions(this)) {
                    onclickImg = "certificate";
                    phonePhoto(1);
                }
                break;
            case R.id.ll_citys_view: // 选择城市
                intent = new Intent(mContext, AreaCheckActivity.class);
                startActivityForResult(intent, CommonIntent.INTENT_AREA_CITY);
                break;
            case R.id.ll_area_view: // 选择县区
                // The county list needs cityId, and only the city picker result sets it.
                if (!StringUtils.isNullOrEmpty(cityId)) {
                    getSecond();
                } else {
                    if (toastView == null) {
                        toastView = new ToastView(mContext);
                    }
                    toastView.builder("请先选择城市").show();
                }
                break;
            case R.id.tv_agent_rule:// 图片上传规则。
                intent = new Intent(mContext, ImgListActivity.class);
                intent.putExtra("title", "照片上传规则");
                intent.putExtra("titleImg", 1);
                startActivity(intent);
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }

    /**
     * 验证输入框，并获取填写的信息
     *
     * @return 信息是否填写完整
     */
    private boolean getViewData() {
        // Checks run in order: name, phone, area, address. After the first failure, isNext is
        // false and the later toasts are skipped, so only one problem is reported. For example,
        // with both name and phone empty, only "请输入称呼" appears. All three text fields are still
        // read, and the images are not required.
        boolean isNext = true;
        if (toastView == null) {
            toastView = new ToastView(mContext);
        }
        name = ev_linkman_name.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            toastView.builder("请输入称呼").show();
            isNext = false;
        }
        linkmanPhone = ev_linkman_phone.getText().toString().trim();
        if (isNext && StringUtils.isNullOrEmpty(linkmanPhone)) {
            toastView.builder("请输入联系方式").show();
            isNext = false;
        }
        if (isNext && StringUtils.isNullOrEmpty(areaId)) {
            toastView.builder("请选择地区").show();
            isNext = false;
        }
        addr = ev_house_address.getText().toString().trim();
        if (isNext && StringUtils.isNullOrEmpty(addr)) {
            toastView.builder("请输入您的详细地址").show();
            isNext = false;
        }

        return isNext;
    }

    /**
     * 处理城市、县区选择和图片选择的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as leaving a picker without choosing, is ignored for every request
        // code.
        if (data != null) {
            // City and county results are accepted whatever resultCode is; only the photo branch
            // checks RESULT_OK.
            if (requestCode == CommonIntent.INTENT_AREA_CITY) {// 城市选择
                AreaBean areaB = (AreaBean) data.getSerializableExtra("areaBean");
                if (areaB != null) {
                    // Choosing a different city clears areaId and the county text, so a county
                    // from the previous city cannot be submitted. Picking the same city again
                    // keeps the county.
                    if (!TextUtils.equals(cityId, areaB.getAreaId())) {
                        areaId = null;
                        tv_area_view.setText("");
                    }
                    cityId = areaB.getAreaId();
                    tv_citys_view.setText(areaB.getAreaName());
                }
            }
            if (requestCode == CommonIntent.INTENT_AREA) { // 区域控件
                areaId = data.getStringExtra("areaId");
                tv_area_view.setText(data.getStringExtra("areaName"));
            }
            if (requestCode == CommonIntent.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) { // 照相或相册选图
                List<String> Paths = Matisse.obtainPathResult(data);
                // Only exactly one path is uploaded, which matches maxSelectable(1) from both
                // callers. The loading shown here is hidden in uploadFilesSuccess or
                // uploadFilesFailed.
                if (Paths != null && Paths.size() == 1) {
                    File file = new File(Paths.get(0));
                    showLoading("");
                    presenter.uploadOneFile(file);
                }
            }
        }
    }

    /**
     * 手机拍照，相册，本地文件
     *
     * @param max
     */
    public void phonePhoto(int max) {
        // The GIF filter limit is 5 * Filter.K * Filter.K bytes. With K = 1024 that is 5,242,880
        // bytes. forResult(CommonIntent.REQUEST_CODE_CHOOSE) must stay in step with onActivityResult.
        Matisse.from((Activity) mContext).choose(MimeType.ofImage(), true).theme(R.style.Matisse_Dracula)
                .countable(true).capture(true).captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider", "test")).maxSelectable(max)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K)).gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).imageEngine(new Glide4Engine()).originalEnable(true)
                .maxOriginalSize(10).autoHideToolbarOnSingleTap(true).forResult(CommonIntent.REQUEST_CODE_CHOOSE);
    }

    /**
     * 提交认证信息，添加，更新
     */
    private void saveAgent() {
        // Loading is hidden by saveSuccess, refreshFailed or onInitError.
        showLoading(null);
        map.clear();
        // Each field is added only when non-empty, so a deleted image is left out of the request
        // rather than sent as an empty value.
        if (!StringUtils.isNullOrEmpty(name)) {
            map.put("name", name);
        }
        if (!StringUtils.isNullOrEmpty(linkmanPhone)) {
            map.put("tel", linkmanPhone);
        }
        if (!StringUtils.isNullOrEmpty(areaId)) {
            map.put("areaId", areaId);
        }
        if (!StringUtils.isNullOrEmpty(addr)) {
            map.put("addr", addr);
        }
        if (!StringUtils.isNullOrEmpty(idcardFront)) {
            map.put("idcardFront", idcardFront);
        }
        if (!StringUtils.isNullOrEmpty(certificate)) {
            map.put("certificate", certificate);
        }
        if (!StringUtils.isNullOrEmpty(id)) {//有值就是更新
            map.put("id", id);
            presenter.updataAgent(map);
        } else {//添加
            // uid is sent only when creating; an update identifies the record by id.
            map.put("uid", User.getUserInstance().getUid());
            presenter.saveAgent(map);
        }
    }

    /***
     * 获取某个经济人的信息。
     */
    private void getData() {
        // Only an existing agent is fetched; the result arrives in getAgentInfoSuccess.
        if (!StringUtils.isNullOrEmpty(id)) {
            showLoading(null);
            map.clear();
            map.put("id", id);
            presenter.getAgentInfo(map);
        }
    }

    /**
     * Wraps the fetched county list in an AreasBean and passes the current areaId along with it.
     * The choice returns through onActivityResult under INTENT_AREA.
     */
    private void isClickqy() {
        AreasBean areas = new AreasBean();
        Intent intent = new Intent(mContext, AreaActivity.class);
        areas.setArea(areaList);
        intent.putExtra("areaId", areaId);
        intent.putExtra("areas", areas);
        startActivityForResult(intent, CommonIntent.INTENT_AREA);
    }

    /***
     * 获取城市下的区域
     */
    private void getSecond() {
        // The result goes to getCountySuccess, which opens the county picker. A failure ends in
        // refreshFailed, which hides this loading.
        showLoading(null);
        map.clear();
        if (!StringUtils.isNullOrEmpty(cityId)) {
            map.put("cityId", cityId);
        }
        presenter.getCounty(map);
    }

/* ###################    方法重写   ########################################################## */

    /**
     * 获取成功
     *
     * @param response
     */
    @Override
    public void getAgentInfoSuccess(BaseResponse<AgentMap> response) {
        hideLoading();
        // agentBean, cityName and areaName are stored before initView, which reads all three.
        agentBean = response.getData().getAgent();
        cityName = response.getData().getCityName();
        areaName = response.getData().getAreaName();
        initView();
    }

    /**
     * 获取区域下的县区。
     *
     * @param response
     */
    @Override
    public void getCountySuccess(BaseResponse<List<AreaBean>> response) {
        hideLoading();
        // The list is stored and the picker opens at once, so every tap on the county row fetches
        // the list again.
        areaList = response.getData();
        isClickqy();
    }

    /**
     * Shared failure path for presenter requests. It hides any loading started by getData,
     * getSecond or saveAgent.
     */
    @Override
    public void refreshFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    /**
     * The screen closes only when the user presses the dialog button.
     */
    @Override
    public void saveSuccess(BaseResponse response) {
        hideLoading();
        new MyDialog(mContext).builderHint("您已申请房产经纪人认证，我们会尽快为您办理审核！\n联系电话:000-0000000", "我知道了").setPos(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    /**
     * Each slot holds one image: removeAllViews drops the previous one before the new view is
     * added. Its delete label clears the URL and empties the container.
     */
    @Override
    public void uploadFilesSuccess(UploadPicBean uploadpicBean) {
        hideLoading();
        // A null result or isSuccess false shows the generic failure message, and no field is
        // changed.
        if (uploadpicBean != null && uploadpicBean.isSuccess()) {
            toastView.builder("图片上传成功").show();
            String imgurl = uploadpicBean.getResult();
            if ("idcardFront".equals(onclickImg)) {
                // An empty URL in a successful response leaves the current image and field
                // unchanged.
                if (!StringUtils.isNullOrEmpty(imgurl)) {
                    idcardFront = imgurl;
                    ll_updata_shenfenzheng.removeAllViews();
                    LaberImgUpdataView lv = LaberImgUpdataView.newInstance(mContext, idcardFront, "删除");
                    lv.tv_item_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            idcardFront = "";
                            ll_updata_shenfenzheng.removeAllViews();
                        }
                    });
                    ll_updata_shenfenzheng.addView(lv);
                }
            }

            if ("certificate".equals(onclickImg)) {
                if (!StringUtils.isNullOrEmpty(imgurl)) {
                    certificate = imgurl;
                    ll_updata_zhengshu.removeAllViews();
                    LaberImgUpdataView lv = LaberImgUpdataView.newInstance(mContext, certificate, "删除");
                    lv.tv_item_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            certificate = "";
                            ll_updata_zhengshu.removeAllViews();
                        }
                    });
                    ll_updata_zhengshu.addView(lv);
                }


            }

        } else {
            showMsg("请求失败");
        }
    }

    @Override
    public void uploadFilesFailed(String message) {
        hideLoading();
        showMsg(message);
    }

    /**
     * Hides loading and shows a generic message instead of the throwable's text.
     */
    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from holding this destroyed view.
            presenter.detachView();
        }
    }

    /**
     * Applies the same slot logic as uploadFilesSuccess to a raw JSON reply, and dismisses pd
     * instead of calling hideLoading.
     */
    GsonObjectImgCallback callImgback = new GsonObjectImgCallback() {
        @Override
        public void onUi(JSONObject obj) {
            pd.dismiss();
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }

            // optBoolean returns false when "success" is missing, so such a reply takes the
            // failure branch.
            if (obj != null && obj.optBoolean("success")) {
                toastView.builder("图片上传成功").show();
                // optString returns "" when "result" is missing, and the empty checks below then
                // leave both slots unchanged.
                String imgurl = obj.optString("result");
                if ("idcardFront".equals(onclickImg)) {
                    if (!StringUtils.isNullOrEmpty(imgurl)) {
                        idcardFront = imgurl;
                        ll_updata_shenfenzheng.removeAllViews();
                        LaberImgUpdataView lv = LaberImgUpdataView.newInstance(mContext, idcardFront, "删除");
                        lv.tv_item_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                idcardFront = "";
                                ll_updata_shenfenzheng.removeAllViews();
                            }
                        });
                        ll_updata_shenfenzheng.addView(lv);
                    }
                }

                if ("certificate".equals(onclickImg)) {
                    if (!StringUtils.isNullOrEmpty(imgurl)) {
                        certificate = imgurl;
                        ll_updata_zhengshu.removeAllViews();
                        LaberImgUpdataView lv = LaberImgUpdataView.newInstance(mContext, certificate, "删除");
                        lv.tv_item_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                certificate = "";
                                ll_updata_zhengshu.removeAllViews();
                            }
                        });
                        ll_updata_zhengshu.addView(lv);
                    }


                }

            } else {
                toastView.builder("请求失败").show();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            if (toastView == null) {
                toastView = new ToastView(mContext);
            }
            toastView.builder("请求失败").show();
        }
    };
}
