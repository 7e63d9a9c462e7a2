/*
 * Holds a hint text and a second text, inflated from view_info_bq_title and bound through
 * ButterKnife in the three-argument constructor. newInstance creates it with the one-argument
 * constructor and writes both texts.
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

import com.valdanix.yyhouse.R;

public class LaberInfoTitleView extends LinearLayout
{
	private Context context;
	@BindView(R.id.iv_bq_hint)
	TextView tvHint;
	@BindView(R.id.iv_bq_text)
	TextView tvText;

	public LaberInfoTitleView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public LaberInfoTitleView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LaberInfoTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		View view = View.inflate(context, R.layout.view_info_bq_title, this);
		ButterKnife.bind(view);
	}

	/**
	 * 实例化View
	 */
	public static LaberInfoTitleView newInstance(Context mContext, String hint_title,String right_text)
	{
		LaberInfoTitleView view = new LaberInfoTitleView(mContext);
		view.setTitleText(hint_title,right_text);
		return view;
	}

	/**
	 * 设置文字
	 *
	 * @param hint_title
	 * @param right_text
	 */
	private void setTitleText(String hint_title,String right_text) {
		tvHint.setText(hint_title);
		// The hint is always written, but a null right_text leaves tvText with whatever text the
		// layout gave it, while an empty one clears it.
		if(right_text!=null){
			tvText.setText(right_text);
		}
	}
}
