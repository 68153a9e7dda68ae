/*
 * Draws one message row by inflating view_sub_msg into this RelativeLayout and holding its texts
 * and flags in fields. Each setter only stores a value and returns this, so calls chain; nothing
 * on screen changes until refresh copies every field into the child views. refresh also picks the
 * mark badge color from the read flag and mark text, shows the alarm icon from mShowFlag, and
 * shows the selection box only in select mode. Since values persist between refreshes, a row
 * reused for another message keeps any field that is not set again.
 */
package com.bradeno.transfarmobileoa.module.message.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bradeno.transfarmobileoa.R;

public class MsgSubView extends RelativeLayout {
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_alarm)
    ImageView mIvAlarm;
    @BindView(R.id.iv_selected)
    ImageView mIvSelected;
    @BindView(R.id.rl_select_state)
    RelativeLayout mRlSelectState;
    private String mMarkText;
    private String mTitle;
    private String mSubtitle;
    private String mTime;
    private String mContent;
    /**
     * Display state read by refresh; all flags start false, so a fresh row counts as unread, has
     * no alarm icon and hides the select box.
     */
    private boolean mRead = false;
    private boolean mShowFlag = false;
    private boolean mShowSelect = false;
    private boolean mSelected = false;
    private Context mContext;
    /**
     * One drawable per row, reused as the mark background; refresh only swaps its color.
     */
    private GradientDrawable mMarkDrawable;

    public MsgSubView(Context context) {
        super(context);
        init(context, null);
    }

    public MsgSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsgSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's views as children, and the following
     * lookups fill the fields from them; mView is not looked up here.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_sub_msg, this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvAlarm = (ImageView) findViewById(R.id.iv_alarm);
        mTvMark = (TextView) findViewById(R.id.tv_mark);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mIvSelected = (ImageView) findViewById(R.id.iv_selected);
        mRlSelectState = (RelativeLayout) findViewById(R.id.rl_select_state);

        mMarkDrawable = new GradientDrawable();
        // The radius is in pixels, not dp.
        mMarkDrawable.setCornerRadius(5f);
    }

    public MsgSubView setRead(boolean isRead) {
        mRead = isRead;

        return this;
    }

    /**
     * Shares mShowFlag with setReminderOff, so whichever of the two runs last decides whether the
     * alarm icon shows.
     */
    public MsgSubView setShowFlag(boolean isShow) {
        mShowFlag = isShow;

        return this;
    }

    /**
     * True hides the alarm mark of a message whose reminder is off.
     */
    public MsgSubView setReminderOff(boolean isOff) {
        mShowFlag = !isOff;

        return this;
    }

    public String getMarkText() {
        return mMarkText;
    }

    public MsgSubView setMarkText(String markText) {
        mMarkText = markText;

        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public MsgSubView setTitle(String title) {
        mTitle = title;

        return this;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public MsgSubView setSubtitle(String subtitle) {
        mSubtitle = subtitle;

        return this;
    }

    public String getTime() {
        return mTime;
    }

    public MsgSubView setTime(String time) {
        mTime = time;

        return this;
    }

    public String getContent() {
        return mContent;
    }

    public MsgSubView setContent(String content) {
        mContent = content;

        return this;
    }

    public MsgSubView setShowSelect(boolean status) {
        mShowSelect = status;

        return this;
    }

    /**
     * Reports the stored select status, not View's own selected state, which setSelectStatus never
     * changes.
     */
    @Override
    public boolean isSelected() {
        return mSelected;
    }

    public MsgSubView setSelectStatus(boolean status) {
        mSelected = status;

        return this;
    }

    public MsgSubView refresh() {
        mTvMark.setText(mMarkText);
        mTvTitle.setText(mTitle);

        // A null or empty subtitle removes the line from layout instead of showing blank text.
        if (TextUtils.isEmpty(mSubtitle)) {
            mTvSubtitle.setVisibility(GONE);
        } else {
            mTvSubtitle.setText(mSubtitle);
            mTvSubtitle.setVisibility(VISIBLE);
        }

        mTvContent.setText(mContent);
        mTvTime.setText(mTime);
        mIvAlarm.setVisibility(mShowFlag ? VISIBLE : GONE);

        // Outside select mode the whole box is gone and mSelected is ignored; inside it the icon
        // shows the selected or normal image.
        if (mShowSelect) {
            mRlSelectState.setVisibility(VISIBLE);
            if (mSelected) {
                mIvSelected.setImageResource(R.drawable.icon_selected);
            } else {
                mIvSelected.setImageResource(R.drawable.icon_normal);
            }
        } else {
            mRlSelectState.setVisibility(GONE);
        }

        // Only unread rows color the badge by mark text; read rows take the else branch and always
        // get bg_default_gray.
        if (!mRead) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999999));
            mTvSubtitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999999));

            // A switch on a null String throws NullPointerException, so null is mapped to the
            // empty string, which falls to the default gray. The first two labels get yellow, the
            // next three blue.
            switch (mMarkText == null ? "" : mMarkText) {
                case "授权":
                case "更新":
                    mMarkDrawable.setColor(ContextCompat.getColor(mContext, R.color.yellow_ff801a));
                    break;
                case "未读":
                case "新增":
                case "提醒":
                    mMarkDrawable.setColor(ContextCompat.getColor(mContext, R.color.text_blue_4d7deb));
                    break;
                default:
                    mMarkDrawable.setColor(ContextCompat.getColor(mContext, R.color.bg_default_gray));
                    break;
            }
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999999));
            mTvSubtitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999999));
            mMarkDrawable.setColor(ContextCompat.getColor(mContext, R.color.bg_default_gray));
        }
        // The badge is hidden for null or empty mark text, though its drawable color was still set
        // above.
        if (!TextUtils.isEmpty(mMarkText)) {
            mTvMark.setVisibility(VISIBLE);
        } else {
            mTvMark.setVisibility(GONE);
        }
        // setBackground exists only from API 16 (Jelly Bean); older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTvMark.setBackground(mMarkDrawable);
        } else {
            mTvMark.setBackgroundDrawable(mMarkDrawable);
        }

        return this;
    }
}
