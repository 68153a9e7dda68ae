/*
 * Looks up the four views of SearchResultFragment by resource id from the given root view and
 * stores them in its fields. unbind nulls those fields again, so the constructor must run first
 * and unbind may run only once.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws an exception naming the field when an id is
    // absent or the view has a different type, so the layout must contain all four ids.
    target.mTabPerson = Utils.findRequiredViewAsType(source, R.id.tab_person, "field 'mTabPerson'", TextView.class);
    target.mTabDepartment = Utils.findRequiredViewAsType(source, R.id.tab_department, "field 'mTabDepartment'", TextView.class);
    target.mRvSearchContactsResultPerson = Utils.findRequiredViewAsType(source, R.id.rv_search_contacts_result_person, "field 'mRvSearchContactsResultPerson'", PullLoadMoreRecyclerView.class);
    target.mRvSearchContactsResultDepartment = Utils.findRequiredViewAsType(source, R.id.rv_search_contacts_result_department, "field 'mRvSearchContactsResultDepartment'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPerson = null;
    target.mTabDepartment = null;
    target.mRvSearchContactsResultPerson = null;
    target.mRvSearchContactsResultDepartment = null;
  }
}
