/*
 * Shows a titled page of images stacked in a LinearLayout, all taken from the intent. It loads an
 * image with Glide from the "url" extra and adds a bundled image when "titleImg" is 1. Both can
 * appear, with the remote image first; with neither, only the title bar shows.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.base.BaseActivity;

public class ImgListActivity extends BaseActivity {

    TextView barTitleCenter;
    Context mContext;

    String title;
    String url;
    int titleImg;

    LinearLayout ll_img_list;
    ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list);
        mContext = this;
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleImg = getIntent().getIntExtra("titleImg", 0);

        // init runs after title is read, because it puts title into the title bar.
        init();

        if (!StringUtils.isNullOrEmpty(url)) {
            imageView = new ImageView(mContext);
            // -1 is MATCH_PARENT for both sides, so the loaded image fills the container's width
            // and height.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            Glide.with(mContext).load(url).apply(MyApp.requestOptions).into(imageView);
            ll_img_list.addView(imageView);
        }

        // titleImg defaults to 0 when absent. Only 1 adds an image; any other value adds nothing.
        if (titleImg != 0) {
            if (titleImg == 1) {
                imageView = new ImageView(mContext);
                imageView.setImageResource(R.mipmap.ic_agent_guize);
                ll_img_list.addView(imageView);
            }
        }
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText(title);
        ll_img_list = (LinearLayout) findViewById(R.id.ll_img_list);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }
}
