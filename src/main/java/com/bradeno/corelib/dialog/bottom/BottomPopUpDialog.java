/*
 * Shows string choices as a bottom sheet built in code: a white list of rows, optional one-pixel
 * dividers, and a separate cancel row. The Builder collects data, per-row colours, the divider
 * setting and the listener, then copies them into a new fragment and shows it. onCreateView turns
 * these fields into views; onStart then pins the window to the bottom at full width.
 */
package com.bradeno.corelib.dialog.bottom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.corelib.R;

/**
 * A list of choices at the bottom of the screen with a cancel row under it. Tapping a choice
 * closes the sheet and reports the choice's text.
 */
public class BottomPopUpDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(String selectText);
    }

    /**
     * Empty by default, which leaves only the cancel row.
     */
    private String[] dialogData = new String[0];
    /**
     * Maps a row index to a colour resource id. A missing index reads as 0, which means the
     * default colour.
     */
    private final SparseIntArray itemTextColors = new SparseIntArray();
    private boolean showDivider;
    private int dividerColorRes;
    private OnItemClickListener itemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which happens after onCreate, for the style to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.dialog_default_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows only in the 8 dp gap above the cancel row, because both the list and the
        // cancel row are white.
        root.setBackgroundColor(0xFFF2F3F5);
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < dialogData.length; i++) {
            // Dividers go only between rows (i > 0), so 3 rows get 2 dividers. With colour
            // resource 0 the divider stays uncoloured, and the white list shows through it.
            if (i > 0 && showDivider) {
                View divider = new View(getContext());
                if (dividerColorRes != 0) {
                    divider.setBackgroundColor(ContextCompat.getColor(getContext(), dividerColorRes));
                }
                items.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final String text = dialogData[i];
            int colorRes = itemTextColors.get(i, 0);
            TextView item = row(text, colorRes == 0 ? ContextCompat.getColor(getContext(), R.color.black_333333)
                    : ContextCompat.getColor(getContext(), colorRes));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, so the listener may open another
                    // dialog.
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(text);
                    }
                }
            });
            items.addView(item);
        }
        root.addView(items);
        TextView cancel = row(getString(R.string.cancel), ContextCompat.getColor(getContext(), R.color.black_333333));
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin leaves the gap that separates cancel from the choices.
        params.topMargin = dp(8);
        root.addView(cancel, params);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The window is sized here rather than in onCreateView, because it is laid out only
            // once the dialog exists. A transparent background lets the white rows form the
            // sheet's edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(dp(50));
        return row;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 50 dp at density 2.625 is 131.25, plus 0.5 gives 131.75,
        // truncated to 131.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds the settings until show, so they can be set in any order before the fragment exists.
     */
    public static class Builder {
        private String[] dialogData = new String[0];
        private final SparseIntArray itemTextColors = new SparseIntArray();
        private boolean showDivider;
        private int dividerColorRes;
        private OnItemClickListener itemClickListener;

        public Builder setDialogData(String[] dialogData) {
            // A null array becomes an empty one, so onCreateView never meets null.
            this.dialogData = dialogData == null ? new String[0] : dialogData;
            return this;
        }

        /**
         * Colours the choice at this index with a colour resource.
         */
        public Builder setItemTextColor(int index, int colorRes) {
            itemTextColors.put(index, colorRes);
            return this;
        }

        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder setDividerColor(int colorRes) {
            this.dividerColorRes = colorRes;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public BottomPopUpDialog show(FragmentManager manager, String tag) {
            BottomPopUpDialog dialog = new BottomPopUpDialog();
            dialog.dialogData = dialogData;
            // Copies entry by entry, so colour changes made on the Builder after show do not reach
            // the shown dialog.
            for (int i = 0; i < itemTextColors.size(); i++) {
                dialog.itemTextColors.put(itemTextColors.keyAt(i), itemTextColors.valueAt(i));
            }
            dialog.showDivider = showDivider;
            dialog.dividerColorRes = dividerColorRes;
            dialog.itemClickListener = itemClickListener;
            // Hands the fragment to the FragmentManager, which builds its views later through
            // onCreateView.
            dialog.show(manager, tag);
            return dialog;
        }
    }
}
