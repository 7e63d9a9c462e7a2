/*
 * Assigns the ImageView and the public TextView of a LaberImgUpdataView from the views with
 * matching ids under the source view, and nulls them on unbind, which throws if repeated.
 */
package com.valdanix.yyhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.yyhouse.R;

public class LaberImgUpdataView_ViewBinding implements Unbinder {
  private LaberImgUpdataView target;

  @UiThread
  public LaberImgUpdataView_ViewBinding(LaberImgUpdataView target) {
    this(target, target);
  }

  @UiThread
  public LaberImgUpdataView_ViewBinding(LaberImgUpdataView target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw with the quoted field name.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_item_img = Utils.findRequiredViewAsType(source, R.id.tv_item_img, "field 'tv_item_img'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaberImgUpdataView target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_item_img = null;
  }
}
