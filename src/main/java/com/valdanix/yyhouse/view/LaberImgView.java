/*
 * Shows a single image inflated from item_view_laber_img, which newInstance loads from a string
 * with Glide and the app's shared request options. The ImageView is bound from the id
 * tv_laber_title.
 */
package com.valdanix.yyhouse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;

public class LaberImgView extends LinearLayout
{
	/**
	 * Set only by the one-argument constructor, which newInstance uses; Glide.with needs it.
	 */
	private Context context;
	@BindView(R.id.tv_laber_title)
	ImageView iv;

	public LaberImgView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public LaberImgView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LaberImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		View view = View.inflate(context, R.layout.item_view_laber_img, this);
		ButterKnife.bind(view);
	}

	/**
	 * 实例化View
	 */
	public static LaberImgView newInstance(Context mContext,String rtitle)
	{
		LaberImgView view = new LaberImgView(mContext);
		view.setTitleText(rtitle);
		return view;
	}

	/**
	 * 加载图片
	 *
	 * @param rtitle
	 */
	private void setTitleText(String rtitle)
	{
		// Only the exact empty string skips loading; null is passed on to Glide.
		if(!"".equals(rtitle)){
			Glide.with(context).load(rtitle).apply(MyApp.requestOptions).into(iv);
		}
	}
}
