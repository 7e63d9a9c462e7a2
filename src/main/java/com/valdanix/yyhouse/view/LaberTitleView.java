/*
 * Puts a single title TextView inside a LinearLayout. Each constructor inflates
 * item_view_laber_title into this view and binds tv through ButterKnife. newInstance is the only
 * way to set the text, because setTitleText is private.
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

public class LaberTitleView extends LinearLayout {

    private Context context;

    @BindView(R.id.tv_laber_title)
    TextView tv;

    public LaberTitleView(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public LaberTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LaberTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_view_laber_title,this);
        // With this as the root, View.inflate returns the root itself, so ButterKnife binds this
        // view and fills tv from the generated LaberTitleView_ViewBinding.
        ButterKnife.bind(view);
    }

    public static LaberTitleView newInstance(Context context,String titleStr){
        LaberTitleView laberTitleView = new LaberTitleView(context);
        laberTitleView.setTitleText(titleStr);
        return laberTitleView;
    }

    /**
     * Works only after the constructor has run ButterKnife.bind, because tv stays null until then.
     */
    private void setTitleText(String titleStr) {
        tv.setText(titleStr);
    }
}
