/*
 * Fills the hint and text TextViews of a LaberInfoTitleView from the ids iv_bq_hint and iv_bq_text
 * under the source view, and nulls them on unbind.
 */
package com.valdanix.yyhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.yyhouse.R;

public class LaberInfoTitleView_ViewBinding implements Unbinder {
  private LaberInfoTitleView target;

  @UiThread
  public LaberInfoTitleView_ViewBinding(LaberInfoTitleView target) {
    this(target, target);
  }

  @UiThread
  public LaberInfoTitleView_ViewBinding(LaberInfoTitleView target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
    // TextView.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.iv_bq_hint, "field 'tvHint'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.iv_bq_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaberInfoTitleView target = this.target;
    // Only the first unbind succeeds; target is nulled before the fields, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvText = null;
  }
}
