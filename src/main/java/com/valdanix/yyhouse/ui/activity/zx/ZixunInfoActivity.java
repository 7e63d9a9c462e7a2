/*
 * Shows one article, fetched by the id passed in the launching Intent, as a header above a list of
 * related articles in the same RecyclerView. onCreate sends the request through the presenter,
 * which answers through refreshSuccess, refreshFailed or onInitError. On success the related list
 * is refilled and initView binds the article into the header. The info and imgs fields are set on
 * that success path and read later by showShare, so sharing does nothing until an article has
 * arrived.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter;
import com.raizlabs.android.dbflow.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.presenter.activity.zx.PresenterZixunInfoActivity;
import com.valdanix.yyhouse.ui.adapter.ZixunListAdapter;
import com.valdanix.yyhouse.ui.iview.activity.zx.IViewZixunInfoActivity;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.UIUtil;
import com.valdanix.yyhouse.view.MyDialog;
import com.valdanix.yyhouse.view.decoration.SimpleDividerDecoration;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZixunInfoActivity extends BaseActivity implements IViewZixunInfoActivity {

    private PresenterZixunInfoActivity presenter;

    Context mContext;
    MyDialog myDialog;
    RecyclerView rvShopList;
    private ZixunListAdapter adapter;

    TextView barTitleCenter;
    ImageView iv_bar_right;

    /**
     * The adapter is built over this same list object, so it is cleared and refilled in place and
     * notifyDataSetChanged follows each change.
     */
    List<ZixunBean> zixunList = new ArrayList<>();
    /**
     * Request parameters, cleared and refilled on each getData call; the same object is also
     * handed to RichText.bind in initView.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Stays null until the first successful response; initView and showShare both return early
     * while it is null.
     */
    ZixunBean info = null;

    View headerView;
    TextView tv_info_title;
    TextView tv_info_data;
    TextView tv_info_look_num;
    TextView tv_info_content;
    ImageView iv_info_img;

    String id;
    /**
     * Picture URLs parsed from the article's comma-separated pics value; only the first is
     * displayed and shared.
     */
    List<String> imgs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Goes into the request map unchanged, so a missing extra is sent as null.
        id = getIntent().getStringExtra("id");

        mContext = this;
        if (presenter == null) {
            presenter = new PresenterZixunInfoActivity(this);
        } else {
            presenter.attachView(this);
        }

        getData();
        init();

    }

    private void init() {

        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);

        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("资讯详情");

        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        iv_bar_right.setImageResource(R.mipmap.ic_share);
        iv_bar_right.setVisibility(View.VISIBLE);
        iv_bar_right.setOnClickListener(this::onClick);

        // Inflated with no parent because it is attached later as a header row of the wrapping
        // adapter, not to the layout.
        headerView = View.inflate(mContext, R.layout.activity_zx_info, null);
        tv_info_title = (TextView) headerView.findViewById(R.id.tv_info_title);
        tv_info_data = (TextView) headerView.findViewById(R.id.tv_info_data);
        tv_info_look_num = (TextView) headerView.findViewById(R.id.tv_info_look_num);
        tv_info_content = (TextView) headerView.findViewById(R.id.tv_info_content);
        iv_info_img = (ImageView) headerView.findViewById(R.id.iv_info_img);

        RichText.initCacheDir(mContext);

        ((SmartRefreshLayout) findViewById(R.id.refresh)).setHeaderHeight(0);
        rvShopList = (RecyclerView) findViewById(R.id.recycleview);
        rvShopList.setItemAnimator(new DefaultItemAnimator());
        rvShopList.addItemDecoration(new SimpleDividerDecoration(mContext, R.color.set_gray_line));
        rvShopList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new ZixunListAdapter(mContext, R.layout.item_zx_list, zixunList);
        // Opens a fresh detail screen for the tapped item and finishes this one, so hopping
        // between related articles does not stack screens.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ZixunInfoActivity.class);
                intent.putExtra("id", ((ZixunListAdapter) adapter).getData().get(position).getId());
                startActivity(intent);
                finish();

            }
        });
        // Wrapping the list adapter puts the article header above the related items, so both
        // scroll as one list.
        HeaderViewAdapter headerViewAdapter = new HeaderViewAdapter(adapter);
        headerViewAdapter.addHeaderView(headerView);
        rvShopList.setAdapter(headerViewAdapter);
    }

    /**
     * A null createTime leaves the date text as it was, and empty content skips the rich-text
     * render.
     */
    private void initView() {
        if (info != null) {
            tv_info_title.setText(info.getTitle());
            if (info.getCreateTime() != null) {
                tv_info_data.setText(DateUtil.getDateToStringDian(info.getCreateTime()));
            }
            tv_info_look_num.setText(info.getClickNum() + " 浏览");

            if (!StringUtils.isNullOrEmpty(info.getContent())) {
                RichText.from(info.getContent()).bind(map).showBorder(false)
                        .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                        .into(tv_info_content);
            }

            if (StringUtils.isNullOrEmpty(info.getPics())) {
                iv_info_img.setVisibility(View.GONE);
            } else {
                // Spaces are stripped before splitting, so "a.jpg, b.jpg" becomes ["a.jpg",
                // "b.jpg"]. A value of only commas splits to an empty array, because split drops
                // trailing empty strings, so the size check below can fail.
                String str = info.getPics().replace(" ", "");
                imgs.clear();
                imgs.addAll(Arrays.asList(str.split(",")));
                if (imgs.size() > 0) {
                    iv_info_img.setVisibility(View.VISIBLE);
                    // The image is made square. For a 1080px-wide screen at density 3, width is
                    // 1080 - 90 = 990, and the height is set to 990; only the height is written to
                    // the layout params.
                    int width = (int) (UIUtil.getScreenWidth(mContext) - UIUtil.dp2px(mContext, 30));
                    int height = width;
                    ViewGroup.LayoutParams layoutParams = iv_info_img.getLayoutParams();
                    layoutParams.height = height;
                    iv_info_img.setLayoutParams(layoutParams);

                    Glide.with(mContext).load(imgs.get(0)).apply(MyApp.requestOptions).into(iv_info_img);
                }
            }

        }
    }

    /**
     * Handles clicks from both title-bar views registered in init.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.iv_bar_right:
                showShare(null);
                break;
        }
    }

    /**
     * A null platform leaves the platform choice to the share sheet. The image URL is the first
     * parsed picture when one exists, otherwise the raw pics value. Both links point to the
     * article's web page built from its id.
     */
    private void showShare(String platform) {
        // nothing to share until the article has loaded
        if (info == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例家园-资讯");
        oks.setText(info.getTitle());
        oks.setUrl("https://www.homes.example/mobile/info/" + info.getId());
        oks.setTitleUrl("https://www.homes.example/mobile/info/" + info.getId());
        oks.setImageUrl(StringUtils.isNullOrEmpty(info.getPics()) || imgs.isEmpty() ? info.getPics() : imgs.get(0));
        oks.setSite("示例家园-资讯");
        oks.setSiteUrl("https://www.homes.example");

        oks.show(this);
    }

    /**
     * Sends only the id. The loading indicator shown here is hidden by whichever callback the
     * presenter invokes.
     */
    private void getData() {
        map.clear();
        map.put("id", id);
        showLoading(null);
        presenter.getData(map);
    }

    @Override
    public void refreshSuccess(BaseResponse<ZixunListBean> data) {
        hideLoading();
        zixunList.clear();
        zixunList.addAll(data.getData().getList());
        info = data.getData().getInfo();
        initView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFailed(String failedMessage) {
        hideLoading();
        showMsg(failedMessage);
        zixunList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInitError(Throwable e) {
        hideLoading();
        showMsg("请求失败");
        zixunList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what RichText holds for this context, and the presenter is detached from this
        // view.
        RichText.clear(mContext);
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
