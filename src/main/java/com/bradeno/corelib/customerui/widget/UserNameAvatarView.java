/*
 * A RelativeLayout that inflates a layout holding a name TextView and a circular image, and shows
 * either the downloaded avatar or the styled name badge, never both at once. Each constructor
 * calls an init overload that inflates the layout and looks up both children. The attribute path
 * also reads title, text size, gender and image URL and passes them through the public setters.
 * loadAvatar records the newest URL in avatarUrl, and each Glide callback checks it so that only
 * the most recent request can reach the image view. setMale needs the context field, which init
 * sets first.
 */
package com.bradeno.corelib.customerui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bradeno.corelib.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户名称的头像展示样式
 */
public class UserNameAvatarView extends RelativeLayout {

    private TextView    nameView;
    private CircleImageView avatarView;
    /**
     * Defaults to true and is replaced by each setMale call, including the one made from the XML
     * attributes.
     */
    private boolean     male = true;
    private Context     context;
    /**
     * The URL passed to the most recent loadAvatar call; it is null before any call.
     */
    private String      avatarUrl;

    public UserNameAvatarView(Context context) {
        super(context);
        init(context);
    }

    public UserNameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserNameAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The code-only path applies no gender styling, text or size, so the name view keeps its
     * layout defaults until a setter is called.
     */
    private void init(Context context) {
        this.context = context;
        View view = View.inflate(getContext(), R.layout.view_username_avatar, this);
        nameView = (TextView) view.findViewById(R.id.tv_username_avatar);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
    }

    private void init(Context context, AttributeSet attrs) {

        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_username_avatar, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserNameAvatarViewLayout);

        nameView = (TextView) findViewById(R.id.tv_username_avatar);
        avatarView = (CircleImageView) findViewById(R.id.iv_user_avatar);

        if (ta != null) {
            String text = ta.getString(R.styleable.UserNameAvatarViewLayout_title);
            float textSize = ta.getDimension(R.styleable.UserNameAvatarViewLayout_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                            context.getResources().getDisplayMetrics()));
            boolean male = ta.getBoolean(R.styleable.UserNameAvatarViewLayout_is_male, true);
            String url = ta.getString(R.styleable.UserNameAvatarViewLayout_img_url);
            // All values are copied into locals before this, so the array can be recycled before
            // the setters run.
            ta.recycle();
            setText(text);
            setMale(male);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // An empty or absent img_url takes the else branch of loadAvatar, which shows the name
            // and clears the tag.
            loadAvatar(url, "");
        }

    }

    public void setMale(boolean male) {
        this.male = male;
        if (this.male) {
            nameView.setBackgroundResource(R.drawable.shape_username_avatar_male);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.theme_blue_4d7deb));
        } else {
            nameView.setBackgroundResource(R.drawable.shape_username_avatar_female);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.bg_yellow_f78c65));
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored and the previous text stays.
        if (!TextUtils.isEmpty(text)) {
            nameView.setText(text);
        }
    }

    /**
     * This uses the TextView default unit (sp), while the attribute path passes pixels.
     */
    public void setTextSize(float textSize) {
        nameView.setTextSize(textSize);
    }

    /**
     * With a non-empty URL the name is hidden at once, before the download finishes; the view's
     * tag becomes the given tag only when this URL's image arrives.
     */
    public void loadAvatar(final String url, final String tag) {
        avatarUrl = url;
        if (!TextUtils.isEmpty(url)) {
            avatarView.setVisibility(VISIBLE);
            nameView.setVisibility(GONE);
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            // Drops a result whose URL was replaced by a later call, e.g. load A
                            // then B where A finishes last, so A cannot overwrite B.
                            if (!url.equals(avatarUrl)) return;
                            showResource((GlideDrawable) resource, glideAnimation);
                        }

                        public void showResource(GlideDrawable resource,
                                                   GlideAnimation<? super GlideDrawable> animation) {
                            UserNameAvatarView.this.setTag(tag);
                            avatarView.setImageDrawable(resource);
                        }
                    });
        } else {
            UserNameAvatarView.this.setTag("");
            avatarView.setVisibility(GONE);
            nameView.setVisibility(VISIBLE);
        }
    }

    /**
     * With id 0 the image view is made visible but the name stays visible as well. avatarUrl is
     * not changed, so a pending loadAvatar result can still replace this image.
     */
    public void setImgResource(int id) {
        avatarView.setVisibility(VISIBLE);
        if (id != 0) {
            nameView.setVisibility(GONE);
        }
        Glide.with(context).load(Integer.valueOf(id))
                .into(avatarView);
    }

}
