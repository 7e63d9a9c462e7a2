/*
 * Splash screen that asks the presenter for the latest app version, then waits five seconds before
 * moving on. initData starts Baidu statistics, reads the local version name, requests the server
 * version, and asks for location permission when neither fine nor coarse access is granted. Both
 * getVersionSuccess and getVersionFailed start the countdown, so the timer only begins once the
 * version call has answered. When it ends, a non-empty server version that differs from the local
 * one opens VersionActivity; otherwise AdvertActivity opens. The tip image cancels the timer and
 * opens a web page.
 */
package com.valdanix.yyhouse.ui.activity.adver;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivityWithPresenter;
import com.valdanix.yyhouse.bean.VersionBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.adver.PresenterStartActivity;
import com.valdanix.yyhouse.ui.activity.about.VersionActivity;
import com.valdanix.yyhouse.ui.iview.activity.adver.IViewStartActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页
 */
public class StartActivity extends BaseActivityWithPresenter<PresenterStartActivity> implements IViewStartActivity {

    private int countdown;
    /**
     * serverVersion stays null unless a successful response carries data. A null value sends the
     * end of the countdown to AdvertActivity.
     */
    private String localVersion,serverVersion;
    private SharedPreferences shared;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                countdown--;
                // The five ticks run 5 to 0. On the tick that reaches 0 the screen picks its next
                // activity and finishes.
                if (countdown < 1) {
                    /**
                     * 判断有没有版本更新，如果有版本更新就跳转刚到版本更新页面，没有再去到广告页
                     */
                    if(serverVersion !=null && !"".equals(serverVersion) && !localVersion.equals(serverVersion)){
                        Intent versionIntent = new Intent(mContext, VersionActivity.class);
                        startActivity(versionIntent);
                    }else{

                        Intent intent = new Intent(mContext, AdvertActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else
                    handler.sendEmptyMessageDelayed(200, 1000);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected PresenterStartActivity createPresenter() {
        return new PresenterStartActivity(this);
    }

    @Override
    protected void initData() {
        StatService.start(this);
        // Mode 0 is Context.MODE_PRIVATE.
        shared = getSharedPreferences("appInfo",0);
        findViewById(R.id.iv_goto_zx).setOnClickListener(this::onClick);
        // If the version name cannot be read, the exception is only printed and localVersion stays
        // null.
        try {
            localVersion = GetDataUtil.getVersionName(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
        getVersion();

        // The request is made only when both location permissions are missing; holding either one
        // skips it. It does not wait for the version call.
        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            //先判断有没有权限
            ActivityCompat.requestPermissions(this, CommonIntent.PERMISSIONS_LOCATION, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_goto_zx:
                // Clears pending ticks so the timer cannot also open VersionActivity or
                // AdvertActivity after the web page starts.
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://www.house-app.example/webview/qidong");
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * 获取版本号
     */
    private void getVersion() {

        // Runs before the presenter call so mParams is prepared when getVersion reads it.
        initMparams();
        presenter.getVersion(mParams);
    }

    public void Countdown() {
        countdown = 5;
        handler.sendEmptyMessageDelayed(200, 1000);
    }

    @Override
    public void getVersionSuccess(BaseResponse<VersionBean> response) {
        if(response.getData() != null){
            // commit() writes synchronously, so the stored version, url and description are saved
            // before the countdown starts.
            shared.edit()
                    .putString("version",response.getData().getVersion())
                    .putString("url",response.getData().getUrl())
                    .putString("description",response.getData().getDescription())
                    .commit();
            serverVersion = response.getData().getVersion();

        }
        Countdown();
    }

    @Override
    public void getVersionFailed(String msg) {

        // A failed check still starts the countdown. With serverVersion unset, the splash then
        // goes to AdvertActivity.
        Countdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }



}
