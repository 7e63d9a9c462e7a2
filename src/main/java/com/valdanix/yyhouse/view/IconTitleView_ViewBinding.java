/*
 * Looks up the icon ImageView and the title TextView of an IconTitleView by id under the source
 * view and stores them in its fields; unbind nulls them again and may be called only once.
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

public class IconTitleView_ViewBinding implements Unbinder {
  private IconTitleView target;

  @UiThread
  public IconTitleView_ViewBinding(IconTitleView target) {
    this(target, target);
  }

  @UiThread
  public IconTitleView_ViewBinding(IconTitleView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw an exception that names the
    // quoted field.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_icon_title, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_icon_title, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconTitleView target = this.target;
    // Clearing target before the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
