/*
 * Generated ButterKnife binding for LaberTitleView. Its constructor looks up tv by id in the
 * source view and stores it on the target, and unbind clears that field again.
 */
package com.valdanix.yyhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.yyhouse.R;

public class LaberTitleView_ViewBinding implements Unbinder {
  private LaberTitleView target;

  @UiThread
  public LaberTitleView_ViewBinding(LaberTitleView target) {
    // The view is its own layout root, so the target also serves as the view to search.
    this(target, target);
  }

  @UiThread
  public LaberTitleView_ViewBinding(LaberTitleView target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_laber_title, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaberTitleView target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
