/*
 * Attaches the section title TextView of a SectionDataAdapter header holder by looking up its id
 * in the row and casting it, and clears it on unbind. The stored holder is nulled before the
 * field, so calling unbind twice throws IllegalStateException. A missing or wrongly typed view
 * makes the constructor throw.
 */
package com.bradeno.transfarmobileoa.module.nim.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class SectionDataAdapter$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SectionDataAdapter.SectionHeaderViewHolder target;

  @UiThread
  public SectionDataAdapter$SectionHeaderViewHolder_ViewBinding(
      SectionDataAdapter.SectionHeaderViewHolder target, View source) {
    this.target = target;

    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionDataAdapter.SectionHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
  }
}
