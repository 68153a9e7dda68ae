/*
 * Looks up the image view and the two text views of a forward list row by id and assigns them to
 * the holder's fields. unbind clears those fields and works only once per binding; a second call
 * throws IllegalStateException.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.bradeno.transfarmobileoa.R;

public class ForwardAdapter$ForwardViewHolder_ViewBinding implements Unbinder {
    private ForwardAdapter.ForwardViewHolder target;

    @UiThread
    public ForwardAdapter$ForwardViewHolder_ViewBinding(ForwardAdapter.ForwardViewHolder target,
                                                               View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has a different type, so
        // the row layout must provide all three views with these types.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", HeadImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardAdapter.ForwardViewHolder target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind is caught by
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvHead = null;
        target.tvName = null;
    }
}
