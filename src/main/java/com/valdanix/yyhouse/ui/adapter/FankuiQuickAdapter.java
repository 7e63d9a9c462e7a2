/*
 * Fills a consultation feedback row from a ZixunBean with the creation date, a status label
 * coloured by whether status is 1, the consultation type and the content.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.ResourcesUtil;

import java.util.List;

public class FankuiQuickAdapter extends BaseQuickAdapter<ZixunBean, BaseViewHolder> {

    public FankuiQuickAdapter(int layoutResId, @Nullable List<ZixunBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZixunBean item) {
        // The date is written when a create date is present and cleared otherwise.
        if (item.getCreateDate() != null) {
            helper.setText(R.id.tv_iten_data, DateUtil.getDateToStringDian(item.getCreateDate()));
        } else {
            helper.setText(R.id.tv_iten_data, "");
        }
        if (1 == item.getStatus()) {
            // setText returns the helper, so the colour is applied to the same view in one chain.
            // Status 1 reads "已处理" in gray and any other value reads "处理中" in blue.
            helper.setText(R.id.tv_item_start, "已处理")
                    .setTextColor(R.id.tv_item_start, ResourcesUtil.getColor(R.color.login_gray_btn));
        } else {
            helper.setText(R.id.tv_item_start, "处理中")
                    .setTextColor(R.id.tv_item_start, ResourcesUtil.getColor(R.color.blue_zx_fk));
        }
        // Type and content are set on every bind, so they overwrite whatever a reused row showed.
        helper.setText(R.id.tv_irem_name, item.getConsulType());
        helper.setText(R.id.tv_item_info, item.getContent());
    }
}
