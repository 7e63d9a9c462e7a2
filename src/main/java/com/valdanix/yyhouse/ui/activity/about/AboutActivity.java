/*
 * Serves two screens chosen by the "about" extra: an empty or missing value opens a feedback form,
 * and any other value opens a static about page with only a back button. On the form the user can
 * pick up to three images through Matisse. onActivityResult uploads one picture or several files,
 * and callImgback stores the returned comma-separated names in img and rebuilds the thumbnail row.
 * Submitting posts the user id plus any non-empty title, content and img. callback closes the
 * screen when the reply code is 0.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.Result;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.okhttp.GsonObjectCallback;
import com.valdanix.yyhouse.okhttp.GsonObjectImgCallback;
import com.valdanix.yyhouse.okhttp.OkHttp3Utils;
import com.valdanix.yyhouse.view.ClearEditText;
import com.valdanix.yyhouse.view.LaberImgView;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
    TextView barTitleCenter;
    ClearEditText ev_question;
    ClearEditText ev_question_phone;
    ClearEditText ev_question_content;
    LinearLayout ll_question_img;

    Context mContext;

    MyProgressDialog pd;

    String about;
    private SharedPreferences shared;
    /**
     * img holds the comma-separated names from the latest successful upload; each upload replaces
     * it, and submit sends it as is.
     */
    String uid,img;
    /**
     * 调用原生相册请求码
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    String title, content;
    /**
     * Reused on every submit; it is cleared first so keys from an earlier attempt don't carry
     * over.
     */
    Map<String, Object> map = new HashMap<String, Object>();

    GsonObjectImgCallback callImgback = new GsonObjectImgCallback() {

        @Override
        public void onUi(JSONObject json) {
            pd.dismiss();
            // Success is judged from the raw "success" flag in the JSON, not from a Result bean.
            if (json != null && json.optBoolean("success")) {
                new ToastView(mContext).builder("图片上传成功").show();
                String name = json.optString("result");
                if (name != null && !"".equals(name)) {
                    img = name;
                    // For example, "a.jpg,b.jpg" gives two names.
                    List<String> list = Arrays.asList(name.split(","));
                    if (list.size() > 0) {
                        // The row is rebuilt: it is cleared, the add tile is put back, and then
                        // each image is inserted at index 0. With names a then b the row ends as
                        // b, a, add tile, so the last name shows first.
                        ll_question_img.removeAllViews();
                        // A LaberImgView with an empty name serves as the add tile and reopens the
                        // picker with a limit of 3.
                        LaberImgView tempv = LaberImgView.newInstance(mContext,"");
                        tempv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                phonePhoto(3);
                            }
                        });
                        ll_question_img.addView(tempv);
                        for (String str : list) {
                            LaberImgView temp = LaberImgView.newInstance(mContext,str);
                            ll_question_img.addView(temp, 0);
                        }
                    }
                }
            } else {
                new ToastView(mContext).builder("请求失败").show();
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    GsonObjectCallback callback = new GsonObjectCallback<Result>() {

        @Override
        public void onUi(Result result, JSONObject json) {
            pd.dismiss();
            if (result != null) {
                new ToastView(mContext).builder(result.getMsg()).show();
                if(result.getCode() == 0){
                    finish();
                }
            }
        }

        @Override
        public void onFailed(Call call, IOException e) {
            pd.dismiss();
            new ToastView(mContext).builder("请求失败").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        about = getIntent().getStringExtra("about");
        pd = new MyProgressDialog(mContext, "请稍候…");
        // Falls back to an empty string when no user is logged in, and submit sends that value as
        // userId.
        uid = User.getUserInstance().isLogin() ? User.getUserInstance().getUid() : "";
        // Only the form layout runs init, so on the about page the form fields stay null and only
        // the back button is wired.
        if(about == null || "".equals(about)){
            setContentView(R.layout.activity_question);
            init();
        }else{
            setContentView(R.layout.activity_about);
            barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
            barTitleCenter.setText("关于我们");
        }
        // Both layouts must contain title_bar_back_btn, since it is wired after either branch.
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
    }

    private void init() {
        ev_question = (ClearEditText) findViewById(R.id.ev_question);
        ev_question_phone = (ClearEditText) findViewById(R.id.ev_question_phone);
        ev_question_content = (ClearEditText) findViewById(R.id.ev_question_content);
        findViewById(R.id.btn_submit).setOnClickListener(this::onClick);
        ll_question_img = (LinearLayout) findViewById(R.id.ll_question_img);

        LaberImgView tempv = LaberImgView.newInstance(mContext,"");
        tempv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePhoto(3);
            }
        });
        ll_question_img.addView(tempv);
    }

    /**
     * size caps how many images one pick can return; every caller here passes 3. The capture
     * strategy uses the app's file provider so camera shots get a path that can be shared.
     */
    public void phonePhoto(int size) {
        Matisse.from((Activity) mContext)
                .choose(MimeType.ofImage(), true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(true)//开启相机
                .captureStrategy(new CaptureStrategy(true, "com.valdanix.yyhouse.fileprovider", "test"))
                .maxSelectable(size)//照片选择的大小
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .originalEnable(true)     //是否显示原图
                .maxOriginalSize(10)//原图大小上限
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes and cancelled picks skip the upload and go straight to super.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);

            // A single path uses the one-picture upload and several paths use the multi-file
            // upload; both report to callImgback. The two size checks don't overlap, and an empty
            // list uploads nothing.
            if (path != null && path.size() == 1) {
                File tempFile = new File(path.get(0));
                pd.show();
                OkHttp3Utils.getInstance();
                OkHttp3Utils.uploadPic("https://www.api.example//uploadPicOSS", tempFile, path.get(0), callImgback);
            }
            if (path != null && path.size() > 1) {
                pd.show();
                OkHttp3Utils.getInstance();
                OkHttp3Utils.upLoadFile("https://www.api.example//uploadFiles", path, callImgback);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.btn_submit:
                title = ev_question.getText().toString();
                content = ev_question_content.getText().toString();
                // Empty fields are left out of the map instead of being sent as blanks; userId is
                // always included.
                pd.show();
                map.clear();
                map.put("userId", uid);
                if (title != null && !"".equals(title)) {
                    map.put("title", title);
                }
                if (content != null && !"".equals(content)) {
                    map.put("content", content);
                }
                if (img != null && !"".equals(img)) {
                    map.put("img", img);
                }
                OkHttp3Utils.getInstance();
                OkHttp3Utils.doPost("https://www.api.example//api/setup/saveQuestion.do", map, callback);
                break;
        }
    }
}
