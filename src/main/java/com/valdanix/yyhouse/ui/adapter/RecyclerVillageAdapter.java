/*
 * Shows housing estate cards in a RecyclerView backed by a list it edits in place.
 * onBindViewHolder loads the first picture from the comma-separated pics string and fills the name
 * and average price. Tapping a card opens VillageInfoActivity with the item's uid as the "id"
 * extra. setData, add and remove change the list and send the matching RecyclerView notification
 * so the rows update.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.ui.activity.village.VillageInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerVillageAdapter extends RecyclerView.Adapter<RecyclerVillageAdapter.ItemViewHolder> {

    private List<VillageBean> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Scratch list shared by every bind and cleared at its start, so it holds only the pictures of
     * the item being bound.
     */
    List<String> mBannerImages = new ArrayList<>();

    public RecyclerVillageAdapter(Context context, List<VillageBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @TargetApi(15)
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final VillageBean item = list.get(position);
        mBannerImages.clear();
        if (!StringUtils.isNullOrEmpty(item.getPics())) {
            // Spaces are removed before splitting on commas, so pics of "x.png, y.png" loads
            // x.png.
            List<String> strings = Arrays.asList(item.getPics().replace(" ", "").split(","));
            mBannerImages.addAll(strings);
        }

        if (mBannerImages.size() > 0) {

            Glide.with(context)
                    .load(mBannerImages.get(0))
                    .apply(MyApp.requestOptions)
                    .into(holder.iv_village_img);
        } else {
            // With no pictures, the pending load and the drawable are cleared so a reused holder
            // does not show another estate's image.
            Glide.with(context).clear(holder.iv_village_img);
            holder.iv_village_img.setImageDrawable(null);
        }
        holder.tv_village_name.setText(item.getName());
        holder.tv_village_price.setText("均价" + item.getAveragePrice() + "元/㎡");
        // A new listener is set on each bind and captures this position's item, so a reused holder
        // opens the estate it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VillageInfoActivity.class);
                intent.putExtra("id", item.getUid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_home_village,parent,false));
    }

    public void setData(List<VillageBean> data) {
        // When data is the held list itself, clearing first would empty it before the copy. The
        // list is left as it is and only the refresh runs.
        if (list != data) {
            list.clear();
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(int position, VillageBean item) {
        // Out-of-range positions are clamped. With 3 items, position 7 becomes 3 and the item is
        // appended, while -2 becomes 0 and the item goes first.
        if (position > list.size()) {
            position = list.size();
        }
        if (position < 0) {
            position = 0;
        }
        list.add(position, item);
        notifyItemInserted(position);
    }

    public VillageBean remove(int position) {
        // A position past the last index returns null and changes nothing. With 3 items, position
        // 3 returns null.
        if (position > list.size() - 1) {
            return null;
        }
        final VillageBean item = list.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_village_img;
        private TextView tv_village_name;
        private TextView tv_village_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_village_img = (ImageView) itemView.findViewById(R.id.iv_village_img);
            tv_village_name = (TextView) itemView.findViewById(R.id.tv_village_name);
            tv_village_price = (TextView) itemView.findViewById(R.id.tv_village_price);

        }
    }
}
