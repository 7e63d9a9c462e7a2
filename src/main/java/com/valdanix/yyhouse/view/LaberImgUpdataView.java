/*
 * Shows one image and a text view from item_img_updata, sized as a square a third of the screen
 * width. The three-argument constructor inflates, sizes and binds the view, so the size applies
 * however the view is created. The newInstance overloads then load the image with Glide and show
 * or hide the text view.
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
import com.raizlabs.android.dbflow.StringUtils;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.app.MyApp;
import com.valdanix.yyhouse.utils.UIUtil;

public class LaberImgUpdataView extends LinearLayout
{
	private Context context;
	@BindView(R.id.iv)
	ImageView iv;
	@BindView(R.id.tv_item_img)
	public TextView tv_item_img;

	public LaberImgUpdataView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public LaberImgUpdataView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LaberImgUpdataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		View view = View.inflate(context, R.layout.item_img_updata, this);
		int width = UIUtil.getScreenWidth(context);
		// Float division, then truncation: width 1080 with dp2px(context, 30) returning 90 gives
		// 990 / 3.0 = 330 per side. LayoutParams here resolves to LinearLayout's, because this
		// class extends it.
		int size = (int) ((width - UIUtil.dp2px(context, 30)) / 3.0F);
		view.setLayoutParams(new LayoutParams(size, size));
		ButterKnife.bind(view);
	}

	/**
	 * 实例化View
	 */
	public static LaberImgUpdataView newInstance(Context mContext,String img)
	{
		LaberImgUpdataView view = new LaberImgUpdataView(mContext);
		view.setTitleText(img,null);
		return view;
	}
	/**
	 * 实例化View
	 */
	public static LaberImgUpdataView newInstance(Context mContext,String img,String other)
	{
		LaberImgUpdataView view = new LaberImgUpdataView(mContext);
		view.setTitleText(img,other);
		return view;
	}

	/**
	 * 设置图片，otherStr为空时隐藏文字
	 *
	 * @param otherStr
	 */
	private void setTitleText(String img,String otherStr)
	{
		// A null or empty img leaves the ImageView unloaded, showing whatever the layout gives it.
		if(!StringUtils.isNullOrEmpty(img)){
			Glide.with(context).load(img).apply(MyApp.requestOptions).into(iv);
		}

		// otherStr only decides visibility; its content is not written to the text view.
		if(StringUtils.isNullOrEmpty(otherStr)){
			tv_item_img.setVisibility(GONE);
		}else{
			tv_item_img.setVisibility(VISIBLE);
		}
	}

}
