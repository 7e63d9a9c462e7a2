/*
 * Builds a row of four text views from the item_house_infi_duibi layout: a hint and a title on the
 * left, and a hint and a title on the right. Callers go through newInstance, which uses the
 * one-argument constructor and then fills the texts. All constructors chain down to the
 * three-argument one, which inflates the layout into this view and lets ButterKnife fill the
 * public TextView fields through HInfoDuibiView_ViewBinding.
 */
package com.valdanix.yyhouse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;

public class HInfoDuibiView extends LinearLayout
{
	/**
	 * Assigned only in the one-argument constructor, after inflation and binding have already run;
	 * it stays null when the view is inflated from XML.
	 */
	private Context context;
	@BindView(R.id.tv_left_hint)
	public TextView tv_left_hint;
	@BindView(R.id.tv_left_title)
	public TextView tv_left_title;
	@BindView(R.id.tv_right_hint)
	public TextView tv_right_hint;
	@BindView(R.id.tv_right_title)
	public TextView tv_right_title;

	public HInfoDuibiView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public HInfoDuibiView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HInfoDuibiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// With this as root, the layout is attached and the returned view is this view itself, so
		// the bind call below fills this object's @BindView fields.
		View view = View.inflate(context, R.layout.item_house_infi_duibi, this);
		ButterKnife.bind(view);
	}

	/**
	 * 实例化View
	 */
	public static HInfoDuibiView newInstance(Context mContext, String left_hint,String left_title,String right_hint,String right_title)
	{
		HInfoDuibiView view = new HInfoDuibiView(mContext);
		view.setTitleText(left_hint,left_title,right_hint,right_title);
		return view;
	}

	/**
	 * 设置文字，为空时隐藏
	 *
	 * @param left_hint
	 * @param left_title
	 * @param right_hint
	 * @param right_title
	 */
	private void setTitleText(String left_hint,String left_title,String right_hint,String right_title)
	{
		// All four texts are handled the same way: null or empty gives GONE, which frees the space
		// in the row. For example, ("a", null, "", "b") shows only the left hint and the right
		// title.
		if(!StringUtils.isNullOrEmpty(left_hint)){
			tv_left_hint.setVisibility(View.VISIBLE);
			tv_left_hint.setText(left_hint);
		}else{
			tv_left_hint.setVisibility(View.GONE);
		}
		if(!StringUtils.isNullOrEmpty(left_title)){
			tv_left_title.setVisibility(View.VISIBLE);
			tv_left_title.setText(left_title);
		}else{
			tv_left_title.setVisibility(View.GONE);
		}
		if(!StringUtils.isNullOrEmpty(right_hint)){
			tv_right_hint.setVisibility(View.VISIBLE);
			tv_right_hint.setText(right_hint);
		}else{
			tv_right_hint.setVisibility(View.GONE);
		}
		if(!StringUtils.isNullOrEmpty(right_title)){
			tv_right_title.setVisibility(View.VISIBLE);
			tv_right_title.setText(right_title);
		}else{
			tv_right_title.setVisibility(View.GONE);
		}
	}
}
