/*
 * A full-screen popup holding a wheel picker over a list of strings, with confirm and cancel
 * buttons. The Builder collects the context, items and listener, and the constructor inflates the
 * layout and wires up the wheel. The wheel stores each selected position in selectedIndex. Confirm
 * looks up that index in items and passes the string to the listener, while cancel or a tap on the
 * backdrop only closes the popup. Opening and closing both slide the inner container vertically,
 * and the window itself is dismissed only when the closing slide ends.
 */
package com.bradeno.transfarmobileoa.module.schedule.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bradeno.pickview.LoopView;
import com.bradeno.transfarmobileoa.R;

import java.util.List;

public class LoopPickerPopup extends PopupWindow implements View.OnClickListener {
    private LoopView loopView;
    private Button confirmButton;
    private Button cancelButton;

    private Context context;
    private View contentView;
    private View container;

    private List<String> items;
    /**
     * Starts at 0 to match the wheel's initial position, so confirming without scrolling returns
     * the first item.
     */
    private int selectedIndex;
    private String selectedItem;
    private String cancelText;
    private String confirmText;

    private OnItemSelectedListener listener;

    public LoopPickerPopup(Builder builder) {
        this.items = builder.items;
        this.listener = builder.listener;
        this.context = builder.context;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_alert_date, null);
        container = contentView.findViewById(R.id.layout_container);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        // A button label is replaced only when a text was supplied; null keeps the layout's label.
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        loopView = (LoopView) contentView.findViewById(R.id.loopView_alert_date);
        loopView.setDataList(items);
        loopView.setInitPosition(0);
        // With looping off, the wheel stops at the first and last items instead of wrapping
        // around.
        loopView.setCanLoop(false);
        loopView.setLoopListener(new com.bradeno.pickview.LoopListener() {
            @Override
            public void onItemSelect(int i) {
                selectedIndex = i;
            }
        });

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The content view fills the window, so a tap on it outside the buttons acts like cancel.
        contentView.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        // Together with focusability, an empty but non-null background lets the back key close the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton || v == contentView) {
            dismissWithAnimation();
        } else if (v == confirmButton) {
            // items must hold at least selectedIndex + 1 entries; a null or empty list fails here.
            selectedItem = items.get(selectedIndex);
            if (listener != null) {
                listener.onSelected(selectedItem);
            }
            dismissWithAnimation();
        }
    }

    /**
     * A null host shows nothing. Otherwise the popup is anchored to the bottom of the host's decor
     * view with no offset.
     */
    public void showWithAnimation(Activity host) {
        if (host != null) {
            // Y runs from 1.0 to 0 of the container's own height. A 300px container therefore
            // starts 300px below its place and slides up into view over 400ms.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0f
            );
            showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            container.startAnimation(animation);
        }
    }

    public void dismissWithAnimation() {

        // Slides the container down by its full height, with a curve that speeds up as it goes.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss waits for the animation to end; calling it earlier would remove the
                // window before the slide could be seen.
                dismiss();
            }
        });
        container.startAnimation(animation);
    }

    public interface OnItemSelectedListener {
        void onSelected(String item);
    }


    /**
     * setItems and setListener return the builder for chaining, and build hands the builder to the
     * constructor, which copies its fields.
     */
    public static class Builder {
        private Context context;
        private List<String> items;
        private OnItemSelectedListener listener;
        private String cancelText;
        private String confirmText;


        public Builder(Context context) {
            this.context = context;
        }

        public LoopPickerPopup build() {
            return new LoopPickerPopup(this);
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setListener(OnItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
