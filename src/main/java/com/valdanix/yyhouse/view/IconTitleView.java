/*
 * Pairs an icon with a title text, inflated from view_icon_title. newInstance builds it with the
 * one-argument constructor, has Glide load the icon from a resource id, then sets the title.
 * ButterKnife fills the two view fields during construction through IconTitleView_ViewBinding.
 */
package com.valdanix.yyhouse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.R;

public class IconTitleView extends LinearLayout
{
	/**
	 * Set only by the one-argument constructor; setImageView passes it to Glide.with, so it relies
	 * on the view having come from newInstance.
	 */
	private Context context;
	@BindView(R.id.iv_icon_title)
	ImageView iv;
	@BindView(R.id.tv_icon_title)
	TextView tv;

	public IconTitleView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public IconTitleView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IconTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		View view = View.inflate(context, R.layout.view_icon_title, this);
		ButterKnife.bind(view);
	}

	/**
	 * 实例化View
	 */
	public static IconTitleView newInstance(Context mContext, int rid, String title)
	{
		IconTitleView view = new IconTitleView(mContext);
		view.setImageView(rid);
		view.setTitleText(title);
		return view;
	}

	/**
	 * 设置图标
	 *
	 * @param rid
	 */
	private void setImageView(int rid)
	{
		Glide.with(context).load(rid).into(iv);
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	private void setTitleText(String title)
	{
		tv.setText(title);
	}
}
