/*
 * Offers two house publish modes and returns the chosen one to the caller. A link-styled text
 * opens an explanation image in WebViewActivity. Picking a mode puts "0" or "1" under
 * "infoPublishMode", sets result code 14 and closes the screen. The back button closes without
 * setting a result.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.ui.activity.adver.WebViewActivity;

public class HouseTypeActivity extends BaseActivity {

    Context mContext;
    TextView barTitleCenter;
    TextView tv_house_publish_mode;

    Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type);
        mContext = this;

        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("房源类型");

        tv_house_publish_mode = (TextView) findViewById(R.id.tv_house_publish_mode);
        tv_house_publish_mode.setOnClickListener(this::onClick);
        // setFlags replaces every paint flag, including anti-aliasing, so the next line must turn
        // anti-aliasing back on after the underline is set.
        tv_house_publish_mode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_house_publish_mode.getPaint().setAntiAlias(true);// 抗锯齿

        findViewById(R.id.tv_house_type_0).setOnClickListener(this::onClick);
        findViewById(R.id.tv_house_type_1).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.tv_house_publish_mode:
                // The image address is passed as the "url" extra and isTop as 1. This screen stays
                // open underneath and gets nothing back.
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://img.sample-host.example/upload/0jingtai/shuoming.jpg");
                intent.putExtra("isTop", 1);
                startActivity(intent);
                break;
            case R.id.tv_house_type_0:
                intent = new Intent();
                // Mode values are strings, not ints, so the caller must read them with
                // getStringExtra.
                intent.putExtra("infoPublishMode", "0");
                setResult(14, intent);
                finish();
                break;
            case R.id.tv_house_type_1:
                intent = new Intent();
                intent.putExtra("infoPublishMode", "1");
                setResult(14, intent);
                finish();
                break;
        }
    }
}
