/*
 * Shows areas in a list where a letter header appears only on the first row of each letter group.
 * getView compares the row's position with the first row in the list whose uppercased first sort
 * character equals the row's character code; getPositionForSection finds that row by a linear
 * scan. The list must already be ordered so that same-letter rows are adjacent, or a letter's
 * later rows get no header. updateListView swaps in a new list and redraws.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器：按首字母分组的区域列表
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<AreaBean> list = new ArrayList<>();
    private Context mContext;

    public SortAdapter(Context mContext,List<AreaBean>list) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * Keeps the caller's list object, so later changes to it show on the next redraw.
     */
    public void updateListView(List<AreaBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.list.size();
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
        ViewHolder viewHolder = null;
        final AreaBean item = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area, null);
            viewHolder.tvTitle =  convertView.findViewById(R.id.title);
            viewHolder.tvLetter =  convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(item.getSortLetters());
        }else{
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getAreaName());

        return convertView;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter, so 'B' gives 66; getSortLetters
        // must be non-null and non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // The scan runs from the top on every getView call, so its cost grows with the list
        // length; it returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Uppercasing here makes a lowercase sort letter compare equal to the code of its
            // capital.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Takes the first character after trimming, uppercased, so "beijing" gives "B", and
        // anything outside A to Z, such as a digit, gives "#". An empty or all-blank string makes
        // substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
