/*
 * Hosts the schedule screen and swaps a list fragment and a week-view fragment inside one
 * FrameLayout from the toolbar menu. onCreate binds the views, creates both fragments and adds the
 * list fragment. It then reads an optional person id and name from the intent: an id other than
 * the signed-in user's installs a view-only menu, and a name is prefixed to toolbar titles.
 * Switching views carries the date across. Going from list to week stores the list's selected date
 * in calendar, and going from week to list pushes the week view's first visible day back into the
 * list.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleFragmentTag;
import com.bradeno.transfarmobileoa.module.schedule.contract.ScheduleContract;
import com.bradeno.transfarmobileoa.module.schedule.presenter.SchedulePresenter;
import com.bradeno.transfarmobileoa.module.schedule.util.DateUtils;

import java.util.Calendar;

/**
 * 日程Activity,周视图与列表视图都是其子Fragment
 *
 */

public class ScheduleActivity extends NewBaseActivity<SchedulePresenter> implements ScheduleContract {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.flayout_schedule_content)
    FrameLayout mFlayoutScheduleContent;

    /**
     * Intent extra keys read in onCreate for the id and display name of the person whose schedule
     * is shown. They are public and not final.
     */
    public static String fdIdExtraKey = "KEY_FDID";
    public static String fdNameExtraKey = "KEY_FDNAME";

    /**
     * Starts as LIST because initContent adds only listFragment at first.
     */
    private ScheduleFragmentTag currentTag = ScheduleFragmentTag.LIST;

    private ScheduleListFragment listFragment;
    private ScheduleViewFragment viewFragment;

    /**
     * Both stay "" unless the intent carries non-empty extras. An empty fdName leaves toolbar
     * titles without a prefix.
     */
    private String fdId = "";
    private String fdName = "";


    /**
     * Holds the list fragment's selected date from the last switch to week view. getCalendar
     * exposes the start of its week rather than the date itself.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Callers get DateUtils.weekRange(calendar).start, not the stored date. For example, a stored
     * mid-week date yields the start of that week as weekRange defines it.
     */
    public Calendar getCalendar() {
        return DateUtils.weekRange(calendar).start;
    }

    public void setCalendar(Calendar cal) {
        calendar = cal;
    }

    // get viewCalendar
    public Calendar getViewCalendar() {
        // viewFragment is null only before initFragments runs. In that case today is returned;
        // otherwise the week view's first visible day is.
        if (viewFragment == null)
            return Calendar.getInstance();
        else
            return viewFragment.getFirstVisibleDay();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initFragments must run before initContent, which commits listFragment and sets its title
        // listener; in the reverse order both would act on null.
        initFragments();
        initContent();
        //跳过来得，id名字不为空的话，优先跳过来传的数据
        if(!TextUtils.isEmpty(getIntent().getStringExtra(fdIdExtraKey))) {
            fdId = getIntent().getStringExtra(fdIdExtraKey);
            if(!TextUtils.isEmpty(fdId)){
                //是其他人的日程
                if(!fdId.equals(UserSession.getUser().getFdId())){
                    setUpToolbar(-1, R.menu.menu_schedule_onlyview, 0);
                }
            }
        }

        // fdName is set after the title listener is installed. The listener reads the field at
        // call time, so later titles still include the name.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(fdNameExtraKey))) {
            fdName = getIntent().getStringExtra(fdNameExtraKey);
        }
    }

    /**
     * Returns "" when the intent carried no id extra.
     */
    public String getFdId(){
        return fdId;
    }


    private void initFragments() {
        listFragment = new ScheduleListFragment();
        viewFragment = new ScheduleViewFragment();
    }

    private void initContent() {
        setUpToolbar(-1, R.menu.menu_schedule, 0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.flayout_schedule_content, listFragment).commit();

        // A title from the list fragment gets fdName and a space in front when a name is set. For
        // example, name "A" and title "T" give "A T".
        listFragment.setTitleListener(new ScheduleListFragment.TitleListener() {
            @Override
            public void setTitle(String titleFormat) {
                if(TextUtils.isEmpty(fdName)){
                    mToolbar.setTitle(titleFormat);
                }else{
                    mToolbar.setTitle(fdName + " " + titleFormat);
                }
            }
        });
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void tokenInvalid() {
        UserSession.clearUser();
        startActivity(new Intent(ScheduleActivity.this, LoginActivity.class));
        this.finish();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }


    /**
     * Handles the three menu actions, then always returns whatever the superclass returns for the
     * same item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_schedule_list_view:
                // 切换 list view
                if (currentTag == ScheduleFragmentTag.LIST) {
                    FragmentTransaction transition = viewFragment.isAdded() ? getSupportFragmentManager()
                            .beginTransaction().hide(getFragmentByTag(currentTag)).show(viewFragment) : getSupportFragmentManager()
                            .beginTransaction().hide(getFragmentByTag(currentTag))
                            .add(R.id.flayout_schedule_content, viewFragment);
                    transition.commit();
                    currentTag = ScheduleFragmentTag.VIEW;
                    // The item now names the view that the next tap returns to.
                    item.setTitle("列表");
                    // list calendar 更新到view calendar
                    setCalendar(listFragment.getSelectedDate());
                    mToolbar.setTitle("");
                } else {
                    // From week to list, the same hide and show-or-add choice is made for
                    // listFragment.
                    FragmentTransaction transition = listFragment.isAdded() ? getSupportFragmentManager()
                            .beginTransaction().hide(getFragmentByTag(currentTag)).show(listFragment) : getSupportFragmentManager()
                            .beginTransaction().hide(getFragmentByTag(currentTag))
                            .add(R.id.flayout_schedule_content, listFragment);
                    transition.commit();
                    currentTag = ScheduleFragmentTag.LIST;
                    item.setTitle("周视图");
                    // view calendar 更新到list calendar
                    listFragment.updateCalendar(getViewCalendar());
                    // Calendar.MONTH is zero-based, hence the +1: MONTH 0 is shown as 1. When
                    // fdName is set, it goes in front with a space.
                    if(TextUtils.isEmpty(fdName)){
                        mToolbar.setTitle(listFragment.getSelectedDate().get(Calendar.YEAR) + "年" +
                                (listFragment.getSelectedDate().get(Calendar.MONTH) + 1) + "月");
                    }else{
                        mToolbar.setTitle(fdName + " " + listFragment.getSelectedDate().get(Calendar.YEAR) + "年" +
                                (listFragment.getSelectedDate().get(Calendar.MONTH) + 1) + "月");
                    }

                }
                break;
            case R.id.menu_schedule_add:
                // Opens the create screen with no extras.
                intent = new Intent(ScheduleActivity.this, ScheduleCreateActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_schedule_check_member:
                // The contact type and select type are set before the history screen starts, so
                // they are in place when it opens.
                UserSession.setCalendarContactType("1");
                UserSession.setContactSelectType("CALENDARREAD");
                intent = new Intent(ScheduleActivity.this, ScheduleHistoryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onMenuItemClick(item);
    }

    /**
     * Maps a tag to one of the two held fragment instances. Any tag other than VIEW yields
     * listFragment.
     */
    Fragment getFragmentByTag(ScheduleFragmentTag scheduleTag) {
        Fragment fragment = null;
        switch (scheduleTag) {
            case LIST:
                fragment = listFragment;
                break;
            case VIEW:
                fragment = viewFragment;
                break;
            default:
                fragment = listFragment;
                break;
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics timing starts here and is ended in onPause, where onTimeEnd runs before
        // super.onPause.
        AnalyticsUtil.onTimeStart(this);
    }

    @Override
    protected void onPause() {
        AnalyticsUtil.onTimeEnd(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
