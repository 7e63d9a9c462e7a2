/*
 * Plain RecyclerView adapter for ZixunBean items that shows a single not_data placeholder row when
 * the list is empty. For an empty list getItemCount reports 1 and getItemViewType returns
 * VIEW_TYPE_EMPTY. onCreateViewHolder then inflates the placeholder, and onBindViewHolder skips it
 * because it is not a MyViewHolder. A non-empty list uses item_zx_list rows with an optional
 * thumbnail, a top badge, the title, the click count and the creation date.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZixunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Must be non-null, because getItemCount and getItemViewType call size() on it directly.
     */
    private List<ZixunBean> mList;
    private Context context;

    public ZixunAdapter(Context context, List<ZixunBean> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.not_data, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used to wrap
            // the placeholder view.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_zx_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            ZixunBean zixunBean = mList.get(position);
            // A fresh list is made for each bind, so no image state is shared between rows.
            List<String> mBannerImages = new ArrayList<>();
            mBannerImages.clear();
            if (!StringUtils.isNullOrEmpty(zixunBean.getPics())) {
                List<String> imgs = Arrays.asList(zixunBean.getPics().replace(" ", "").split(","));
                mBannerImages.addAll(imgs);
            }

            // With no pics the thumbnail is set to GONE so the text takes its space. VISIBLE is
            // restored explicitly because a recycled holder may have been hidden earlier.
            if (mBannerImages.size() > 0) {
                myHolder.iv_zx_dan_img.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(mBannerImages.get(0))
                        .apply(MyApp.requestOptions)
                        .into(myHolder.iv_zx_dan_img);
            } else {
                myHolder.iv_zx_dan_img.setVisibility(View.GONE);
            }

            if (zixunBean.getIsTop() == 1) {
                myHolder.tv_zx_top.setVisibility(View.VISIBLE);
            } else {
                myHolder.tv_zx_top.setVisibility(View.GONE);
            }
            myHolder.tv_zx_title.setText(zixunBean.getTitle());

            // Counts above 999 get a trailing plus, so 1500 shows "1500+" while 999 shows "999".
            if (zixunBean.getClickNum() > 999) {
                myHolder.tv_zx_looknum.setText(zixunBean.getClickNum() + "+");
            } else {
                myHolder.tv_zx_looknum.setText(zixunBean.getClickNum() + "");
            }
            if (zixunBean.getCreateTime() != null) {
                myHolder.tv_zx_date.setText(DateUtil.getDateToStringDian(zixunBean.getCreateTime()));
            } else {
                myHolder.tv_zx_date.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {

        if (mList.size() == 0) {
            //如果集合为空的时候，让Adapter第一次返回第一个空布局
            return 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty. With items, every position is
        // VIEW_TYPE_ITEM; with none, the single reported position is VIEW_TYPE_EMPTY.
        if (mList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them without
     * repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_zx_dan_img;
        private TextView tv_zx_top, tv_zx_title, tv_zx_looknum, tv_zx_date;

        public MyViewHolder(View view) {
            super(view);
            iv_zx_dan_img = (ImageView) view.findViewById(R.id.iv_zx_dan_img);
            tv_zx_top = (TextView) view.findViewById(R.id.tv_zx_top);
            tv_zx_title = (TextView) view.findViewById(R.id.tv_zx_title);
            tv_zx_looknum = (TextView) view.findViewById(R.id.tv_zx_looknum);
            tv_zx_date = (TextView) view.findViewById(R.id.tv_zx_date);
        }
    }
}
