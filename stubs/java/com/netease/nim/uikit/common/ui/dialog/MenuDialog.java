// Stand-in for the NetEase IM UIKit: a full-width menu of text rows; in the selectable form the current row
// is ticked, and a tap moves the tick (except on the row given as not selectable, e.g. "cancel").
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog implements View.OnClickListener {
    public interface MenuDialogOnButtonClickListener {
        void onButtonClick(String name);
    }

    private final Context context;
    private final List<String> btnNames;
    private final MenuDialogOnButtonClickListener clickListener;
    private final boolean selectable;
    private final int invalidSelectIndex;
    private int selectIndex = -1;
    private int lastSelectIndex = -1;
    private final List<View> itemViews = new ArrayList<>();

    public MenuDialog(Context context, List<String> btnNames, MenuDialogOnButtonClickListener listener) {
        this(context, btnNames, -1, -1, false, listener);
    }

    public MenuDialog(Context context, List<String> btnNames, int selectIndex, int invalidSelectIndex,
                      MenuDialogOnButtonClickListener listener) {
        this(context, btnNames, selectIndex, invalidSelectIndex, true, listener);
    }

    private MenuDialog(Context context, List<String> btnNames, int selectIndex, int invalidSelectIndex, boolean selectable,
                       MenuDialogOnButtonClickListener listener) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        this.btnNames = btnNames;
        this.selectIndex = selectIndex;
        this.lastSelectIndex = selectIndex;
        this.invalidSelectIndex = invalidSelectIndex;
        this.selectable = selectable;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) View.inflate(context, R.layout.nim_menu_dialog, null);
        LinearLayout itemsRoot = (LinearLayout) root.findViewById(R.id.menu_dialog_items_root);
        for (int i = 0; i < btnNames.size(); i++) {
            View item = View.inflate(context, R.layout.nim_menu_dialog_item, null);
            ((TextView) item.findViewById(R.id.menu_button)).setText(btnNames.get(i));
            item.setTag(i);
            item.setOnClickListener(this);
            itemsRoot.addView(item);
            itemViews.add(item);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        refreshTicks();
    }

    private void refreshTicks() {
        for (int i = 0; i < itemViews.size(); i++) {
            View tick = itemViews.get(i).findViewById(R.id.menu_select_icon);
            if (tick != null) {
                tick.setVisibility(selectable && i == selectIndex ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (selectable && index != invalidSelectIndex) {
            lastSelectIndex = selectIndex;
            selectIndex = index;
            refreshTicks();
        }
        if (clickListener != null) {
            clickListener.onButtonClick(btnNames.get(index));
        }
    }

    /** Puts the tick back where it was before the last tap (after a change the server refused). */
    public void undoLastSelect() {
        selectIndex = lastSelectIndex;
        if (!itemViews.isEmpty()) {
            refreshTicks();
        }
    }
}
