/*
 * Shows three square images side by side from item_view_info_laber_img, loading each string with
 * Glide and the app's shared request options. Both newInstance overloads build the view with the
 * one-argument constructor, give all three ImageViews one shared square LayoutParams with dp2px(4)
 * side margins, and then load the images. The first overload derives the square side from the
 * screen width; the second takes it as given in pixels.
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
import com.valdanix.yyhouse.utils.UIUtil;

public class Laber3ImgView extends LinearLayout
{
	/**
	 * Set only by the one-argument constructor; setTitleText needs it for Glide.with.
	 */
	private Context context;
	@BindView(R.id.iv_item_img)
	public ImageView iv;
	@BindView(R.id.iv_item_img_center)
	public ImageView ivC;
	@BindView(R.id.iv_item_img_right)
	public ImageView ivR;

	public Laber3ImgView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public Laber3ImgView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public Laber3ImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		View view = View.inflate(context, R.layout.item_view_info_laber_img, this);
		ButterKnife.bind(view);
	}

	/**
	 * 实例化View
	 */
	public static Laber3ImgView newInstance(Context mContext, String mLeft, String mCenter, String mRight)
	{
		Laber3ImgView view = new Laber3ImgView(mContext);

		// The square side is a third of the screen width after removing twice dp2px(23), and
		// integer division drops the remainder. For example, width 1080 with dp2px giving 69
		// yields p = 138 and size = 314. The side margins are not part of this subtraction.
		int p = (int) (UIUtil.dp2px(mContext, 23) * 2);
		int width = UIUtil.getScreenWidth(mContext);
		int size = (width - p) / 3;

		// One LayoutParams object is shared by all three images, so a later change to it affects
		// each of them.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = (int) UIUtil.dp2px(mContext, 4);
		lp.rightMargin = (int) UIUtil.dp2px(mContext, 4);
		view.iv.setLayoutParams(lp);
		view.ivC.setLayoutParams(lp);
		view.ivR.setLayoutParams(lp);

		view.setTitleText(mLeft, mCenter, mRight);
		return view;
	}
	/**
	 * 实例化View
	 */
	public static Laber3ImgView newInstance(Context mContext, String mLeft, String mCenter, String mRight, int size)
	{
		Laber3ImgView view = new Laber3ImgView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = (int) UIUtil.dp2px(mContext, 4);
		lp.rightMargin = (int)UIUtil.dp2px(mContext, 4);
		view.iv.setLayoutParams(lp);
		view.ivC.setLayoutParams(lp);
		view.ivR.setLayoutParams(lp);

		view.setTitleText(mLeft, mCenter, mRight);
		return view;
	}

	/**
	 * 设置图片
	 *  @param mLeft
	 * @param mCenter
	 * @param mRight
	 */
	private void setTitleText(String mLeft, String mCenter, String mRight)
	{
		// Only null hides an image, and INVISIBLE keeps its space so the other two stay in place;
		// an empty string is still passed to Glide.
		if(mLeft!=null){
			Glide.with(context).load(mLeft).apply(MyApp.requestOptions).into(iv);
		}else{
			iv.setVisibility(INVISIBLE);
		}
		if(mCenter!=null){
			Glide.with(context).load(mCenter).apply(MyApp.requestOptions).into(ivC);
		}else{
			ivC.setVisibility(INVISIBLE);
		}
		if(mRight!=null){
			Glide.with(context).load(mRight).apply(MyApp.requestOptions).into(ivR);
		}else{
			ivR.setVisibility(INVISIBLE);
		}
	}

}
