/*
 * Binds the ImageView field iv of a LaberImgView to the view with id tv_laber_title under the
 * source view, and clears it on unbind.
 */
package com.valdanix.yyhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.yyhouse.R;

public class LaberImgView_ViewBinding implements Unbinder {
  private LaberImgView target;

  @UiThread
  public LaberImgView_ViewBinding(LaberImgView target) {
    this(target, target);
  }

  @UiThread
  public LaberImgView_ViewBinding(LaberImgView target, View source) {
    this.target = target;

    // Throws with the quoted field name if that id is missing or the view is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.tv_laber_title, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaberImgView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
