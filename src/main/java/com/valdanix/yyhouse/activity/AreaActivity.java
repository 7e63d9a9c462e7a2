/*
 * Shows a pick-list of areas handed over by the caller and returns the one the user taps. The
 * caller passes a serialized AreasBean under "areas" and the current area id under "areaId".
 * onCreate unpacks both, swaps the back button for a close button and binds the list to an
 * AreaListAdapter in a vertical RecyclerView. A row tap sends back that row's id and name with
 * result code 10 and finishes. The close button finishes without setting any result.
 */
package com.valdanix.yyhouse.activity;

import android.app.Activity;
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
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.AreasBean;
import com.valdanix.yyhouse.fragment.adapter.AreaListAdapter;
import com.valdanix.yyhouse.view.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends Activity {
    TextView barTitleCenter;
    Context mContext;
    RecyclerView rvShopList;

    AreasBean areasBean = null;
    /**
     * Starts as an empty list so the adapter still gets a non-null list when the "areas" extra is
     * absent; it is replaced by the bean's list otherwise.
     */
    List<AreaBean> areaList = new ArrayList<>();
    private AreaListAdapter areaListAdapter;
    String areaId;
    ImageView closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        mContext = this;
        areaId = getIntent().getStringExtra("areaId");
        areasBean = (AreasBean) getIntent().getSerializableExtra("areas");
        if (areasBean != null) {
            // The adapter and the click handler share this one list object, so a clicked position
            // indexes straight into it.
            areaList = areasBean.getArea();
        }
        findViewById(R.id.title_bar_back_btn).setVisibility(View.GONE);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("选择地区");
        closeBtn = (ImageView) findViewById(R.id.title_bar_close_btn);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(this::onClick);
        rvShopList = (RecyclerView) findViewById(R.id.recyclerview);
        rvShopList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvShopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // areaId is passed through as given and may be null when the caller sent no "areaId"
        // extra.
        areaListAdapter = new AreaListAdapter(mContext, R.layout.item_area_info, areaList, areaId);
        rvShopList.setAdapter(areaListAdapter);
        areaListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("areaId", areaList.get(position).getAreaId());
                intent.putExtra("areaName", areaList.get(position).getAreaName());
                // Callers must check for result code 10, not RESULT_OK, before reading the
                // "areaId" and "areaName" extras.
                setResult(10, intent);
                finish();
            }
        });
    }

    /**
     * Only the close button is routed here; any other view id falls through the switch and does
     * nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_close_btn:
                finish();
                break;
        }
    }
}
