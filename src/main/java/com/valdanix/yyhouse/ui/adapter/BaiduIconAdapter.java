/*
 * Renders icon-and-title cells, each one seventh of the screen wide, and swaps between a checked
 * and an unchecked icon resource according to the item's isCheck flag.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.IconTitleModel;
import com.valdanix.yyhouse.utils.UIUtil;

import java.util.List;

public class BaiduIconAdapter extends BaseQuickAdapter<IconTitleModel, BaseViewHolder> {

    public BaiduIconAdapter(int layoutResId, @Nullable List<IconTitleModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconTitleModel item) {
        LinearLayout linearLayout = helper.getView(R.id.item_icon);
        // This is integer division: a 1080 px wide screen gives 154 px cells, so seven cells span
        // 1078 px.
        int wi = UIUtil.getScreenWidth(mContext) / 7;
        ViewGroup.LayoutParams linearParams = linearLayout.getLayoutParams();
        linearParams.width = wi;
        linearLayout.setLayoutParams(linearParams);
        ImageView iv = helper.getView(R.id.iv_icon_title);
        TextView tv = helper.getView(R.id.tv_icon_title);
        tv.setText(item.getTitle());
        // Only the value 1 counts as checked. Any other value shows the unchecked icon and clears
        // the title's selected state.
        if (item.getIsCheck() == 1) {
            iv.setImageResource(item.getIconResource());
            tv.setSelected(true);
        } else {
            iv.setImageResource(item.getIconNotResource());
            tv.setSelected(false);
        }

    }
}
