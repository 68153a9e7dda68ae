/*
 * Attaches the "more" TextView of a SectionDataAdapter footer holder by looking up its id in the
 * row and casting it, and clears it on unbind. The stored holder is nulled before the field, so
 * calling unbind twice throws IllegalStateException. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.bradeno.transfarmobileoa.module.nim.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SectionDataAdapter$SectionFooterViewHolder_ViewBinding implements Unbinder {
  private SectionDataAdapter.SectionFooterViewHolder target;

  @UiThread
  public SectionDataAdapter$SectionFooterViewHolder_ViewBinding(
      SectionDataAdapter.SectionFooterViewHolder target, View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionDataAdapter.SectionFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
  }
}
