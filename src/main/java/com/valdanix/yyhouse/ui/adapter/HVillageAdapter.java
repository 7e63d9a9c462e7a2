/*
 * Shows a housing estate card with the first picture from the item's comma-separated pics string,
 * its name, and its average price per square metre.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.VillageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HVillageAdapter extends BaseQuickAdapter<VillageBean, BaseViewHolder> {
    private Context context;
    /**
     * One buffer is shared by every bind. convert clears it first, so it holds only the current
     * item's pictures.
     */
    List<String> mBannerImages = new ArrayList<>();

    public HVillageAdapter(Context mContext, int layoutResId, @Nullable List<VillageBean> data) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageBean item) {
        mBannerImages.clear();
        if (!StringUtils.isNullOrEmpty(item.getPics())) {
            // Spaces are stripped before splitting, so "a.jpg, b.jpg" becomes ["a.jpg", "b.jpg"]
            // and a.jpg is loaded.
            List<String> strings = Arrays.asList(item.getPics().replace(" ", "").split(","));
            mBannerImages.addAll(strings);
        }
        ImageView iv_village_img = (ImageView) helper.getView(R.id.iv_village_img);
        if (mBannerImages.size() > 0) {
            Glide.with(context)
                    .load(mBannerImages.get(0))
                    .apply(MyApp.requestOptions)
                    .into(iv_village_img);
        } else {
            // Clearing both the Glide request and the drawable keeps a reused view from showing
            // the previous estate's picture.
            Glide.with(context).clear(iv_village_img);
            iv_village_img.setImageDrawable(null);
        }

        helper.setText(R.id.tv_village_name, item.getName())
                .setText(R.id.tv_village_price, "均价" + item.getAveragePrice() + "元/㎡");
    }
}
