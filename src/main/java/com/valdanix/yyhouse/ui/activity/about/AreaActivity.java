/*
 * Shows the areas carried in the launching intent as a list and returns the tapped one to the
 * caller with result code 10, with extras areaId and areaName. onCreate does all the work: it
 * reads the serialized AreasBean and the current areaId, then builds the list with
 * AreaListAdapter. It also swaps the title bar's back button for a close button, which finishes
 * without setting a result.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.AreasBean;
import com.valdanix.yyhouse.ui.adapter.AreaListAdapter;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
*类说明:选择区域列表
**/
public class AreaActivity extends BaseActivity{
    private AreaListAdapter areaListAdapter;

    RecyclerView rvShopList;
    TextView barTitleCenter;
    ImageView closeBtn;
    String areaId;
    Context mContext;
    /**
     * Stays null when the intent has no "areas" extra; areaList then stays the empty list, so the
     * screen shows no rows.
     */
    AreasBean areasBean = null;
    List<AreaBean> areaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        mContext = this;
        areaId = getIntent().getStringExtra("areaId");
        areasBean = (AreasBean) getIntent().getSerializableExtra("areas");
        if(areasBean!=null){
            areaList = areasBean.getArea();
        }
        findViewById(R.id.title_bar_back_btn).setVisibility(View.GONE);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("选择地区");
        closeBtn = (ImageView) findViewById(R.id.title_bar_close_btn);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(this::onClick);
        rvShopList = (RecyclerView) findViewById(R.id.recyclerview);
        rvShopList.addItemDecoration(new DividerItemDecoration(mContext, 1));
        rvShopList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        // The current areaId is handed to the adapter together with the list it displays.
        areaListAdapter = new AreaListAdapter(mContext,R.layout.item_area_info,areaList,areaId);
        rvShopList.setAdapter(areaListAdapter);
        areaListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Reads from areaList, the same list given to the adapter, so position maps
                // straight to the tapped area.
                intent.putExtra("areaId", areaList.get(position).getAreaId());
                intent.putExtra("areaName", areaList.get(position).getAreaName());
                setResult(10, intent);
                finish();
            }
        });

    }

    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_close_btn) {
            finish();
        }
    }
}
