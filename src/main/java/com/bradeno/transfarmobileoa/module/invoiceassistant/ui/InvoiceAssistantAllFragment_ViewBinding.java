/*
 * Binds InvoiceAssistantAllFragment's search bar and recycler view from its root view, wires the
 * search bar's click to onViewClicked, and undoes all of it in unbind.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class InvoiceAssistantAllFragment_ViewBinding implements Unbinder {
  private InvoiceAssistantAllFragment target;

  private View viewRlayoutSearch;

  @UiThread
  public InvoiceAssistantAllFragment_ViewBinding(final InvoiceAssistantAllFragment target,
      View source) {
    this.target = target;

    View view;
    // The search bar is kept in viewRlayoutSearch so unbind can remove its listener after the
    // fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.rlayout_search, "field 'mRlayoutSearch' and method 'onViewClicked'");
    target.mRlayoutSearch = Utils.castView(view, R.id.rlayout_search, "field 'mRlayoutSearch'", RelativeLayout.class);
    viewRlayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The recycler view has no click handler, so only its field is assigned.
    target.mRvAllInvoices = Utils.findRequiredViewAsType(source, R.id.rv_all_invoices, "field 'mRvAllInvoices'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAssistantAllFragment target = this.target;
    // Throws on a second call; the fragment calls unbind once in onDestroyView for each bind made
    // in onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlayoutSearch = null;
    target.mRvAllInvoices = null;

    viewRlayoutSearch.setOnClickListener(null);
    viewRlayoutSearch = null;
  }
}
