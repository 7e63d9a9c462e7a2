/*
 * Lays out image URLs as square thumbnails, three across the screen, each loaded with Glide. Each
 * thumbnail has a tv_item_img view whose taps go to the adapter's child click listener.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.utils.UIUtil;

import java.util.List;

public class RecyclerViewSwitchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private int type;

    public RecyclerViewSwitchAdapter(Context mContext, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public RecyclerViewSwitchAdapter(Context mContext, int layoutResId, @Nullable List<String> data, int type) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_img);
        // Three tiles share the screen width minus UIUtil.dp2px(mContext, 30). If that call
        // returns 90 on a 1080 px screen, each tile is 330 px square.
        int wi = (int) ((UIUtil.getScreenWidth(mContext) - UIUtil.dp2px(mContext, 30)) / 3f);
        // New LinearLayout params replace any earlier ones and set width and height to the same
        // value.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(wi, wi));
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        Glide.with(mContext).load(item).apply(MyApp.requestOptions).into(imageView);
        // The view is made visible on every bind, so every tile shows it, including reused ones.
        helper.getView(R.id.tv_item_img).setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.tv_item_img);
    }
}
