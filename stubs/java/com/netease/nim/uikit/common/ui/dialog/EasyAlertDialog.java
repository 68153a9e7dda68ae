// Stand-in for the NetEase IM UIKit: an alert with a title, a message and one or two buttons.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class EasyAlertDialog extends Dialog {
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean oneButton;

    public EasyAlertDialog(Context context) {
        super(context, R.style.dialog_default_style);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        applyTexts();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        applyTexts();
    }

    public void addPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void addNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_easy_alert_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button ok = (Button) findViewById(R.id.easy_dialog_positive_btn);
        Button cancel = (Button) findViewById(R.id.easy_dialog_negative_btn);
        ok.setText(TextUtils.isEmpty(positiveText) ? getContext().getString(R.string.ok) : positiveText);
        ok.setOnClickListener(positiveListener);
        if (oneButton) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(TextUtils.isEmpty(negativeText) ? getContext().getString(R.string.cancel) : negativeText);
            cancel.setOnClickListener(negativeListener);
        }
        applyTexts();
    }

    private void applyTexts() {
        TextView titleView = (TextView) findViewById(R.id.easy_dialog_title_text_view);
        TextView messageView = (TextView) findViewById(R.id.easy_dialog_message_text_view);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
