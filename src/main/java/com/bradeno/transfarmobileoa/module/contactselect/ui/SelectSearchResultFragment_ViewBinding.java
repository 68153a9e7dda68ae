/*
 * Connects the fragment's four @BindView fields to views in the inflated layout by id and type,
 * and clears them again. The constructor looks up each view as required, so a missing id or a
 * wrong type fails while binding. unbind nulls the fields and its own target reference, so a
 * second call throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SelectSearchResultFragment_ViewBinding implements Unbinder {
  private SelectSearchResultFragment target;

  @UiThread
  public SelectSearchResultFragment_ViewBinding(SelectSearchResultFragment target, View source) {
    this.target = target;

    target.mTabPerson = Utils.findRequiredViewAsType(source, R.id.tab_person, "field 'mTabPerson'", TextView.class);
    target.mTabDepartment = Utils.findRequiredViewAsType(source, R.id.tab_department, "field 'mTabDepartment'", TextView.class);
    target.mRvSearchContactsResultPerson = Utils.findRequiredViewAsType(source, R.id.rv_search_contacts_result_person, "field 'mRvSearchContactsResultPerson'", PullLoadMoreRecyclerView.class);
    target.mRvSearchContactsResultDepartment = Utils.findRequiredViewAsType(source, R.id.rv_search_contacts_result_department, "field 'mRvSearchContactsResultDepartment'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes the null check above reject a repeated unbind.
    this.target = null;

    target.mTabPerson = null;
    target.mTabDepartment = null;
    target.mRvSearchContactsResultPerson = null;
    target.mRvSearchContactsResultDepartment = null;
  }
}
