/*
 * Connects GroupActivity's three view fields to their layout ids and routes the create button's
 * clicks to onClick; unbind later clears them.
 */
package com.bradeno.transfarmobileoa.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;
  private View btnCreateView;

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view id is absent from the layout, so each field set
    // here is non-null until unbind.
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession after one is handled,
    // so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layouCreate = Utils.findRequiredViewAsType(source, R.id.layou_create, "field 'layouCreate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroup = null;
    target.btnCreate = null;
    target.layouCreate = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
