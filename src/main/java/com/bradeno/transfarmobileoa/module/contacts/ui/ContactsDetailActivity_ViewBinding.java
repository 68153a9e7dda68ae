/*
 * Wires the contact detail screen's views to the activity's fields and routes taps on ten of them
 * to onViewClicked, then undoes all of it on unbind. The constructor looks up each view in the
 * source layout and assigns the field; for clickable views it also keeps its own reference and
 * attaches a debouncing listener. unbind clears the activity's fields first, then detaches each
 * listener through the kept references, which stay valid because only the activity's fields were
 * nulled.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
    private ContactsDetailActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still reach each clicked view and
     * remove its listener after those fields are set to null.
     */
    private View telIconView;
    private View telTextView;
    private View smsIconView;
    private View skypeIconView;
    private View smsTextView;
    private View skypeTextView;
    private View mobilePhoneLayout;
    private View landLineLayout;
    private View imIconView;
    private View imTextView;

    /**
     * Runs on the main thread once the source layout holds every bound id. Each lookup throws if
     * an id is missing or has the wrong type.
     */
    @UiThread
    public ContactsDetailActivity_ViewBinding(ContactsDetailActivity target, View source) {
        this.target = target;

        target.mAvatarViewName = Utils.findRequiredViewAsType(source, R.id.avatar_view_name, "field 'mAvatarViewName'", UserNameAvatarView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
        // Reused for each clickable lookup, and copied into the matching private field before the
        // next lookup overwrites it.
        View view;
        // The view is found first and cast afterwards because the untyped reference is also needed
        // for the listener. The description names both the field and the method, so an error for a
        // missing id mentions both.
        view = Utils.findRequiredView(source, R.id.iv_tel, "field 'mIvTel' and method 'onViewClicked'");
        target.mIvTel = Utils.castView(view, R.id.iv_tel, "field 'mIvTel'", ImageView.class);
        telIconView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset posted to
        // the main thread has run. A quick double tap therefore reaches onViewClicked once and
        // does not open two calls or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This captures the constructor parameter, not the field. The listener keeps
                // calling the activity after unbind nulls this.target, until the listener itself
                // is removed.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'onViewClicked'");
        target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        telTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sms, "field 'mIvSms' and method 'onViewClicked'");
        target.mIvSms = Utils.castView(view, R.id.iv_sms, "field 'mIvSms'", ImageView.class);
        smsIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_skype, "field 'mIvSkype' and method 'onViewClicked'");
        target.mIvSkype = Utils.castView(view, R.id.iv_skype, "field 'mIvSkype'", ImageView.class);
        skypeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sms, "field 'mTvSms' and method 'onViewClicked'");
        target.mTvSms = Utils.castView(view, R.id.tv_sms, "field 'mTvSms'", TextView.class);
        smsTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skype, "field 'mTvSkype' and method 'onViewClicked'");
        target.mTvSkype = Utils.castView(view, R.id.tv_skype, "field 'mTvSkype'", TextView.class);
        skypeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mobile_phone, "field 'mLayoutMobilePhone' and method 'onViewClicked'");
        target.mLayoutMobilePhone = Utils.castView(view, R.id.layout_mobile_phone, "field 'mLayoutMobilePhone'", ContactsDetailItemLayout.class);
        mobilePhoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_land_line, "field 'mLayoutLandLine' and method 'onViewClicked'");
        target.mLayoutLandLine = Utils.castView(view, R.id.layout_land_line, "field 'mLayoutLandLine'", ContactsDetailItemLayout.class);
        landLineLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These rows only display values, so they are looked up as typed fields with no listener
        // attached.
        target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'mLayoutEmail'", ContactsDetailItemLayout.class);
        target.mLayoutDept = Utils.findRequiredViewAsType(source, R.id.layout_dept, "field 'mLayoutDept'", ContactsDetailItemLayout.class);
        target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", ContactsDetailItemLayout.class);
        target.mLayoutLeader = Utils.findRequiredViewAsType(source, R.id.layout_leader, "field 'mLayoutLeader'", ContactsDetailItemLayout.class);
        target.mLayoutPartTimeJob = Utils.findRequiredViewAsType(source, R.id.layout_part_time_job, "field 'mLayoutPartTimeJob'", ContactsDetailItemLayout.class);
        // The IM icon and label are wired like the others; the activity later disables them with
        // setClickable when the contact lacks IM permission.
        view = Utils.findRequiredView(source, R.id.iv_im, "field 'mIvIm' and method 'onViewClicked'");
        target.mIvIm = Utils.castView(view, R.id.iv_im, "field 'mIvIm'", ImageView.class);
        imIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_im, "field 'mTvIm' and method 'onViewClicked'");
        target.mTvIm = Utils.castView(view, R.id.tv_im, "field 'mTvIm'", TextView.class);
        imTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsDetailActivity target = this.target;
        // Calling unbind twice throws, so only the first call clears anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the activity's hold on the views. The views are still
        // reached below through this binding's own references.
        target.mAvatarViewName = null;
        target.mTxtName = null;
        target.mIvSex = null;
        target.mTxtPosition = null;
        target.mIvTel = null;
        target.mTvTel = null;
        target.mIvSms = null;
        target.mIvSkype = null;
        target.mTvSms = null;
        target.mTvSkype = null;
        target.mLayoutMobilePhone = null;
        target.mLayoutLandLine = null;
        target.mLayoutEmail = null;
        target.mLayoutDept = null;
        target.mLayoutLocation = null;
        target.mLayoutLeader = null;
        target.mLayoutPartTimeJob = null;
        target.mIvIm = null;
        target.mTvIm = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // captured parameter. Each reference is then dropped, so this binding holds no views.
        telIconView.setOnClickListener(null);
        telIconView = null;
        telTextView.setOnClickListener(null);
        telTextView = null;
        smsIconView.setOnClickListener(null);
        smsIconView = null;
        skypeIconView.setOnClickListener(null);
        skypeIconView = null;
        smsTextView.setOnClickListener(null);
        smsTextView = null;
        skypeTextView.setOnClickListener(null);
        skypeTextView = null;
        mobilePhoneLayout.setOnClickListener(null);
        mobilePhoneLayout = null;
        landLineLayout.setOnClickListener(null);
        landLineLayout = null;
        imIconView.setOnClickListener(null);
        imIconView = null;
        imTextView.setOnClickListener(null);
        imTextView = null;
    }
}
