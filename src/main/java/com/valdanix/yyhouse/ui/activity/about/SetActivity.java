/*
 * Shows the settings screen. The logout entry appears only while a user is logged in, and the
 * app's version name is displayed. Taps route to the password change, help, about and update
 * screens. The update row compares the local version name with a server version cached under
 * "version" in the "appInfo" preferences. Logout broadcasts, clears the user and sets result code
 * 30 for the caller.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.ui.activity.login.ForgotPsdActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.IosAlertDialog;
import com.valdanix.yyhouse.view.ToastView;

/**
 * Description: 设置页面
 */


public class SetActivity extends BaseActivity {
    Context mContext;
    TextView barTitleCenter, tv_out_login, tv_version;
    private SharedPreferences sharedApp;

    private String localVersion, serverVersion; //本地及服务器版本信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        mContext = this;
        sharedApp = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        // An empty string means no server version is stored, and the version row then treats the
        // app as up to date.
        serverVersion = sharedApp.getString("version", "");

        init();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("设置");

        tv_out_login = (TextView) findViewById(R.id.tv_out_login);
        tv_out_login.setOnClickListener(this::onClick);
        if (User.getUserInstance().isLogin()) {
            tv_out_login.setVisibility(View.VISIBLE);
        } else {
            tv_out_login.setVisibility(View.GONE);
        }

        findViewById(R.id.ll_up_psd).setOnClickListener(this::onClick);
        findViewById(R.id.ll_question).setOnClickListener(this::onClick);
        findViewById(R.id.ll_about).setOnClickListener(this::onClick);
        findViewById(R.id.ll_version).setOnClickListener(this::onClick);

        tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            // If the version name cannot be read, 1.0.0 is both shown and used for the update
            // comparison.
            localVersion = GetDataUtil.getVersionName(mContext);
        } catch (Exception e) {
            localVersion = "1.0.0";
            e.printStackTrace();
        }
        tv_version.setText("V" + localVersion);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_up_psd:
                Intent intent = new Intent(SetActivity.this, ForgotPsdActivity.class);
                // ForgotPsdActivity is reused here, and this extra value selects which mode it
                // opens in.
                intent.putExtra("accountPsd", 0);//修改密码
                startActivity(intent);
                break;
            case R.id.ll_question:
                // Help needs a login; otherwise the login screen opens with request code 1, which
                // onActivityResult uses to refresh the logout row.
                if (User.getUserInstance().isLogin()) {
                    startActivity(new Intent(SetActivity.this, AboutActivity.class));
                } else {
                    startActivityForResult(new Intent(SetActivity.this, LoginActivity.class), 1);
                }
                break;
            case R.id.ll_about:
                Intent about = new Intent(SetActivity.this, AboutActivity.class);
                // The "about" extra distinguishes this entry from the help entry, which opens the
                // same activity without it.
                about.putExtra("about", "1");
                startActivity(about);
                break;
            case R.id.ll_version:
                // 当前版本不是最新
                if (!"".equals(serverVersion) && !localVersion.equals(serverVersion)) {
                    startActivity(new Intent(SetActivity.this, VersionActivity.class));
                } else {
                    new ToastView(mContext).builder("您安装的已经是最新版本了！").show();
                }
                break;
            case R.id.tv_out_login:
                new IosAlertDialog(mContext).builder().setTitle("确定退出该账户？").setNegative("取消").setPositiveButton("确定",
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Sends a broadcast with this action before the logged-in user is
                                // cleared.
                                Intent intent = new Intent("com.valdanix.yyhouse.base");
                                sendBroadcast(intent);
                                User.getUserInstance().logoutUser();
                                tv_out_login.setVisibility(View.GONE);
                                Intent intentBack = new Intent();
                                // Result code 30 is set but the screen stays open; the caller
                                // receives it once the user leaves.
                                setResult(30, intentBack);
                            }
                        }).show();
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1) {
            // Refreshes the logout row only when the login screen returned an Intent; a null
            // result leaves the row unchanged.
            if (data != null) {
                if (User.getUserInstance().isLogin()) {
                    tv_out_login.setVisibility(View.VISIBLE);
                } else {
                    tv_out_login.setVisibility(View.GONE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
