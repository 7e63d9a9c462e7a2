/*
 * Builds the recruiting screen in onCreate from constant data: the intro text and the job list
 * both come from CommonIntent, and no request is made. The job list is decoded from JSON into
 * JobBean items that back a RecyclerView. Tapping a child view of a row starts JoinActivity for
 * that job.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.JobBean;
import com.valdanix.yyhouse.ui.adapter.JoinListAdapter;

import java.util.List;

/**
 * 招贤纳士: the company (JOB_TITLE) and the jobs of CommonIntent.JOB_INFO; a job's apply button opens JoinActivity for it.
 */
public class JoinUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        ((TextView) findViewById(R.id.title_bar_title_center)).setText("招贤纳士");
        findViewById(R.id.title_bar_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_job_intro)).setText(CommonIntent.JOB_TITLE);
        // JOB_INFO must be a JSON object whose data member is an array of jobs; parse and
        // getAsJsonObject throw otherwise.
        List<JobBean> jobs = new Gson().fromJson(
                new JsonParser().parse(CommonIntent.JOB_INFO).getAsJsonObject().get("data"),
                new TypeToken<List<JobBean>>() {}.getType());
        JoinListAdapter adapter = new JoinListAdapter(R.layout.item_join_job, jobs);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, JoinActivity.class);
            // The adapter position indexes the same jobs list, and only the job_work value is
            // passed on as the job extra.
            intent.putExtra("job", jobs.get(position).getJob_work());
            startActivity(intent);
        });
        RecyclerView list = findViewById(R.id.rv_job_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
