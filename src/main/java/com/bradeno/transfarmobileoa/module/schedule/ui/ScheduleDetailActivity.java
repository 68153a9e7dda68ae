/*
 * Shows one schedule received from the launching intent under the key "schedule": its title, a
 * formatted time range, location, content, a type label and its attendees in two grids. initData
 * builds the attendee lists and adapters, and it must run before fillViews, which binds the text
 * and attaches those adapters. Between onCreate and onDestroy the activity is registered on the
 * default EventBus. A posted Schedule redraws every field, and a ScheduleStateEvent switches
 * between the full grid and the one-row mini grid. The more menu offers edit, which opens
 * ScheduleCreateActivity, or delete through the presenter; showProgress then posts a refresh event
 * and closes the screen.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.dialog.bottom.BottomPopUpDialog;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.schedule.adapter.SelectedContactAdapter;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleDataRefreshEvent;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleStateEvent;
import com.bradeno.transfarmobileoa.module.schedule.contract.ScheduleEditContract;
import com.bradeno.transfarmobileoa.module.schedule.presenter.ScheduleDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：显示日程详情的Activity
 */

public class ScheduleDetailActivity extends BaseActivity<ScheduleDetailPresenter> implements ScheduleEditContract
        .ScheduleEditView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rv_selected_contacts)
    RecyclerView mRvSelectedContacts;
    @BindView(R.id.rv_selected_contacts_mini)
    RecyclerView mRvSelectedContactsMini;
    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;
    @BindView(R.id.tv_label)
    TextView mTvLabel;

    /**
     * contactAdapter feeds the full grid from ownerContacts, and miniContactAdapter feeds the mini
     * grid from displayContacts. Both lists are only cleared and refilled, never reassigned, so
     * each adapter keeps pointing at the list it was built with.
     */
    private SelectedContactAdapter contactAdapter, miniContactAdapter;
    private List<ContactEntity> ownerContacts;//与会者
    private Schedule schedule;
    /**
     * Capped copy of ownerContacts, rebuilt by updateDisplayContacts, holding at most six entries.
     */
    private List<ContactEntity> displayContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        ButterKnife.bind(this);
        // Events are received only between this call and the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // initData must come first, because fillViews reads the schedule it loads and attaches the
        // adapters it creates.
        initData();
        fillViews();

    }

    private void initData() {
        ownerContacts = new ArrayList<>();
        displayContacts = new ArrayList<>();
        // This is null when the extra is absent. The owner loop then adds nothing, and fillViews
        // stops right after setting up the toolbar.
        schedule = (Schedule) getIntent().getSerializableExtra("schedule");
        if (null != schedule && null != schedule.getFdOwnerName() && schedule.getFdOwnerName().size() > 0) {
            for (ContactBean bean : schedule.getFdOwnerName()) {
                // Each ContactBean is wrapped in a ContactEntity, the type both adapters display.
                ownerContacts.add(new ContactEntity(bean));
            }
        }

        miniContactAdapter = new SelectedContactAdapter(this, displayContacts);
        contactAdapter = new SelectedContactAdapter(this, ownerContacts);
        // Gives the type label a pill-shaped blue background: a 100 px corner radius fully rounds
        // both ends of any label up to 200 px tall.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100f);
        drawable.setColor(ContextCompat.getColor(this, R.color.text_blue_4d7deb));
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTvLabel.setBackground(drawable);
        } else {
            mTvLabel.setBackgroundDrawable(drawable);
        }
    }


    private void fillViews() {
        // The toolbar and its menu are set up before the null check, so they appear even when
        // there is no schedule.
        setUpToolbar(R.string.text_schedule_detail, R.menu.menu_more, 0);
        if (schedule == null) return;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        long beginTime = schedule.getFdStart();
        long endTime = schedule.getFdEnd();
        String time;
        StringBuilder timeSb = new StringBuilder();
        // An all-day entry shows only the start's month-day followed by 全天. Any other entry shows
        // "MM-dd HH:mm - MM-dd HH:mm" for start and end. Both formats use the device's default
        // time zone.
        if (schedule.isFdAllday()) {
            //全天
            calendar.setTimeInMillis(beginTime);
            timeSb.append(sdf1.format(calendar.getTime()) + " 全天");
        } else {
            //不是全天
            calendar.setTimeInMillis(beginTime);
            timeSb.append(sdf2.format(calendar.getTime()) + " - ");
            calendar.setTimeInMillis(endTime);
            timeSb.append(sdf2.format(calendar.getTime()));
        }
        time = timeSb.toString();
        mTvTime.setText(time);
        mTvAddress.setText(schedule.getFdLocation());
        mTvContent.setText(schedule.getFdContent());
        mTvTitle.setText(schedule.getFdtitle());

        mRvSelectedContacts.setHasFixedSize(true);
        // Both grids use six columns, which matches the six-entry cap that updateDisplayContacts
        // puts on the mini list.
        mRvSelectedContacts.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));
        mRvSelectedContacts.setAdapter(contactAdapter);

        mRvSelectedContactsMini.setHasFixedSize(true);
        mRvSelectedContactsMini.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));
        mRvSelectedContactsMini.setAdapter(miniContactAdapter);

        // Only the mini adapter is notified, because contactAdapter was attached after
        // ownerContacts had already been filled in initData.
        updateDisplayContacts(ownerContacts);

        miniContactAdapter.notifyDataSetChanged();

        // Maps the type code to a label. Any unknown code gets the same label as DEFAULT.
        switch (schedule.getFdType()) {
            case "DEFAULT":
                mTvLabel.setText("商谈");
                break;
            case "IMEETING":
                mTvLabel.setText("会议");
                break;
            case "TRIP":
                mTvLabel.setText("出差");
                break;
            case "ALL":
                mTvLabel.setText("其他");
                break;
            default:
                mTvLabel.setText("商谈");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_more) {
            // The bottom dialog opens only when the schedule allows editing; otherwise a toast
            // reports that there is no permission.
            if (schedule != null && schedule.isFdIsEdit()) {
                // Dialog items come from a string array, and item 1 is drawn in red. The click
                // handler compares the chosen text with the edit and delete strings, so the array
                // entries must equal those strings for either action to run.
                new BottomPopUpDialog.Builder()
                        .setDialogData(getResources().getStringArray(R.array.ScheduleDetailBottom))
                        .setItemTextColor(1, R.color.red_FF3B30)
                        .setShowDivider(true)
                        .setDividerColor(R.color.split_line_e5e5e5)
                        .setItemClickListener(new BottomPopUpDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(String selectText) {
                                if (selectText.equals(getResources().getString(R.string.tv_edit))) {
                                    //点击编辑
                                    Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleCreateActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The schedule is passed under the key "contact", so the
                                    // receiving screen must read it under that key.
                                    bundle.putSerializable("contact", schedule);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (selectText.equals(getResources().getString(R.string.tv_delete))) {
                                    //点击删除  调用删除接口
                                    mPresenter.deleteSchedule(schedule.getFdId());
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "tag");

            } else {
                android.widget.Toast.makeText(this, "无编辑权限", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
        // The base handler still runs for every item, including menu_more.
        return super.onMenuItemClick(item);
    }


    //接收日程事件并刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Schedule schedule) {
        // Replaces the current schedule and refills ownerContacts and displayContacts in place. It
        // then repeats fillViews' text formatting, reusing the layout managers and adapters that
        // fillViews attached.
        this.schedule = schedule;
        ownerContacts.clear();
        if (null != schedule && null != schedule.getFdOwnerName() && schedule.getFdOwnerName().size() > 0) {
            for (ContactBean bean : schedule.getFdOwnerName()) {
                ownerContacts.add(new ContactEntity(bean));
            }
        }
        updateDisplayContacts(ownerContacts);
        miniContactAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        long beginTime = this.schedule.getFdStart();
        long endTime = this.schedule.getFdEnd();
        String time;
        StringBuilder timeSb = new StringBuilder();
        if (this.schedule.isFdAllday()) {
            //全天
            calendar.setTimeInMillis(beginTime);
            timeSb.append(sdf1.format(calendar.getTime()) + " 全天");
        } else {
            //不是全天
            calendar.setTimeInMillis(beginTime);
            timeSb.append(sdf2.format(calendar.getTime()) + " - ");
            calendar.setTimeInMillis(endTime);
            timeSb.append(sdf2.format(calendar.getTime()));
        }
        time = timeSb.toString();
        mTvTime.setText(time);
        mTvAddress.setText(this.schedule.getFdLocation());
        mTvContent.setText(this.schedule.getFdContent());
        mTvTitle.setText(this.schedule.getFdtitle());

        // This is the same type-to-label mapping as in fillViews, so the two copies must be
        // changed together.
        switch (this.schedule.getFdType()) {
            case "DEFAULT":
                mTvLabel.setText("商谈");
                break;
            case "IMEETING":
                mTvLabel.setText("会议");
                break;
            case "TRIP":
                mTvLabel.setText("出差");
                break;
            case "ALL":
                mTvLabel.setText("其他");
                break;
            default:
                mTvLabel.setText("商谈");
        }
    }

    //根据展开状态切换与会者列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleStateChange(ScheduleStateEvent event) {
        // When expanded, the full grid and the close button show and the mini grid is hidden; when
        // collapsed, the reverse. Exactly one grid is visible in either state.
        if (event.isExpand()) {
            mRvSelectedContacts.setVisibility(View.VISIBLE);
            mRvSelectedContactsMini.setVisibility(View.GONE);
            mRlClose.setVisibility(View.VISIBLE);
        } else {
            mRvSelectedContacts.setVisibility(View.GONE);
            mRvSelectedContactsMini.setVisibility(View.VISIBLE);
            mRlClose.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event handlers from touching views once
        // teardown begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        //删除成功  刷新日程和日历数据
        EventBus.getDefault().post(new ScheduleDataRefreshEvent());
        // The screen closes because the schedule it shows has just been deleted.
        this.finish();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void tokenInvalid() {
        // The session is cleared before login opens, and finishing removes this screen from the
        // back stack.
        UserSession.clearUser();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.rl_close)
    public void onViewClicked() {
        // The close button posts a collapse event instead of changing the views itself;
        // onScheduleStateChange receives it and hides the full grid.
        EventBus.getDefault().post(new ScheduleStateEvent(false));
    }

    /**
     * More than six contacts give the first five plus one "全部(N)" entry, so the mini grid never
     * exceeds six cells, one row. N is the number of all contacts. For example, 9 owners show
     * five avatars and "全部(9)". Six or fewer contacts are copied unchanged.
     */
    public void updateDisplayContacts(List<ContactEntity> contacts) {
        displayContacts.clear();
        if (contacts.size() > 6) {
            for (int i = 0; i < 5; i++) {
                displayContacts.add(contacts.get(i));
            }
            // A placeholder summary entry with an empty id and a fixed image value, not a real
            // attendee.
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setFdId("");
            contactEntity.setFdHeadimageUrl("2130837901");//随便设置一个默认的id
            // 超过五个的放到点击查看全部中
            contactEntity.setFdName("全部(" + contacts.size() + ")");
            displayContacts.add(contactEntity);
        } else {
            displayContacts.addAll(contacts);
        }
    }
}
