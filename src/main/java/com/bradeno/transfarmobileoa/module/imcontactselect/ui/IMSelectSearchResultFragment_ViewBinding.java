/*
 * Connects IMSelectSearchResultFragment's annotated fields and tab clicks to the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and casts it into
 * the fragment field. For both tabs it also installs a debouncing click listener that forwards to
 * onViewClicked. unbind nulls those fields and removes the listeners, and it may run only once per
 * binding.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.bradeno.transfarmobileoa.R;

public class IMSelectSearchResultFragment_ViewBinding implements Unbinder {
    private IMSelectSearchResultFragment target;

    /**
     * Kept so unbind can remove the click listeners after the fragment's fields are cleared.
     */
    private View viewTabPerson;
    private View viewTabDepartment;

    @UiThread
    public IMSelectSearchResultFragment_ViewBinding(final IMSelectSearchResultFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tab_person, "field 'mTabPerson' and method 'onViewClicked'");
        target.mTabPerson = Utils.castView(view, R.id.tab_person, "field 'mTabPerson'", TextView.class);
        viewTabPerson = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps
        // switch the tab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_department, "field 'mTabDepartment' and method 'onViewClicked'");
        target.mTabDepartment = Utils.castView(view, R.id.tab_department, "field 'mTabDepartment'", TextView.class);
        viewTabDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRvSearchContactsResultPerson = Utils.findRequiredViewAsType(source, R.id.rv_search_contacts_result_person, "field 'mRvSearchContactsResultPerson'", PullLoadMoreRecyclerView.class);
        target.mRvSearchContactsResultDepartment = Utils.findRequiredViewAsType(source, R.id.rv_search_contacts_result_department, "field 'mRvSearchContactsResultDepartment'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMSelectSearchResultFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabPerson = null;
        target.mTabDepartment = null;
        target.mRvSearchContactsResultPerson = null;
        target.mRvSearchContactsResultDepartment = null;

        // Removing the listeners drops the views' references to the fragment.
        viewTabPerson.setOnClickListener(null);
        viewTabPerson = null;
        viewTabDepartment.setOnClickListener(null);
        viewTabDepartment = null;
    }
}
