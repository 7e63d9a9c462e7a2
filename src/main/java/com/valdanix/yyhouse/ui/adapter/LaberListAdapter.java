/*
 * Shows one ClearEditText per LaberBean, with the text taken by position from strings. Each bind
 * first detaches the watcher the view held for its previous position and restores the text for the
 * new position. It then attaches a fresh watcher and keeps it as the view's tag so the next bind
 * can find and remove it.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.LaberBean;
import com.valdanix.yyhouse.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class LaberListAdapter extends RecyclerView.Adapter<LaberListAdapter.MyHolder> {

    private List<LaberBean> dataList;
    /**
     * Text is read from strings by position while the count comes from dataList. So strings is
     * padded with empty entries up to the bound position.
     */
    private List<String> strings = new ArrayList<>();

    public LaberListAdapter(List<LaberBean> list) {
        this.dataList = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_laber, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Removing the old watcher before setText keeps this position's text from reaching a
        // watcher made for another position. It also stops watchers from piling up on a reused
        // view.
        if (holder.ev_item_text.getTag() != null && holder.ev_item_text.getTag() instanceof TextWatcher) {

            holder.ev_item_text.removeTextChangedListener((TextWatcher) holder.ev_item_text.getTag());
        }

        // Binding position 4 while three strings are stored adds two empty strings so that index 4
        // exists.
        while (strings.size() <= position) {
            strings.add("");
        }
        holder.ev_item_text.setText(strings.get(position));

        TextWatcher watcher = (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The new watcher is added after setText, so restoring the text does not trigger it.
        holder.ev_item_text.addTextChangedListener(watcher);
        holder.ev_item_text.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ClearEditText ev_item_text;

        public MyHolder(View itemView) {
            super(itemView);
            ev_item_text = (ClearEditText) itemView.findViewById(R.id.ev_item_text);

        }
    }

}
