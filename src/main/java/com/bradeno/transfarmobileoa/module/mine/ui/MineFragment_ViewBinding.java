/*
 * Connects MineFragment's annotated view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type,
 * failing with a message naming the field when the view is missing or of the wrong type. unbind
 * nulls every field along with the stored target, so a binding can be released once.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.mine.widget.WaveRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.mRvMineList = Utils.findRequiredViewAsType(source, R.id.rv_mine_list, "field 'mRvMineList'", RecyclerView.class);
        target.mCivUserPhoto = Utils.findRequiredViewAsType(source, R.id.civ_user_photo, "field 'mCivUserPhoto'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        target.mRlayoutPersonalInf = Utils.findRequiredViewAsType(source, R.id.rlayout_personal_inf, "field 'mRlayoutPersonalInf'", WaveRelativeLayout.class);
        target.mBtnLoginout = Utils.findRequiredViewAsType(source, R.id.btn_loginout, "field 'mBtnLoginout'", TextView.class);
        target.tvUserDept = Utils.findRequiredViewAsType(source, R.id.tv_user_dept, "field 'tvUserDept'", TextView.class);
        target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // The target is cleared before the fields, so a second unbind finds null here and throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMineList = null;
        target.mCivUserPhoto = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mRlayoutPersonalInf = null;
        target.mBtnLoginout = null;
        target.tvUserDept = null;
        target.tvUserLocation = null;
    }
}
