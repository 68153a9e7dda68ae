/*
 * Builds a full-screen dialog with three buttons: the two given labels, then the localized cancel
 * string. onCreate inflates one item view per label, tags it with its list index and sends its
 * clicks to onClick, which maps the tag back to the label and passes it to the listener. Tapping
 * the root view anywhere outside the items dismisses the dialog. show() widens the window to the
 * screen width, so the context must be an Activity.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.bradeno.corelib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfirmMenuDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for inflation and resource lookup, and cast to Activity in show().
     */
    private Context context;
    /**
     * Button labels in display order. An item's index here is also its view tag, so onClick
     * depends on this list not changing after onCreate.
     */
    private List<String> btnNames;
    private ViewGroup rootView;
    private List<View> itemViews;
    private LinearLayout itemsRootView;
    private MenuDialogOnButtonClickListener clickListener;

    public ConfirmMenuDialog(Context context, String confirmBtnName, String cancleBtnName,MenuDialogOnButtonClickListener clickListener) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        btnNames = new ArrayList<>();
        btnNames.add(confirmBtnName);
        btnNames.add(cancleBtnName);
        btnNames.add(context.getString(R.string.cancel));
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        rootView = (ViewGroup) View.inflate(context, R.layout.nim_menu_dialog, null);
        itemsRootView = (LinearLayout) rootView.findViewById(R.id.menu_dialog_items_root);

        // With three labels, index 0 gets grey 15sp text and index 1 red text. Index 2 reaches the
        // last-item branch, which thickens its divider to 6dp.
        for (int i = 0; i < btnNames.size(); i++) {
            View itemView = View.inflate(context, R.layout.nim_menu_dialog_item, null);
            ((TextView) itemView.findViewById(R.id.menu_button)).setText(btnNames.get(i));
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            if (i==0){
                ((TextView)itemView.findViewById(R.id.menu_button)).setTextSize(15);
                ((TextView)itemView.findViewById(R.id.menu_button)).setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            }else if (i==1){
                ((TextView)itemView.findViewById(R.id.menu_button)).setTextColor(ContextCompat.getColor(context, R.color.color_red_ff3b30));
            }else if (i == btnNames.size() - 1){
                ViewGroup.LayoutParams layoutParams = itemView.findViewById(R.id.divider_line).getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(context, 6);
                itemView.findViewById(R.id.divider_line).setLayoutParams(layoutParams);
            }
            itemsRootView.addView(itemView);

        }


        rootView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        // The tag set in onCreate is the label index, so a tag of 1 gives the second label passed
        // to the constructor. The dialog is not dismissed here.
        int menuId = (int)v.getTag();
        String btnName = btnNames.get(menuId);
        if(clickListener != null){
            clickListener.onButtonClick(btnName);
        }
    }

    @Override
    public void show() {
        super.show();
        // Throws ClassCastException when the dialog was built with a context that is not an
        // Activity.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();  //宽度设置为屏幕宽度
        getWindow().setAttributes(p);  //设置生效
    }

    public interface MenuDialogOnButtonClickListener{
        void onButtonClick(String menuName);
    }
}
