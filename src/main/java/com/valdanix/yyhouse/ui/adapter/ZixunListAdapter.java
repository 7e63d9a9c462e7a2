/*
 * Binds ZixunBean items through BaseQuickAdapter using the same row rules as the plain adapter.
 * The first pic becomes the thumbnail, or the image is hidden, and the top badge shows only when
 * isTop is 1. The click count gets a "+" above 999, and the creation date is shown or replaced by
 * an empty string. No placeholder row is produced here for an empty list.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZixunListAdapter extends BaseQuickAdapter<ZixunBean, BaseViewHolder> {

    private Context context;

    public ZixunListAdapter(Context context, int layoutResId, @Nullable List<ZixunBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZixunBean item) {
        List<String> mBannerImages = new ArrayList<>();
        mBannerImages.clear();
        if (!StringUtils.isNullOrEmpty(item.getPics())) {
            // Spaces are removed before splitting on commas, so " x.png ,y.png" yields ["x.png",
            // "y.png"], and only the first entry is loaded.
            List<String> imgs = Arrays.asList(item.getPics().replace(" ", "").split(","));
            mBannerImages.addAll(imgs);
        }

        ImageView iv_zx_dan_img = helper.getView(R.id.iv_zx_dan_img);
        // Visibility is set in both branches because the holder may be recycled from a row that
        // hid or showed the image.
        if (mBannerImages.size() > 0) {
            iv_zx_dan_img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mBannerImages.get(0))
                    .apply(MyApp.requestOptions)
                    .into(iv_zx_dan_img);
        } else {
            iv_zx_dan_img.setVisibility(View.GONE);
        }

        TextView tv_zx_top = helper.getView(R.id.tv_zx_top);
        // Only isTop equal to 1 shows the badge; any other value hides it.
        if (item.getIsTop() == 1) {
            tv_zx_top.setVisibility(View.VISIBLE);
        } else {
            tv_zx_top.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_zx_title, item.getTitle());
        if (item.getClickNum() > 999) {
            helper.setText(R.id.tv_zx_looknum, item.getClickNum() + "+");
        } else {
            helper.setText(R.id.tv_zx_looknum, item.getClickNum() + "");
        }
        // A null creation time clears the date instead of passing null to DateUtil.
        if (item.getCreateTime() != null) {
            helper.setText(R.id.tv_zx_date, DateUtil.getDateToStringDian(item.getCreateTime()));
        } else {
            helper.setText(R.id.tv_zx_date, "");
        }
    }
}
