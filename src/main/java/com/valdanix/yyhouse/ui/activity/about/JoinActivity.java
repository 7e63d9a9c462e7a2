/*
 * Collects a job application. The job title comes from the launching intent's "job" extra, and the
 * name and phone are prefilled from the current User. A date is picked from a wheel dialog, and
 * images are chosen with Matisse and uploaded through the presenter. The server's returned image
 * names fill a three-column grid, and each item can be removed after a confirmation. On submit,
 * getData validates the fields and builds a comma-joined file string, savePro packs the non-empty
 * values into the shared map, and the presenter's saveJoin reports back through saveSuccess or
 * saveFailed.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.about.PresenterJoinActivity;
import com.valdanix.yyhouse.ui.adapter.RecyclerViewSwitchAdapter;
import com.valdanix.yyhouse.ui.iview.activity.about.IViewJoinActivity;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.GlideImageLoader;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.MyProgressDialog;
import com.valdanix.yyhouse.view.ToastView;
import com.valdanix.yyhouse.view.decoration.GifSizeFilter;
import com.valdanix.yyhouse.view.decoration.Glide4Engine;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

public class JoinActivity extends BaseActivity implements IViewJoinActivity {
    /**
     * Created in onCreate, or reattached if it is already set; it drives every IViewJoinActivity
     * callback below, and onDestroy detaches it.
     */
    PresenterJoinActivity presenter;

    Banner banner;
    TextView barTitleCenter, tv_job_work, tv_job_time;
    RecyclerView recyclerView;
    ClearEditText ev_job_name, ev_job_phone;
    private GridLayoutManager manager;
    private RecyclerViewSwitchAdapter hImgadapter;
    Context mContext;
    MyProgressDialog pd;

    /**
     * Form values read at submit; time stays null until the date dialog's OK button sets it, and
     * file holds the uploaded image names joined by commas.
     */
    String job, time, name, tel, file;
    /**
     * Reused request body; savePro clears it first so keys from an earlier failed attempt do not
     * carry into the next one.
     */
    Map<String, String> map = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_save);
        mContext = this;
        pd = new MyProgressDialog(mContext, "请稍候…");

        // May be null if the extra is missing; the job text then shows empty and savePro omits the
        // "title" key.
        job = getIntent().getStringExtra("job");
        tel = User.getUserInstance().getUserAccount();
        name = User.getUserInstance().getTrueName();

        if (presenter == null) {
            presenter = new PresenterJoinActivity(this);
        } else {
            presenter.attachView(this);
        }

        // init must run before initView and initBanner because they use the views it looks up.
        init();
        initRecyclerView();
        initBanner();
        initView();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("加入我们");

        //广告
        banner = (Banner) findViewById(R.id.home_banner);
        tv_job_work = (TextView) findViewById(R.id.tv_job_work);

        findViewById(R.id.ll_job_time).setOnClickListener(this::onClick);
        tv_job_time = (TextView) findViewById(R.id.tv_job_time);
        ev_job_name = (ClearEditText) findViewById(R.id.ev_job_name);
        ev_job_phone = (ClearEditText) findViewById(R.id.ev_job_phone);

        //上传图片
        findViewById(R.id.iv_img_updata).setOnClickListener(this::onClick);

        findViewById(R.id.btn_user_submit).setOnClickListener(this::onClick);
    }

    private void initView() {
        tv_job_work.setText(job);

        if (!StringUtils.isNullOrEmpty(name)) {
            ev_job_name.setText(name);
            // Puts the cursor after the prefilled text so typing continues at the end.
            ev_job_name.setSelection(name.length());
        }

        if (!StringUtils.isNullOrEmpty(tel)) {
            ev_job_phone.setText(tel);
            ev_job_phone.setSelection(tel.length());
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_count_switch);
        // Three images per row.
        manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // Starts with an empty list; uploadFilesSuccess appends to the same list that getData
        // returns, and getData in this activity turns it into the file string.
        hImgadapter = new RecyclerViewSwitchAdapter(mContext, R.layout.item_count_switch, new ArrayList<String>());
        //点击删除图片
        hImgadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_img:
                        MyDialog myDialog = new MyDialog(mContext);
                        myDialog.builderTitle("是否确认删除该图片", "取消", "确定").setPos(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position was captured when the item was tapped, so confirming
                                // removes that index from the adapter's list; notifyDataSetChanged
                                // then redraws the whole grid.
                                hImgadapter.getData().remove(position);
                                hImgadapter.notifyDataSetChanged();
                            }
                        }).show();
                        break;
                }
            }
        });
        recyclerView.setAdapter(hImgadapter);
    }

    public void initBanner() {
        // Images come from GetDataUtil; the banner plays automatically and changes page every 3000
        // milliseconds.
        banner.setBannerStyle(1).setImageLoader(new GlideImageLoader()).setImages(GetDataUtil.getJoinBannerImages())
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6).start();
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_img_updata) {
            // Allows up to ten images per pick; the chosen paths arrive in onActivityResult.
            phonePhoto(10);
        } else if (i == R.id.ll_job_time) {
            // Opens the date wheel preset to today, formatted to a string by DateUtil and parsed
            // back inside createDialog.
            createDialog(DateUtil.getDateToString(new Date()));
        } else if (i == R.id.title_bar_back_btn) {
            finish();
        } else if (i == R.id.btn_user_submit) {
            // Nothing is sent unless every required field passes.
            if (getData()) {
                savePro();
            }
        }
    }

    private boolean getData() {
        boolean canpost = true;

        // Checks run in the order time, name, phone; once one fails canpost is false and later
        // checks skip their toast, so only the first problem is shown, though name and tel are
        // still read from the fields.
        if (StringUtils.isNullOrEmpty(time)) {
            new ToastView(mContext).builder("请选择预约时间").show();
            canpost = false;
        }
        name = ev_job_name.getText().toString().trim();
        if (canpost && StringUtils.isNullOrEmpty(name)) {
            new ToastView(mContext).builder("请输入称呼").show();
            canpost = false;
        }
        tel = ev_job_phone.getText().toString().trim();
        if (canpost && StringUtils.isNullOrEmpty(tel)) {
            new ToastView(mContext).builder("请输入手机号码").show();
            canpost = false;
        }

        // List.toString gives, for example, [a.jpg, b.jpg]; removing spaces and brackets yields
        // a.jpg,b.jpg, and an empty list yields an empty string, so savePro leaves out "file".
        // Spaces inside a name are removed as well.
        file = hImgadapter.getData().toString().replace(" ", "").replace("[", "").replace("]", "");

        return canpost;
    }

    private void savePro() {
        map.clear();
        if (!StringUtils.isNullOrEmpty(job)) {
            map.put("title", job);
        }

        if (!StringUtils.isNullOrEmpty(time)) {
            map.put("time", time);
        }

        if (!StringUtils.isNullOrEmpty(name)) {
            map.put("name", name);
        }

        if (!StringUtils.isNullOrEmpty(tel)) {
            map.put("tel", tel);
        }

        if (!StringUtils.isNullOrEmpty(file)) {
            map.put("file", file);
        }

        // The outcome arrives later, in saveSuccess, saveFailed or onInitError.
        presenter.saveJoin(map);
    }

    private DateTimeWheelDialog createDialog(String setTime) {
        // The selectable range runs from January of ten years back, keeping today's day and time,
        // to today's date ten years ahead; for example, if the current year is Y, the earliest
        // choice is January of Y-10.
        int baseYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, baseYear - 10);
        minDate.set(Calendar.MONTH, 0); // 1月
        Date dateMin = minDate.getTime();
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, baseYear + 10);
        Date dateMax = maxDate.getTime();

        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(mContext);
        // The dialog is shown before it is configured, so the calls below change a dialog that is
        // already visible.
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(2); //设置显示项(是否显示某一项)
        dateTimeWheelDialog.setCancelButton("取消", null);
        dateTimeWheelDialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View button, @NonNull Date newValue) {
                // This is the only place time is set, and getData requires it before submitting.
                time = DateUtil.getDateToString(newValue);
                tv_job_time.setText(time);
                return false; //返回true,点击后将不会关闭
            }
        });
        dateTimeWheelDialog.setDateArea(dateMin, dateMax, true);
        dateTimeWheelDialog.updateSelectedDate(DateUtil.getStringToDate(setTime));

        return dateTimeWheelDialog;
    }

    public void phonePhoto(int num) {
        Matisse.from((Activity) mContext)
                .choose(MimeType.ofImage(), true) // 选择 mime 的类型
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider", "test"))
                .maxSelectable(num) // 图片选择的最多数量
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f) // 缩放比例
                .imageEngine(new Glide4Engine())    // 使用的图片加载引擎
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(CommonIntent.REQUEST_CODE_CHOOSE); // 设置作为标记的请求码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the Matisse picker is handled; a cancelled pick does
        // nothing.
        if (requestCode == CommonIntent.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                // The loading indicator is hidden again in uploadFilesSuccess, uploadFilesFailed
                // or onInitError.
                showLoading("");
                presenter.uploadMoreFiles(mSelected);
            }
        }
    }

    @Override
    public void saveSuccess(BaseResponse response) {
        hideLoading();
        showMsg(response.getMsg());
        // Closes the form only after a successful save; on failure the entered data stays for
        // another try.
        finish();
    }

    @Override
    public void saveFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void uploadFilesSuccess(UploadPicBean response) {
        hideLoading();
        if (response != null && response.isSuccess()) {
            showMsg("图片上传成功");
            // The result is a comma-separated list of stored names; for example, "x.jpg,y.jpg"
            // adds two grid items after any already uploaded.
            List<String> separated = Arrays.asList(response.getResult().split(","));
            if (separated.size() > 0) {
                hImgadapter.getData().addAll(separated);
                hImgadapter.notifyDataSetChanged();
            }
        } else {
            showMsg("请求失败");
        }
    }

    @Override
    public void uploadFilesFailed(String msg) {
        hideLoading();
        showMsg(msg);
    }

    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        showMsg("请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in onCreate.
        if (presenter != null) presenter.detachView();
    }
}
