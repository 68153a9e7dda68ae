/*
 * Shows the signed-in user's profile screen: avatar, name, work number and post, department,
 * location, a fixed menu list and a logout button, all read from UserSession. The work is split
 * across lifecycle callbacks. onCreate builds the menu titles. onCreateView binds views, fills the
 * list, wires clicks, and registers the IM user-info observer and the EventBus subscriber. onStart
 * loads the avatar, onResume refreshes the text fields, and onDestroyView undoes both
 * registrations. The IM observer and GetNewPhotoEvent both save a new avatar URL into the stored
 * user before loading it, so the next onStart load uses that URL too.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.common.other.CustomBoxingActivity;
import com.bradeno.transfarmobileoa.common.utils.PhoneUtil;
import com.bradeno.transfarmobileoa.im.login.LogoutHelper;
import com.bradeno.transfarmobileoa.module.login.bean.User;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.mine.beans.GetNewPhotoEvent;
import com.bradeno.transfarmobileoa.module.mine.contract.MineView;
import com.bradeno.transfarmobileoa.module.mine.presenter.MinePresenter;
import com.bradeno.transfarmobileoa.module.mine.widget.WaveRelativeLayout;
import com.bradeno.transfarmobileoa.module.setting.ui.SettingActivity;
import com.business.api.MqttConnection2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own MineView, and BaseFragment supplies the MinePresenter; getBaseView
 * returns this instance to it.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    @BindView(R.id.rv_mine_list)
    RecyclerView mRvMineList;

    @BindView(R.id.civ_user_photo)
    CircleImageView mCivUserPhoto;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.tv_user_id)
    TextView mTvUserId;

    @BindView(R.id.rlayout_personal_inf)
    WaveRelativeLayout mRlayoutPersonalInf;

    @BindView(R.id.btn_loginout)
    TextView mBtnLoginout;

    @BindView(R.id.tv_user_dept)
    TextView tvUserDept;

    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    private MineAdapter adapter;
    /**
     * Row order matters because MineAdapter.bindItem maps positions 0 to 4 to fixed icons and
     * targets. Adding, removing or reordering a title here needs a matching change in that switch.
     */
    private List<String> menuTitles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The titles are built before any view exists because the adapter created in onCreateView
        // reads this list for its item count. The fragment must already be attached, since
        // getActivity is used to resolve strings.
        initMenuTitles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that changes saved to UserSession while another screen was in
        // front show when the user returns.
        refreshUserInfo();
    }

    private void initMenuTitles() {
        menuTitles = new ArrayList<>();
        menuTitles.add("个人信息");
        menuTitles.add(getActivity().getString(R.string.setting));
        menuTitles.add(getActivity().getString(R.string.about_us));
        menuTitles.add(getActivity().getString(R.string.feed_back));
        menuTitles.add(getActivity().getString(R.string.it_service));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        setClickListeners();
        registerUserInfoObserver();
        //注册我的模块的eventbus
        EventBus.getDefault().register(this);
        return view;
    }

    private void registerUserInfoObserver() {
        // The observer is created once per fragment instance and reused, so
        // unregisterUserInfoObserver removes the same object that was registered.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only a change to the signed-in account matters. Other accounts in the batch
                    // are ignored, and the return stops the loop at the first match.
                    if (accounts != null && accounts.size() > 0)
                        for (String s : accounts) {
                            if (UserSession.getUser().getAccid().equals(s)) {
                                User user = UserSession.getUser();
                                // The new avatar comes from the IM user-info provider and is
                                // saved, so later loads such as onStart build their URL from it.
                                user.setAvatarUrl(NimUIKit.getUserInfoProvider().getUserInfo(s).getAvatar());
                                UserSession.saveUser(user);
                                // The session token is joined with '&', so this relies on the
                                // stored avatar URL already carrying a query string.
                                Glide.with(getActivity())
                                        .load(UserSession.getUser().getAvatarUrl() + "&token=" + UserSession.getUser().getSessionToken())
                                        .placeholder(R.drawable.default_photo)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                setImage(resource, glideAnimation);
                                            }

                                            public void setImage(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                mCivUserPhoto.setImageDrawable(drawable);
                                            }
                                        });
                                return;
                            }
                        }
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Glide.with(this) ties the request to this fragment's lifecycle. The custom target
        // ignores the animation argument and sets the drawable directly, so the image appears
        // without a transition.
        Glide.with(this).load(UserSession.getUser().getAvatarUrl() + "&token=" + UserSession.getUser().getSessionToken()).
                placeholder(R.drawable.default_photo).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        setImage(resource, glideAnimation);
                    }

                    public void setImage(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mCivUserPhoto.setImageDrawable(drawable);
                    }
                });
    }

    private void setClickListeners() {
        mRlayoutPersonalInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropped output goes to a fixed file in the picker's cache directory. When no
                // cache directory is available, a toast is shown and the picker is not opened.
                String cachePath = BoxingFileHelper.getCacheDir(getActivity());
                if (TextUtils.isEmpty(cachePath)) {
                    Toast.makeText(getActivity().getApplicationContext(), "存储不可用", Toast.LENGTH_SHORT).show();
                    return;
                }

                File file = new File(cachePath + "/catchPhoto.jpg");
                // Any earlier crop is removed so an old image cannot be mistaken for the new
                // result.
                if (file.exists()) {
                    file.delete();
                }

                Uri destination = new Uri.Builder()
                        .scheme("file")
                        .appendPath(cachePath)
                        .appendPath("catchPhoto.jpg")
                        .build();
                BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                BoxingCropOption boxingCropOption = new BoxingCropOption(destination);
                singleImgConfig
                        .withCropOption(boxingCropOption)
                        .needCamera(R.drawable.icon_boxing_camera_white);

                // Started against the host activity with request code 111, so the picker result
                // arrives at the activity, not at this fragment.
                Boxing.of(singleImgConfig).withIntent(getActivity(), CustomBoxingActivity.class).start(getActivity(), 111);
            }
        });
        mBtnLoginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    protected void showLogoutDialog() {
        // Cancel does nothing; only OK leads to logout.
        final EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, "确定要退出该账号吗？", true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        logout();
                    }
                });
        dialog.show();
    }

    protected void logout() {
        //删除userinfo
        UserSession.clearUser();
        LogoutHelper.logout();
        //页面跳转
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
        MqttConnection2.getInstance().disconnect();
    }

    private void initRecyclerView() {
        mRvMineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineAdapter();
        mRvMineList.setAdapter(adapter);
        // The name is set once when the view is created, unlike the fields refreshed in onResume.
        mTvUserName.setText(UserSession.getUser().getName());
        mRlayoutPersonalInf.startWaveAnimation();
    }

    private void refreshUserInfo() {
        // Example: work number 1024 and post Engineer give the label followed by "1024  |
        // Engineer". With no work number, the label is followed directly by the separator and the
        // post. With neither value, only the label remains.
        String idInfo = "工号:";
        if (!TextUtils.isEmpty(UserSession.getUser().getWorkNum())) {
            idInfo = idInfo + UserSession.getUser().getWorkNum();
        }
        if (!TextUtils.isEmpty(UserSession.getUser().getMainPost())) {
            idInfo = idInfo + "  |  " + UserSession.getUser().getMainPost();
        }
        mTvUserId.setText(idInfo);

        // An empty department leaves whatever text the view already had.
        if (!TextUtils.isEmpty(UserSession.getUser().getDept())) {
            tvUserDept.setText(UserSession.getUser().getDept());
        }

        // Joins the non-empty parts with '-', adding a dash only when the part just before it is
        // non-empty. For example, province Zhejiang, city Hangzhou, county Xihu and location Road
        // 1 give "Zhejiang-Hangzhou-Xihu-Road 1".
        StringBuffer locationInfo = new StringBuffer();
        String province = UserSession.getUser().getProvince();
        String city = UserSession.getUser().getCity();
        String county = UserSession.getUser().getCounty();
        String location = UserSession.getUser().getLocation();
        if (!TextUtils.isEmpty(province)) {
            locationInfo.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(province))
                locationInfo.append("-");
            locationInfo.append(city);
        }

        if (!TextUtils.isEmpty(county)) {
            if (!TextUtils.isEmpty(city))
                locationInfo.append("-");
            locationInfo.append(county);
        }

        if (!TextUtils.isEmpty(location)) {
            if (!TextUtils.isEmpty(county))
                locationInfo.append("-");
            locationInfo.append(location);
        }
        // When every part is empty, the view keeps its existing text.
        if (locationInfo.length() > 0)
            tvUserLocation.setText(locationInfo.toString());
    }

    @Override
    public void onDestroyView() {
        // Both registrations made in onCreateView are released here, before the views are torn
        // down, so no callback reaches a destroyed view.
        unregisterUserInfoObserver();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetNewPhotoEvent event) {
        User user = UserSession.getUser();
        user.setAvatarUrl(event.getImgUrl());
        // Saved before loading so that onStart and the observer later build the avatar URL from
        // this image.
        UserSession.saveUser(user);
        // No cross-fade: CircleImageView keeps the first frame of a fade, the placeholder.
        Glide.with(getActivity()).load(event.getImgUrl() + "&token=" + UserSession.getUser().getSessionToken())
                .placeholder(R.drawable.default_photo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mCivUserPhoto);
    }

    /**
     * Each row is bound from menuTitles by position, and the item count is that list's size.
     */
    class MineAdapter extends RecyclerView.Adapter<MineAdapter.MineItemHolder> {

        @Override
        public void onBindViewHolder(MineItemHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public MineItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public MineItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new MineItemHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_list, parent, false));
        }

        public void bindItem(MineItemHolder holder, int position) {
            // Holders are recycled, so the divider visibility and click listener are set on every
            // bind rather than only when a holder is new.
            holder.nameView.setText(menuTitles.get(position));
            //去掉最后一条横线
            if (position == menuTitles.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The cases must line up with the order in initMenuTitles. A position with no case
            // gets its title but no icon or click action.
            switch (position) {
                case 0:
                    Glide.with(getActivity()).load(R.drawable.icon_own_inf).into(holder.icon);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PersonInfActivity.class));
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "MINE_PERSONAL_INF");
                        }
                    });
                    break;
                case 1:
                    Glide.with(getActivity()).load(R.drawable.ic_setting).into(holder.icon);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), SettingActivity.class));
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "MINE_SETTING");
                        }
                    });
                    break;
                case 2:
                    Glide.with(getActivity()).load(R.drawable.icon_about_us).into(holder.icon);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), AboutUsActivity.class));
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "MINE_ABOUT");
                        }
                    });
                    break;
                case 3:
                    Glide.with(getActivity()).load(R.drawable.icon_feedback).into(holder.icon);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FeedbackActivity.class));
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "FEEDBACK");
                        }
                    });
                    break;
                case 4:
                    Glide.with(getActivity()).load(R.drawable.ic_it_service).into(holder.icon);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callItService();
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "IT_SERVICE");
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return menuTitles.size();
        }

        class MineItemHolder extends RecyclerView.ViewHolder {
            ConstraintLayout container;
            ImageView icon;
            ImageView arrowIcon;
            TextView nameView;
            View divider;

            public MineItemHolder(View itemView) {
                super(itemView);
                // Child views are looked up once per holder, so binding only has to set values.
                icon = itemView.findViewById(R.id.item_mine_icon);
                arrowIcon = itemView.findViewById(R.id.item_right_arrow_icon);
                nameView = itemView.findViewById(R.id.item_mine_name);
                container = itemView.findViewById(R.id.item_mine);
                divider = itemView.findViewById(R.id.view_line);
            }
        }
    }

    private void callItService() {
        // The number comes from a string resource and is shown as the dialog message. The call
        // starts only after the user presses the call button.
        final String mobile = getString(R.string.it_phone);
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, mobile, "呼叫", "取消", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                PhoneUtil.call(getContext(), mobile);
            }
        });
        dialog.show();
    }

    /**
     * Held so the same instance can be unregistered; it stays null until registerUserInfoObserver
     * first runs.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
