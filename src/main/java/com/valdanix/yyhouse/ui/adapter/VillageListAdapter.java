/*
 * Binds VillageBean items to list rows that show a cover image, name, address, building type and
 * average price, and opens VillageInfoActivity with the village uid when a row is tapped. The
 * cover is the first entry of the comma-separated pics string, loaded with Glide using the shared
 * MyApp.requestOptions. A local placeholder image is shown when pics is null or empty.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.ui.activity.village.VillageInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VillageListAdapter extends BaseQuickAdapter<VillageBean, BaseViewHolder> {

    /**
     * Scratch list shared by all binds and cleared at the start of each convert, so images from an
     * earlier item never carry over into the current row.
     */
    List<String> mBannerImages = new ArrayList<>();
    private Context context;

    public VillageListAdapter(Context context, int layoutResId, @Nullable List<VillageBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageBean item) {
        ImageView villageImg = helper.getView(R.id.iv_village_img);
        mBannerImages.clear();
        if (!StringUtils.isNullOrEmpty(item.getPics())) {
            // Every space is stripped before splitting, so "a.jpg, b.jpg" becomes ["a.jpg",
            // "b.jpg"] and only "a.jpg" is loaded below.
            List<String> imgs = Arrays.asList(item.getPics().replace(" ", "").split(","));
            mBannerImages.addAll(imgs);
        }
        if (mBannerImages.size() > 0) {
            Glide.with(context)
                    .load(mBannerImages.get(0))
                    .apply(MyApp.requestOptions)
                    .into(villageImg);
        } else {
            villageImg.setImageResource(R.mipmap.ic_not_zhanwei);
        }
        helper.setText(R.id.tv_village_name, item.getName());
        if (!StringUtils.isNullOrEmpty(item.getAddr())){
            helper.setText(R.id.tv_village_area, item.getAddr());
        } else {
            // An empty string is set explicitly because rows are recycled, and leaving the view
            // untouched would show an earlier item's address; the same holds for the building type
            // below.
            helper.setText(R.id.tv_village_area, "");
        }

        if (!StringUtils.isNullOrEmpty(item.getBuildType())) {
            helper.setText(R.id.tv_village_bq, item.getBuildType());
        } else {
            helper.setText(R.id.tv_village_bq, "");
        }

        // The raw price is followed by the per-square-metre unit, so 8500 becomes "8500元/㎡".
        helper.setText(R.id.tv_village_price, item.getAveragePrice() + "元/㎡");

        // A new listener replaces the old one on every bind, so the captured item is always the
        // one currently in this row.
        helper.getView(R.id.ll_village_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VillageInfoActivity.class);
                intent.putExtra("id", item.getUid());
                context.startActivity(intent);
            }
        });
    }
}
