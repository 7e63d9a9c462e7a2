/*
 * Agent screen with two tabs, house listings and interested users, each backed by a fragment in a
 * ViewPager. onCreate reads agentId from the launching intent, then init builds the title bar, tab
 * titles and fragments. Titles and fragments are added in the same order, so the adapter pairs
 * index 0 and index 1 correctly. The right title-bar icon opens SaveAgentActivity, passing the
 * stored agentId and an agentInfo value of 1.
 */
package com.valdanix.yyhouse.ui.activity.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.ui.adapter.PublicTabViewPagerAdapter;
import com.valdanix.yyhouse.ui.fragment.AgentUserFragment;
import com.valdanix.yyhouse.ui.fragment.HouseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人房源管理
 */
public class AgentHouseActivity extends BaseActivity {

    private TabLayout tlFile;
    private ViewPager vpFile;
    private List<String> mTabTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    TextView barTitleCenter;
    ImageView iv_bar_right;
    Context mContext;
    String agentId;
    Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_agent);
        mContext=this;
        // May be null when the caller sends no extra. It is only passed on to SaveAgentActivity.
        agentId=getIntent().getStringExtra("agentId");
        init();
    }

    private void init() {
        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter=(TextView)findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("我是经纪人");
        iv_bar_right=(ImageView)findViewById(R.id.iv_bar_right);
        iv_bar_right.setVisibility(View.VISIBLE);
        iv_bar_right.setImageResource(R.mipmap.ic_agent_info);
        iv_bar_right.setOnClickListener(this::onClick);

        tlFile = (TabLayout) findViewById(R.id.tl_file);
        vpFile = (ViewPager) findViewById(R.id.vp_file);

        // Clearing both lists before adding keeps them the same length and in step if init runs
        // again.
        mTabTitle.clear();
        mFragment.clear();

        mTabTitle.add("房源管理");
        mTabTitle.add("意向用户");


        mFragment.add(new HouseFragment());
        mFragment.add(new AgentUserFragment());


        FragmentManager fragmentManager = getSupportFragmentManager();

        // The adapter receives the two lists in matching order, so page i shows fragment i under
        // title i.
        PublicTabViewPagerAdapter adapter=new PublicTabViewPagerAdapter(fragmentManager,mFragment,mTabTitle);
        vpFile.setAdapter(adapter);
        // Links the tab strip to the pager so swiping a page and choosing a tab stay in sync.
        tlFile.setupWithViewPager(vpFile);
        //item点击事件
        tlFile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i=tab.getPosition();
                vpFile.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



    }


    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_bar_back_btn:
               finish();
                break;
            case R.id.iv_bar_right:
                // Kept in a field and rebuilt on each tap. agentInfo travels as an int extra.
                intent=new Intent(mContext, SaveAgentActivity.class);
                intent.putExtra("agentId",agentId);
                intent.putExtra("agentInfo",1);
                startActivity(intent);
                break;

        }

    }


}
