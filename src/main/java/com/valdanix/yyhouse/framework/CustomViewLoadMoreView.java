/*
 * Load-more footer that uses the framework_custom_loadmore layout and tells the library which view
 * in it stands for loading, failure and end of list. Texts passed to the three-argument
 * constructor replace the layout's texts, while the no-argument constructor keeps the layout's
 * own.
 */
package com.valdanix.yyhouse.framework;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valdanix.yyhouse.R;

public class CustomViewLoadMoreView extends LoadMoreView {

    String endText;
    String loadingText;
    String failText;
    public CustomViewLoadMoreView() {
    }

    public CustomViewLoadMoreView(String endText, String loadingText, String failText) {
        this.endText = endText;
        this.loadingText = loadingText;
        this.failText = failText;
    }


    @Override
    public int getLayoutId() {
        return R.layout.framework_custom_loadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    /**
     * super.convert runs first to set up the footer for the current load state. Each text is then
     * applied only when non-empty, so null or "" keeps the text from the layout.
     */
    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if(!TextUtils.isEmpty(endText)){
            holder.setText(R.id.tv_load_more_end, endText);
        }
        if(!TextUtils.isEmpty(loadingText)){
            holder.setText(R.id.tv_load_moreloading_text, loadingText);
        }
        if(!TextUtils.isEmpty(failText)){
            holder.setText(R.id.tv_load_more_prompt, failText);
        }
    }
}
