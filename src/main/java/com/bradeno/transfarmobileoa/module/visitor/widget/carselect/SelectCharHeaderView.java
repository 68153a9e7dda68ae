/*
 * Builds a keyboard of plate-prefix characters in code. It is a vertical layout holding a
 * right-aligned shrink button, then rows of COLUMNS keys made from HEADERS, with blank views
 * padding the last row. Each key's click handler reads itemClickListener at tap time and passes on
 * its own character. The shrink button does the same with shrinkButtonClickListener. Listeners can
 * therefore be set or replaced after construction, and taps before then do nothing.
 */
package com.bradeno.transfarmobileoa.module.visitor.widget.carselect;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.corelib.util.DisplayUtil;
import com.bradeno.transfarmobileoa.R;

/**
 * Keyboard of licence-plate prefixes (the province characters) with a shrink button on top.
 * A tapped character goes to the OnCarHeaderClickListener, the shrink button to the
 * OnShrinkButtonClickListener.
 */
public class SelectCharHeaderView extends LinearLayout {

    /**
     * There are 31 characters, so with 8 columns they fill three full rows and a fourth row of 7.
     */
    private static final String[] HEADERS = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽",
            "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
            "贵", "粤", "青", "藏", "川", "宁", "琼"
    };
    private static final int COLUMNS = 8;

    private OnCarHeaderClickListener itemClickListener;
    private OnShrinkButtonClickListener shrinkButtonClickListener;

    public SelectCharHeaderView(Context context) {
        this(context, null);
    }

    public SelectCharHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.text_a3a3a3));
        // One 3dp gap serves as the outer padding and as every key's margin, so neighbouring keys
        // sit 6dp apart and the grey background shows between them as grid lines.
        int gap = DisplayUtil.dip2px(context, 3);
        setPadding(gap, gap, gap, gap);

        TextView shrink = new TextView(context);
        shrink.setText("收起");
        shrink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        shrink.setTextColor(ContextCompat.getColor(context, R.color.white));
        shrink.setBackgroundColor(ContextCompat.getColor(context, R.color.text_blue_4d7deb));
        shrink.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 8);
        shrink.setPadding(padding * 2, padding, padding * 2, padding);
        shrink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shrinkButtonClickListener != null) {
                    shrinkButtonClickListener.onShrinkButtonClick();
                }
            }
        });
        LayoutParams shrinkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shrinkParams.gravity = Gravity.END;
        shrinkParams.setMargins(gap, gap, gap, gap);
        addView(shrink, shrinkParams);

        // Starts null, but the loop creates the first row at i = 0 before any key is added. After
        // the loop it still points at the last row, which the padding loop below relies on.
        LinearLayout row = null;
        for (int i = 0; i < HEADERS.length; i++) {
            // A new row begins at each multiple of COLUMNS: i = 0, 8, 16 and 24.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(createKey(context, HEADERS[i]), keyParams(gap));
        }
        // fill the last row so its keys keep the width of the others
        for (int i = HEADERS.length % COLUMNS; i > 0 && i < COLUMNS; i++) {
            // The loop starts at 31 % 8 = 7 and adds one blank (i = 7, then stops at 8). When the
            // count divides evenly the start is 0, and the i > 0 test skips padding because the
            // last row is already full.
            View blank = new View(context);
            row.addView(blank, keyParams(gap));
        }
    }

    private LayoutParams keyParams(int gap) {
        // Width 0 with weight 1 shares each row equally among its children, which is why the last
        // row needs blanks to keep its keys the same width; height is fixed at 40dp.
        LayoutParams params = new LayoutParams(0, DisplayUtil.dip2px(getContext(), 40), 1);
        params.setMargins(gap, gap, gap, gap);
        return params;
    }

    /**
     * header is final so the anonymous listener can capture it; each key reports exactly the
     * string it shows.
     */
    private TextView createKey(Context context, final String header) {
        TextView key = new TextView(context);
        key.setText(header);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        key.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
        key.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        key.setGravity(Gravity.CENTER);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(header);
                }
            }
        });
        return key;
    }

    /**
     * Replaces any earlier listener; null makes the keys do nothing, since the handler checks for
     * it.
     */
    public void setItemClickListener(OnCarHeaderClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShrinkButtonClickListener(OnShrinkButtonClickListener listener) {
        this.shrinkButtonClickListener = listener;
    }
}
