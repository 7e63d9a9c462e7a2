/*
 * Shows a full-screen image advert reached from a push notification. onCreate inflates the layout
 * and wires the title-bar back button to finish(). It then loads a bundled mipmap drawable into
 * the image view through Glide, so the picture shown does not depend on any push payload data.
 * Both the title-bar button and the system back key simply close this screen.
 */
package com.valdanix.yyhouse.ui.activity.adver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;

/**
 * 通过极光推送过来的的图片广告
 */

public class AdImgFromJPushActivity extends BaseActivity {

    TextView mTitle;
    ImageView iv_img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_img_fromjpush);

        findViewById(R.id.title_bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.title_bar_title_center);
        iv_img = (ImageView) findViewById(R.id.iv_adver);
        Glide.with(AdImgFromJPushActivity.this).load(R.mipmap.ad_test).into(iv_img);

    }

    @Override
    public void onBackPressed() {

        // Back only finishes this activity and starts no other screen.
        finish();
    }
}
