/*
 * Settings screen offering password change, help, about, a version check and logout. Login state
 * is the "uid" entry in the "userInfo" preferences: the logout row is shown only when it is
 * non-empty, and it is re-read when the login screen returns. The version row compares the
 * installed version name with the server version cached in "appInfo" and opens VersionActivity
 * when they differ. Logout clears all of "userInfo", sends a broadcast and sets result 30 for the
 * caller.
 */
package com.valdanix.yyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.IosAlertDialog;
import com.valdanix.yyhouse.view.ToastView;

public class SetActivity extends BaseActivity {
    TextView barTitleCenter,tv_out_login,tv_version;
    Context mContext;
    String uid;
    private SharedPreferences shared;
    private SharedPreferences sharedApp;
    /**
     * serverVersion is read once in onCreate; localVersion comes from the package and falls back
     * to "1.0.0" if that lookup throws.
     */
    private String serverVersion, localVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        mContext = this;
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uid = shared.getString("uid", "");
        sharedApp = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        serverVersion = sharedApp.getString("version", "");
        init();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("设置");
        tv_out_login = findViewById(R.id.tv_out_login);
        tv_out_login.setOnClickListener(this::onClick);
        if (!"".equals(uid)){
            tv_out_login.setVisibility(View.VISIBLE);
        }else{
            tv_out_login.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_up_psd).setOnClickListener(this::onClick);
        findViewById(R.id.ll_question).setOnClickListener(this::onClick);
        findViewById(R.id.ll_about).setOnClickListener(this::onClick);
        findViewById(R.id.ll_version).setOnClickListener(this::onClick);
        tv_version = findViewById(R.id.tv_version);
        try {
            localVersion = GetDataUtil.getVersionName(mContext);
        } catch (Exception e) {
            // The fallback keeps both the version label and the later comparison working with a
            // non-null value.
            localVersion = "1.0.0";
            e.printStackTrace();
        }
        tv_version.setText("V"+localVersion);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.ll_up_psd:
                Intent intent = new Intent(this, ForgotPsdActivity.class);
                intent.putExtra("accountPsd", 0);
                startActivity(intent);
                break;
            case R.id.ll_question://常见问题
                uid = shared.getString("uid","");
                // Help requires login: logged-in users go to AboutActivity without the "about"
                // extra, others go to LoginActivity with request code 1 so onActivityResult can
                // refresh the logout row.
                if (!"".equals(uid)){
                    startActivity(new Intent(this, AboutActivity.class));
                }else{
                    startActivityForResult(new Intent(SetActivity.this, LoginActivity.class), 1);
                }
                break;
            case R.id.ll_about:
                Intent about = new Intent(this, AboutActivity.class);
                // The "about" extra set to "1" is what separates this launch from the help entry,
                // which opens the same activity without it.
                about.putExtra("about","1");
                startActivity(about);
                break;
            case R.id.tv_out_login://登出操作
                new IosAlertDialog(mContext).builder().setTitle("确定退出该账户？")
                        .setNegative("取消").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发送自定义广播
                        Intent Intent = new Intent("com.valdanix.yyhouse.base");
                        sendBroadcast(Intent);
                        //清空数据
                        shared.edit().clear().commit();
                        tv_out_login.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        // Result 30 reports the logout to the caller; the screen itself stays open
                        // until the user leaves.
                        setResult(30, intent);
                    }
                }).show();
                break;
            case R.id.ll_version:
                if(serverVersion != ""){
                    // Any difference, not only a newer server version, sends the user to
                    // VersionActivity.
                    if(!localVersion.equals(serverVersion)){
                        startActivity(new Intent(this, VersionActivity.class));
                    }else {
                        new ToastView(mContext).builder("您安装的已经是最新版本了！").show();
                    }
                }else{
                    new ToastView(mContext).builder("您安装的已经是最新版本了！").show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a login screen that returned data triggers a refresh; uid is re-read from
        // preferences to decide whether the logout row is shown.
        if (requestCode == 1&&data!= null) {
            uid = shared.getString("uid","");
            if (!"".equals(uid)){
                tv_out_login.setVisibility(View.VISIBLE);
            }else {
                tv_out_login.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
