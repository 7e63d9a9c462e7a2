/*
 * Formats one consultation or reply per row. Replies get a divider and a fixed heading, top-level
 * consultations show their type with a processing status, and follow-ups show only the type. Every
 * row shows the content and a formatted creation date.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.utils.DateUtil;

import java.util.List;

public class FankuiAdapter extends BaseQuickAdapter<ZixunBean, BaseViewHolder> {

    private Context context;
    public Handler parentHandler;

    public FankuiAdapter(Context mContext, int layoutResId, @Nullable List<ZixunBean> data) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZixunBean item) {
        // The divider is hidden first, so a reused row keeps it only when the current item is a
        // reply.
        helper.getView(R.id.view_line).setVisibility(View.GONE);
        if (1 == item.getType()) {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_irem_name, "答复内容");
        } else {
            // A null, empty or "0" parentId marks a top-level consultation. Status 1 appends
            // "(已处理)" and any other status appends "(处理中)".
            if (StringUtils.isNullOrEmpty(item.getParentId()) || "0".equals(item.getParentId())) {
                if (1 == item.getStatus()) {
                    helper.setText(R.id.tv_irem_name, item.getConsulType()+"(已处理)");
                } else {
                    helper.setText(R.id.tv_irem_name, item.getConsulType()+"(处理中)");
                }
            } else {
                helper.setText(R.id.tv_irem_name, item.getConsulType());
            }
        }
        helper.setText(R.id.tv_item_info, item.getContent());

        // A missing date clears the text rather than leaving the previous row's value.
        if (item.getCreateDate() != null) {
            helper.setText(R.id.tv_iten_data, DateUtil.getDateToStringDian(item.getCreateDate()));
        } else {
            helper.setText(R.id.tv_iten_data, "");
        }
    }
}
