/*
 * Finds the left, center and right ImageViews of a Laber3ImgView by id under the source view and
 * assigns them to its public fields; unbind clears them and refuses to run twice.
 */
package com.valdanix.yyhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.yyhouse.R;

public class Laber3ImgView_ViewBinding implements Unbinder {
  private Laber3ImgView target;

  @UiThread
  public Laber3ImgView_ViewBinding(Laber3ImgView target) {
    this(target, target);
  }

  @UiThread
  public Laber3ImgView_ViewBinding(Laber3ImgView target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing under source or the view
    // is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_item_img, "field 'iv'", ImageView.class);
    target.ivC = Utils.findRequiredViewAsType(source, R.id.iv_item_img_center, "field 'ivC'", ImageView.class);
    target.ivR = Utils.findRequiredViewAsType(source, R.id.iv_item_img_right, "field 'ivR'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Laber3ImgView target = this.target;
    // Target is nulled before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.ivC = null;
    target.ivR = null;
  }
}
