/*
 * Binds one house listing per row: cover image through Glide, title, a spec line built from area,
 * layout, orientation and floor, a fixed 优选 label, total and unit price, and an advert image shown
 * only for flagged items. Tapping the row opens HouseInfoActivity with the house id. Each bind
 * first resets every field it may change, because rows are recycled.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoActivity;
import com.valdanix.yyhouse.utils.DoubleUtil;
import com.valdanix.yyhouse.utils.UIUtil;
import com.valdanix.yyhouse.view.LaberTitleView;

import java.util.List;

/**
 * 适配器：适用房源列表显示
 */
public class ShopListAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {

    /**
     * Used for Glide and the screen width, while the label and click handler use the inherited
     * mContext.
     */
    private Context context;

    public ShopListAdapter(Context context, int layoutResId, @Nullable List<HouseBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBean item) {
        LinearLayout llHouse = helper.getView(R.id.ll_house);
        ImageView ivHomeLogo = helper.getView(R.id.iv_home_logo);
        Glide.with(context).load(item.getHouseImg()).apply(MyApp.requestOptions).into(ivHomeLogo);
        //房源标题
        helper.setText(R.id.tv_home_title, item.getHouseTitle());
        //描述
        String text = "";
        // Example: 89㎡, 3 rooms, 2 halls, 1 toilet, orientation 南 and floor 中层 give "89㎡ / 3室2厅1卫
        // / 南 / 中层". Zero counts and null or empty names are left out, so when acreage is null the
        // text starts with " / ".
        if (item.getHouseAcreage()!=null){
            text = item.getHouseAcreage()+"㎡";
        }
        if (item.getHouseRoom()!=0){
            text = text+" / "+item.getHouseRoom()+"室";
        }
        if (item.getHouseHall()!=0){
            text = text+item.getHouseHall()+"厅";
        }
        if (item.getHouseToilet()!=0){
            text = text+item.getHouseToilet()+"卫";
        }
        if (item.getHouseDirectionName()!=null&&!"".equals(item.getHouseDirectionName())){
            text = text+" / "+item.getHouseDirectionName();
        }
        if (item.getFloorLevelName()!=null&&!"".equals(item.getFloorLevelName())){
            text = text+" / "+item.getFloorLevelName();
        }
        helper.setText(R.id.tv_home_location, text);
        //标签
        LinearLayout llHomeLaber = helper.getView(R.id.lL_home_laber);
        for (int i = 0; i <1 ; i++) {
            LaberTitleView laberTitleView = LaberTitleView.newInstance(mContext,"优选");
            // Clearing before adding leaves a recycled row with exactly one label.
            llHomeLaber.removeAllViews();
            llHomeLaber.addView(laberTitleView);
        }
        //价格
        helper.setText(R.id.tv_price, "");
        // The price was blanked just above, so a recycled row never shows an old price when
        // expectPrice is null.
        if (item.getExpectPrice()!=null) {
            helper.setText(R.id.tv_price, item.getExpectPrice()+"万");
        }
        //单价
        helper.setText(R.id.tv_original_price, "");
        if (item.getExpectPrice()!=null&&item.getHouseAcreage()!=null){
            if (item.getExpectPrice()>0&&item.getHouseAcreage()>0){
                // expectPrice is in 万 (10,000 yuan), so it is scaled before dividing by the area;
                // 150 over 100㎡ gives 1500000 / 100 = 15000 元/平. Both values must be positive, so
                // a zero area never reaches the division.
                double p = DoubleUtil.divide(item.getExpectPrice()*10000,item.getHouseAcreage());
                helper.setText(R.id.tv_original_price, p+"元/平");
            }
        }
        llHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HouseInfoActivity.class);
                // HouseInfoActivity receives the listing under the extra key "houseId".
                intent.putExtra("houseId", item.getHouseId());
                mContext.startActivity(intent);
            }
        });

        ImageView ivAdver = helper.getView(R.id.iv_adver);
        // Hidden first, so a recycled row that held an advert loses the image unless this item is
        // flagged too.
        ivAdver.setVisibility(View.GONE);
        if (item.getIsAdver()==1){
            ViewGroup.LayoutParams lp = ivAdver.getLayoutParams();
            // Integer math sets the height to 11/37 of the screen width; a 1080 px wide screen
            // gives 11880 / 37 = 321 px.
            lp.height = UIUtil.getScreenWidth(context)*11/37;
            ivAdver.setLayoutParams(lp);
            ivAdver.setVisibility(View.VISIBLE);
        }
    }
}
