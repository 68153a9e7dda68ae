/*
 * Connects the avatar and name fields of a group-list row holder to the row's child views by id,
 * and checks each view's type. The constructor fills both fields. unbind() clears them and throws
 * if called again.
 */
package com.bradeno.transfarmobileoa.module.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.yiiguxing.compositionavatar.CompositionAvatarView;

import com.bradeno.transfarmobileoa.R;

public class GroupListAdapter$GroupListViewHolder_ViewBinding implements Unbinder {
    private GroupListAdapter.GroupListViewHolder target;

    @UiThread
    public GroupListAdapter$GroupListViewHolder_ViewBinding(GroupListAdapter.GroupListViewHolder target,
                                                            View source) {
        this.target = target;

        // This throws if av_photo is missing or is not a CompositionAvatarView.
        target.avPhoto = Utils.findRequiredViewAsType(source, R.id.av_photo, "field 'avPhoto'"
                , CompositionAvatarView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupListAdapter.GroupListViewHolder target = this.target;
        // A repeated unbind is reported through this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the holder from keeping the row's views alive.
        target.avPhoto = null;
        target.tvName = null;
    }
}
