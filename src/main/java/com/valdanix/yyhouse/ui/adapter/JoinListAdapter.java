/*
 * Fills a job posting row with its title, head count, description, requirements and pay. Taps on
 * the iv_job_pre view are routed to the adapter's child click listener.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.JobBean;

import java.util.List;

public class JoinListAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    public JoinListAdapter(int layoutResId, @Nullable List<JobBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {

        helper.setText(R.id.tv_job_title, item.getJob_work());
        // The head-count line is filled only when pro_num is non-empty, else cleared; for example, "3" gives
        // "招聘人数：3人".
        if (!StringUtils.isNullOrEmpty(item.getPro_num())) {
            helper.setText(R.id.tv_job_pro_num, "招聘人数：" + item.getPro_num() + "人");
        } else {
            helper.setText(R.id.tv_job_pro_num, "");
        }
        helper.setText(R.id.tv_job_work_info, item.getWork_info());
        helper.setText(R.id.tv_job_work_ask, item.getWork_ask());
        // Every text is rewritten on each bind, so a reused row shows only the current posting.
        helper.setText(R.id.tv_job_work_price, item.getPro_price());

        // Registering this view id lets BaseQuickAdapter deliver its taps, with the row position,
        // to whatever child click listener the host sets.
        helper.addOnClickListener(R.id.iv_job_pre);
    }
}
