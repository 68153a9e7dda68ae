package com.bradeno.transfarmobileoa.module.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;

/**
 * Row for one message group: type icon, title, content, time, unread badge, optional reminder and
 * selection marks, and a split line. setTitle, setContent and setTime update the text at once. The
 * other setters only store a value, so call refresh() to show it.
 */
public class MsgGroupView extends RelativeLayout {
    private String mTitle;
    private String mContent;
    private String mTime;
    private String mType;
    private boolean mRead = false;
    // 是否显示可提醒标志
    private boolean mShowNotification = false;
    private boolean mShowSelect = false;
    private boolean mSelected = false;
    // 是否隐藏分割线
    private boolean mHideSplitLine = false;
    private String mUnreadNum;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvUnread;
    private ImageView mIvNotification;
    private ImageView mIvSelected;
    private ImageView mIvType;
    private View mSplitLine;
    private Context mContext;

    public MsgGroupView(Context context) {
        super(context);
        init(context);
    }

    public MsgGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsgGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Code-only path: inflates and looks up the children but sets no state and does not call
     * refresh(). Callers set the values and then call refresh().
     */
    private void init(Context context) {
        mContext = context;
        View rootView = View.inflate(getContext(), R.layout.view_group_msg, this);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_msg_title);
        mTvContent = (TextView) rootView.findViewById(R.id.tv_msg_content);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_msg_time);
        mIvType = (ImageView) rootView.findViewById(R.id.iv_msg_type);
        mIvNotification = (ImageView) rootView.findViewById(R.id.iv_msg_notification);
        mIvSelected = (ImageView) rootView.findViewById(R.id.iv_selected);
        mTvUnread = (TextView) rootView.findViewById(R.id.text_unread_num);
        mSplitLine = rootView.findViewById(R.id.split_line);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children here, which is why
        // findViewById on this view finds them below.
        mInflater.inflate(R.layout.view_group_msg,this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MsgGroupView);

        mTvTitle = (TextView) findViewById(R.id.tv_msg_title);
        mTvContent = (TextView) findViewById(R.id.tv_msg_content);
        mTvTime = (TextView) findViewById(R.id.tv_msg_time);
        mIvType = (ImageView) findViewById(R.id.iv_msg_type);
        mIvNotification = (ImageView) findViewById(R.id.iv_msg_notification);
        mIvSelected = (ImageView) findViewById(R.id.iv_selected);
        mTvUnread = (TextView) findViewById(R.id.text_unread_num);
        mSplitLine = findViewById(R.id.split_line);

        // Attributes are read by index within R.styleable.MsgGroupView: 0 title, 1 type, 2
        // content, 3 time, 4 show select, 5 selected, 6 read, 7 show notification, 8 unread
        // number. Reordering the attributes in the styleable declaration changes what each index
        // reads.
        if (typedArray != null) {
            mTitle = typedArray
                    .getString(0);
            mContent = typedArray
                    .getString(2);
            mTime = typedArray
                    .getString(3);
            mType = typedArray
                    .getString(1);
            // A row with no type attribute is treated as CALENDAR and gets the schedule icon.
            if (mType == null) {
                mType = "CALENDAR";
            }
            mRead = typedArray
                    .getBoolean(6, false);
            mShowNotification = typedArray
                    .getBoolean(7, false);
            mShowSelect = typedArray
                    .getBoolean(4, false);
            mSelected = typedArray
                    .getBoolean(5, false);
            mUnreadNum = typedArray
                    .getString(8);

            // Recycled only after every read; the TypedArray must not be touched after this.
            typedArray.recycle();

            setTitle(mTitle);
            setContent(mContent);
            setTime(mTime);
            // Applies the attribute state to the views. The split line is not read from
            // attributes, so it stays visible until setHideSplitLine(true) and another refresh().
            refresh();
        }
    }

    public MsgGroupView setTitle(String title) {
        mTitle = title;
        mTvTitle.setText(mTitle);

        return this;
    }

    public MsgGroupView setContent(String content) {
        mContent = content;
        mTvContent.setText(content);

        return this;
    }

    public MsgGroupView setTime(String time) {
        mTime = time;
        mTvTime.setText(time);

        return this;
    }

    /**
     * Stores the type only; the icon changes on the next refresh().
     */
    public MsgGroupView setType(String type) {
        mType = type;

        return this;
    }

    public MsgGroupView setShowSelect(boolean showSelect) {
        mShowSelect = showSelect;

        return this;
    }

    public MsgGroupView setSelectStatus(boolean isSelected) {
        mSelected = isSelected;

        return this;
    }

    public boolean getSelectStatus() {
        return mSelected;
    }

    public MsgGroupView setUnreadNum(String unreadNum) {
        mUnreadNum = unreadNum;

        return this;
    }

    public MsgGroupView setHideSplitLine(boolean isHide) {
        mHideSplitLine = isHide;

        return this;
    }

    /**
     * Sets every child from the current fields on each call, so it can be called repeatedly after
     * any mix of setters.
     */
    public void refresh() {
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mTvTime.setText(mTime);

        if (mShowSelect) {
            mIvSelected.setVisibility(View.VISIBLE);
            if (mSelected) {
                mIvSelected.setImageResource(R.drawable.icon_selected);
            } else {
                mIvSelected.setImageResource(R.drawable.icon_normal);
            }
        } else {
            mIvSelected.setVisibility(View.GONE);
        }

        if (mShowNotification) {
            mIvNotification.setVisibility(View.VISIBLE);
        } else {
            mIvNotification.setVisibility(View.GONE);
        }

        // The badge shows only for a non-empty string of digits. "-3" or "5a" hides it, because
        // isDigitsOnly rejects signs and letters. Examples: "120" shows "99+", "7" shows "7", "0"
        // is hidden.
        if (!TextUtils.isEmpty(mUnreadNum) && TextUtils.isDigitsOnly(mUnreadNum)) {
            mTvUnread.setVisibility(View.VISIBLE);
            int num = Integer.parseInt(mUnreadNum);
            if (num > 99) {
                mTvUnread.setText("99+");
            } else if (num <= 0) {
                mTvUnread.setVisibility(View.GONE);
            } else {
                // The original string is shown as given, so "07" appears as "07".
                mTvUnread.setText(mUnreadNum);
            }
        } else {
            mTvUnread.setVisibility(View.GONE);
        }

        if (mHideSplitLine) {
            mSplitLine.setVisibility(View.GONE);
        } else {
            mSplitLine.setVisibility(View.VISIBLE);
        }
        // Unread rows get the darker title color and the *_normal icons. Read rows get gray text
        // and the plain icons.
        if (!mRead) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333));
            switch (mType == null ? "" : mType) {
                // CALENDAR shares the default branch, so any unlisted type also gets the schedule
                // icon.
                case "CALENDAR":
                default:
                    mIvType.setImageResource(R.drawable.icon_schedule_normal);
                    break;
                case "MEETING":
                    mIvType.setImageResource(R.drawable.icon_meeting_normal);
                    break;
                case "ESMS":
                    mIvType.setImageResource(R.drawable.icon_esms_normal);
                    break;
                case "TODO":
                    mIvType.setImageResource(R.drawable.icon_backlog_normal);
                    break;
                case "TOREAD":
                    mIvType.setImageResource(R.drawable.icon_read_nomal);
                    break;
            }
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_999999));
            switch (mType == null ? "" : mType) {
                case "CALENDAR":
                default:
                    mIvType.setImageResource(R.drawable.icon_schedule);
                    break;
                case "MEETING":
                    mIvType.setImageResource(R.drawable.icon_meeting);
                    break;
                case "ESMS":
                    mIvType.setImageResource(R.drawable.icon_esms);
                    break;
                case "TODO":
                    mIvType.setImageResource(R.drawable.icon_backlog);
                    break;
                case "TOREAD":
                    mIvType.setImageResource(R.drawable.icon_read);
                    break;
            }
        }
    }
}
