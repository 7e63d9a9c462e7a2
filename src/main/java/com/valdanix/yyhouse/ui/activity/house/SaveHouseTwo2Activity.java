/*
 * Shows a title bar with a back button and a vertical RecyclerView with grey dividers. It also
 * builds a list of LaberBean entries, one per label in topScreen. The content view is set and
 * mContext is assigned before the list is built and the views are configured.
 */
package com.valdanix.yyhouse.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.LaberBean;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SaveHouseTwo2Activity extends BaseActivity {


    RecyclerView recyclerView;

    /**
     * Assigned in onCreate before init(), which needs it for the layout manager and the divider.
     */
    Context mContext;
    List<LaberBean> laberBeans = new ArrayList<>();

    /**
     * There are five labels, so five beans are built.
     */
    public static final String[] topScreen = {"城市", "房源标题", "小区名称", "户型", "面积"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_house_two2);
        mContext = this;
        getViewData();
        init();
    }

    private void getViewData(){
        // Clearing first means that rebuilding yields exactly one bean per label instead of
        // appending duplicates.
        laberBeans.clear();
        for (int i = 0;i<topScreen.length;i++){
            laberBeans.add(new LaberBean(1,topScreen[i],1));
        }
    }

    private void init(){
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        recyclerView = (RecyclerView) findViewById(R.id.rv_count_switch);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false));
        // The divider colour is passed as a resource id.
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
