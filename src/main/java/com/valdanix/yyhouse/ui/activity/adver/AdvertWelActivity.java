/*
 * Welcome advert page that always leads on to MainActivity. Both the title-bar back button and the
 * hardware back key start MainActivity and then finish this screen. They never merely close it.
 */
package com.valdanix.yyhouse.ui.activity.adver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;

/**
 * 启动页广告页
 */
public class AdvertWelActivity extends BaseActivity {
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_wel);
        mContext = this;
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {

        switch (view.getId()) {
            // Same outcome as the back key handled in onKeyDown, so both exits land on
            // MainActivity.
            case R.id.title_bar_back_btn:
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * Back opens MainActivity and finishes. Every other key keeps its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:// 监控/拦截/屏蔽返回键

                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
