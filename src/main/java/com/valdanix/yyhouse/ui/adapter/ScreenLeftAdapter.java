/*
 * Lists areas with a check mark on the selected one and makes the list single-choice. Tapping a
 * row checks that area and unchecks all the others, or unchecks it if it was already checked, then
 * redraws. The selection lives only in each AreaBean's isCheck flag, so the list passed in is
 * changed in place and the caller sees those changes.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenLeftAdapter extends BaseAdapter {
    private List<AreaBean> list = new ArrayList<>();
    private Context mContext;

    public ScreenLeftAdapter(Context mContext,List<AreaBean>list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final AreaBean item = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Views are recycled through the tagged holder, so the bind below sets both the
            // title's selected state and the icon's visibility in both branches.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_right_area, null);
            holder.tvTitle =  convertView.findViewById(R.id.tv_area_right);
            holder.iv_area_right = convertView.findViewById(R.id.iv_area_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.getAreaName());
        if(item.getIsCheck()==1){
            holder.tvTitle.setSelected(true);
            holder.iv_area_right.setVisibility(View.VISIBLE);
        }else{
            holder.tvTitle.setSelected(false);
            holder.iv_area_right.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row acts on the item it shows now,
        // not on an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(AreaBean areaBean : list) {
                    // Matching is by areaId, so getAreaId must be non-null on every entry; every
                    // entry that doesn't match is set to 0.
                    if (areaBean.getAreaId().equals(item.getAreaId())) {
                        if(item.getIsCheck()==1){
                            areaBean.setIsCheck(0);
                        }else{
                            areaBean.setIsCheck(1);
                        }
                    } else {
                        areaBean.setIsCheck(0);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        ImageView iv_area_right;
        TextView tvTitle;
    }
}
