/*
 * Shows a two-item drop-down menu below an anchor view and reports taps through ListMenuListener.
 * The constructor inflates popwindow_menu_msg_list, sizes the popup to 140 dp wide and content
 * height, and wires each item to its callback. A caller builds it with an Activity, registers a
 * listener with setMenuListener, then calls toggle from the anchor's click handler to open or
 * close it.
 */
package com.bradeno.transfarmobileoa.module.message.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradeno.transfarmobileoa.R;

public class MsgListMenuWindow extends PopupWindow {
    private View contentView;
    private ListMenuListener listener;

    public MsgListMenuWindow(Activity context) {
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_menu_msg_list, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(dp2px(context, 140));
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 点击PopupWindow之外部分关闭PopupWindow
        setOutsideTouchable(true);
        update();
        // 设置透明背景和弹出窗体动画效果
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);

        contentView.findViewById(R.id.text_all_have_read).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed, and the tap then only closes the menu; each
                        // tap fires at most one callback because the menu always dismisses
                        // afterwards.
                        if (listener != null) {
                            listener.onAllHaveRead();
                        }
                        dismiss();
                    }
                });
        contentView.findViewById(R.id.text_edit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEdit();
                        }
                        dismiss();
                    }
                });
    }

    public void setMenuListener(ListMenuListener listener) {
        this.listener = listener;
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // The x offset is half the anchor's declared layout width, not its measured width: a
            // fixed width of 80 px gives 40, while MATCH_PARENT (-1) and WRAP_CONTENT (-2) give 0
            // and -1 under integer division; the menu sits 5 px below the anchor.
            showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 5);
        } else {
            dismiss();
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 140 dp at
        // density 2.625 is 367.5, plus 0.5 is 368.0, giving 368.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface ListMenuListener {
        void onAllHaveRead();
        void onEdit();
    }
}
