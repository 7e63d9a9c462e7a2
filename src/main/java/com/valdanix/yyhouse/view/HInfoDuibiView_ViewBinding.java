/*
 * Binds the four TextView fields of HInfoDuibiView to the views with matching ids under a source
 * view, and clears them again on unbind. The one-argument constructor uses the target itself as
 * the source.
 */
package com.valdanix.yyhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.yyhouse.R;

public class HInfoDuibiView_ViewBinding implements Unbinder {
  private HInfoDuibiView target;

  @UiThread
  public HInfoDuibiView_ViewBinding(HInfoDuibiView target) {
    this(target, target);
  }

  @UiThread
  public HInfoDuibiView_ViewBinding(HInfoDuibiView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view is not a TextView, so the layout must contain all four ids.
    target.tv_left_hint = Utils.findRequiredViewAsType(source, R.id.tv_left_hint, "field 'tv_left_hint'", TextView.class);
    target.tv_left_title = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tv_left_title'", TextView.class);
    target.tv_right_hint = Utils.findRequiredViewAsType(source, R.id.tv_right_hint, "field 'tv_right_hint'", TextView.class);
    target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HInfoDuibiView target = this.target;
    // A second unbind is rejected; nulling target before the fields is what makes this check work
    // on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_left_hint = null;
    target.tv_left_title = null;
    target.tv_right_hint = null;
    target.tv_right_title = null;
  }
}
