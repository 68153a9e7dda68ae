/*
 * Connects a DevelopingActivity to its layout by looking up the toolbar and its title view by id
 * and storing them in the activity's fields. unbind later nulls those fields and may be called
 * only once.
 */
package com.bradeno.transfarmobileoa.module.work.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class DevelopingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings are already cleared.
   */
  private DevelopingActivity target;

  @UiThread
  public DevelopingActivity_ViewBinding(DevelopingActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not of the given type; the quoted text names the
    // field in that failure.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopingActivity target = this.target;
    // The target is read into a local and then nulled, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
  }
}
