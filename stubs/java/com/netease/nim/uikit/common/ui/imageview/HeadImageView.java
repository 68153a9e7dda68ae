// Stand-in for the NetEase IM UIKit: a round avatar of an account or a team (loaded through Glide; the
// default picture when there is none).
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadImageView extends ImageView {
    private final Path clip = new Path();

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        UserInfo info = TextUtils.isEmpty(account) ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        load(info == null ? null : info.getAvatar(), R.drawable.default_photo);
    }

    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon(), R.drawable.nim_avatar_group);
    }

    public void resetImageView() {
        setImageBitmap(null);
    }

    private void load(String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultRes);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(defaultRes).error(defaultRes).dontAnimate().into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
