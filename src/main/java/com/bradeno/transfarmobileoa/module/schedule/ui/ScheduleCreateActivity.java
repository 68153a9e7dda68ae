/*
 * Lets the user create a new schedule or edit one passed in through the intent, then hands the
 * field values to the presenter and closes once a success callback arrives. onCreate reads the
 * optional Schedule and sets defaults in initData, then fills the form in initViews. onResume
 * reloads the chosen attendees from the shared SelectedContactsManager singleton, which the
 * contact add and delete screens also change. The date and time pickers all write into one shared
 * Calendar and, in edit mode, back into the Schedule's start and end millis. The finish menu item
 * runs checkInput and then calls createSchedule or updateSchedule. showLoading and hideLoading act
 * as the create and update success handlers.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.ui.ContactSelectActivity;
import com.bradeno.transfarmobileoa.module.contactselect.ui.DelSelectedContactActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.schedule.adapter.SelectedContactAdapter;
import com.bradeno.transfarmobileoa.module.schedule.bean.Schedule;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleDataRefreshEvent;
import com.bradeno.transfarmobileoa.module.schedule.contract.ScheduleDetailContract;
import com.bradeno.transfarmobileoa.module.schedule.presenter.ScheduleCreatePresenter;
import com.bradeno.transfarmobileoa.module.schedule.widget.LoopPickerPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 创建日程,修改日程
 */
public class ScheduleCreateActivity extends BaseActivity<ScheduleCreatePresenter> implements ScheduleDetailContract
        .ScheduleDetailView {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so none of them can be
     * used before setContentView and bind have run.
     */
    @BindView(R.id.toolbar)
    Toolbar            mToolbar;
    @BindView(R.id.toolbar_title)
    TextView           mToolbarTitle;
    @BindView(R.id.edt_schedule_name)
    EditText           mEdtScheduleName;
    @BindView(R.id.tv_label_default)
    TextView           mTvLabelDefault;
    @BindView(R.id.tv_label_meeting)
    TextView           mTvLabelMeeting;
    @BindView(R.id.tv_label_trip)
    TextView           mTvLabelTrip;
    @BindView(R.id.tv_label_other)
    TextView           mTvLabelOther;
    @BindView(R.id.edt_schedule_location)
    EditText           mEdtScheduleLocation;
    /**
     * Checking this switch only changes which time widgets are visible; the start and end texts
     * are still validated and submitted either way.
     */
    @BindView(R.id.switch_all_day)
    Switch             mSwitchAllDay;
    /**
     * Holds only the date part of the start; clicking it opens a day-only picker that also
     * rewrites both full start and end texts.
     */
    @BindView(R.id.text_all_day)
    TextView           mTextAllDay;
    @BindView(R.id.text_schedule_detail_time_start)
    TextView           mTextScheduleDetailTimeStart;
    @BindView(R.id.text_schedule_detail_time_end)
    TextView           mTextScheduleDetailTimeEnd;
    @BindView(R.id.edt_schedule_content)
    EditText           mEdtScheduleContent;
    @BindView(R.id.iv_contact_add)
    ImageView          mIvContactAdd;
    @BindView(R.id.iv_contact_del)
    ImageView          mIvContactDel;
    @BindView(R.id.rv_selected_contacts)
    RecyclerView       mRvSelectedContacts;
    @BindView(R.id.iv_add)
    ImageView          mIvAdd;
    /**
     * Shows the remind value; initViews loads the stored one and showRemindPicker replaces it with
     * the user's pick.
     */
    @BindView(R.id.tv_remind)
    TextView           mTvRemind;
    @BindView(R.id.llayout_schedule_detail_time)
    LinearLayout       mLlayoutScheduleDetailTime;
    @BindView(R.id.llayout_schedule_detail_time_start)
    LinearLayout       mLlayoutScheduleDetailTimeStart;
    @BindView(R.id.llayout_schedule_detail_time_end)
    LinearLayout       mLlayoutScheduleDetailTimeEnd;

    /**
     * Wraps the same list object as selectedContacts, so changing that list and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private SelectedContactAdapter contactAdapter;
    /**
     * Local copy of the attendees; onResume rebuilds it from SelectedContactsManager, which stays
     * the source of truth between screens.
     */
    private List<ContactEntity>    selectedContacts;

    /**
     * A null value means create mode; a non-null value switches the toolbar title, the submit call
     * and the picker seeding to edit mode.
     */
    private Schedule schedule;     //修改日程传递过来的

    /**
     * Shared scratch calendar that starts at the current time; every picker callback writes into
     * it, and pickers in create mode open at whatever it last held.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * One of the codes DEFAULT, IMEETING, TRIP or ALL; it is sent with the save and picks the
     * highlighted label.
     */
    private String labelType;
    /**
     * Sent with the save as a string; it comes from the stored schedule, the fallback "30", or the
     * picker's "0" to "59" items.
     */
    private String remindTime;

    /**
     * initData has to run before initViews, because initViews reads schedule and labelType and
     * attaches the adapter that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_create);
        ButterKnife.bind(this);

        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        selectedContacts = new ArrayList<>();
        contactAdapter = new SelectedContactAdapter(this, selectedContacts);

        // The schedule to edit arrives under the "contact" extra; when it is absent, the screen
        // stays in create mode.
        schedule = (Schedule) getIntent().getSerializableExtra("contact");

        if (schedule != null) {
            labelType = schedule.getFdType();
            remindTime = schedule.getFdRemind();
        }

        // A missing or empty stored type falls back to DEFAULT, so updateLabelStyle always
        // receives a non-null code.
        if (TextUtils.isEmpty(labelType)) {
            labelType = "DEFAULT";
        }

        // A missing or empty stored remind value falls back to "30", and that fallback is what
        // gets submitted.
        if (TextUtils.isEmpty(remindTime)) {
            remindTime = "30";
        }
    }

    /**
     * Runs after onCreate and again each time the user comes back from the contact select or
     * delete screens, so the attendee grid picks up their changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取选中的租员并展示
        selectedContacts.clear();
        if (schedule != null) {
            // Replaces the create title that initViews set, because onResume runs after onCreate.
            setUpToolbar(R.string.text_update_schedule, R.menu.menu_finish, 0);
        }
        // If the manager returns null, the list stays cleared and the adapter is not notified.
        if (SelectedContactsManager.getInstance().getContacts() != null) {
            selectedContacts.addAll(SelectedContactsManager.getInstance().getContacts());
            contactAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        setUpToolbar(R.string.text_create_schedule, R.menu.menu_finish, 0);

        // Tells the RecyclerView that adapter content changes do not change its own size.
        mRvSelectedContacts.setHasFixedSize(true);

        // Clears the singleton so that attendees picked on an earlier visit to this screen do not
        // show up in a new schedule.
        SelectedContactsManager.getInstance().clear();

        // Six columns; the 1 is StaggeredGridLayoutManager.VERTICAL, so the attendee chips wrap
        // onto new rows.
        mRvSelectedContacts.setLayoutManager(new StaggeredGridLayoutManager(6, 1));
        mRvSelectedContacts.setAdapter(contactAdapter);

        // The defaults show the start and end rows; edit mode may swap them for the all-day date
        // just below.
        mLlayoutScheduleDetailTime.setVisibility(View.VISIBLE);
        mTextAllDay.setVisibility(View.GONE);

        if (schedule != null) {
            mSwitchAllDay.setChecked(schedule.isFdAllday());
            mEdtScheduleName.setText(schedule.getFdtitle());
            mEdtScheduleLocation.setText(schedule.getFdLocation());
            mEdtScheduleContent.setText(schedule.getFdContent());

            //清空选择人员
            selectedContacts.clear();
            SelectedContactsManager.getInstance().clear();

            // Each owner becomes two separate ContactEntity objects, one in the local list and one
            // in the manager, so the rebuild in onResume yields the same attendees.
            List<ContactBean> contactBeans = schedule.getFdOwnerName();
            if (contactBeans != null && contactBeans.size() > 0) {
                for (ContactBean bean : contactBeans) {
                    selectedContacts.add(new ContactEntity(bean));
                    SelectedContactsManager.getInstance().addContact(new ContactEntity(bean));
                }
            }
            contactAdapter.notifyDataSetChanged();
            mSwitchAllDay.setChecked(schedule.isFdAllday());
            // Keeps the visible widgets in step with the switch state, just as the switch_all_day
            // click case does.
            if (schedule.isFdAllday()) {
                mLlayoutScheduleDetailTime.setVisibility(View.GONE);
                mTextAllDay.setVisibility(View.VISIBLE);
            } else {
                mLlayoutScheduleDetailTime.setVisibility(View.VISIBLE);
                mTextAllDay.setVisibility(View.GONE);
            }

            // After this block the shared calendar holds the end time; the later picker callbacks
            // overwrite its fields.
            calendar.setTimeInMillis(schedule.getFdStart());
            // The all-day text gets only the start date, so an edited all-day schedule opens
            // showing its start day.
            mTextAllDay.setText(DateFormat.format("yyy-MM-dd", calendar));

            mTextScheduleDetailTimeStart.setText(DateFormat.format
                    ("yyy-MM-dd HH:mm:ss", calendar));
            calendar.setTimeInMillis(schedule.getFdEnd());
            mTextScheduleDetailTimeEnd.setText(DateFormat.format
                    ("yyy-MM-dd HH:mm:ss", calendar));
            // The text shows the stored remind value as is; remindTime, not this text, is what
            // gets submitted.
            mTvRemind.setText(schedule.getFdRemind());
        }

        updateLabelStyle(labelType);
    }

    /**
     * Shows each message from the presenter as a short toast.
     */
    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts as the create-success handler: it shows the create-success toast, clears the shared
     * attendees, asks listeners to refresh through EventBus, and closes the screen.
     */
    @Override
    public void showLoading() {
        Toast.makeText(this, R.string.text_creat_schedule_success, Toast.LENGTH_SHORT).show();
        SelectedContactsManager.getInstance().clear();
        EventBus.getDefault().post(new ScheduleDataRefreshEvent());
        finish();
    }

    /**
     * Acts as the update-success handler: it does the same as showLoading, and also posts the
     * schedule object that onMenuItemClick already changed to match the form.
     */
    @Override
    public void hideLoading() {
        Toast.makeText(this, R.string.text_update_schedule_success, Toast.LENGTH_SHORT).show();
        SelectedContactsManager.getInstance().clear();
        EventBus.getDefault().post(new ScheduleDataRefreshEvent());
        EventBus.getDefault().post(schedule);
        finish();
    }

    /**
     * Clears the stored user, opens the login screen, and finishes this screen so the user cannot
     * return to it with an invalid session.
     */
    @Override
    public void tokenInvalid() {
        UserSession.clearUser();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Offers 60 items, "0" through "59"; picking one replaces remindTime and the shown text
     * together.
     */
    public void showRemindPicker() {
        List<String> items = new ArrayList<>();

        for (int i = 0; i < 60; i++) {
            items.add(String.valueOf(i));
        }

        LoopPickerPopup popup = new LoopPickerPopup
                .Builder(this)
                .setItems(items)
                .setListener(new LoopPickerPopup.OnItemSelectedListener() {
                    @Override
                    public void onSelected(String selected) {
                        remindTime = selected;
                        mTvRemind.setText(remindTime);
                    }
                })
                .build();

        popup.showWithAnimation(this);
    }

    /**
     * Only the finish item does any work, and only when checkInput passes; the result of the
     * superclass is returned in every case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_finish) {
            if (checkInput()) {
                // Joins the attendee ids with ";". For example, ids A and B build "A;B;", which
                // the trim below turns into "A;B"; no attendees gives "".
                StringBuilder builder = new StringBuilder();

                List<ContactBean>beans = new ArrayList<>();
                for (ContactEntity entity : selectedContacts) {
                    builder.append(entity.getFdId() + ";");
                    // Each ContactEntity is kept as a ContactBean so the edited schedule can carry
                    // the new owner list.
                    beans.add(entity);
                }

                String owners = builder.toString();
                if (owners.endsWith(";")) {
                    owners = owners.substring(0, owners.length() - 1);
                }

                // The all-day flag is sent as the string "true" or "false", and the start and end
                // go as their displayed text in the yyy-MM-dd HH:mm:ss form.
                if (schedule != null) {
                    mPresenter.updateSchedule(schedule.getFdId(), String.valueOf(mSwitchAllDay.isChecked()),
                            mEdtScheduleName.getText().toString(),
                            mEdtScheduleLocation.getText().toString(), mEdtScheduleContent.getText().toString()
                            , mTextScheduleDetailTimeStart.getText().toString(), mTextScheduleDetailTimeEnd.getText()
                                    .toString(),
                            owners,labelType,remindTime);

                    // Copies the form values into the schedule object so that hideLoading posts
                    // what was saved. Start and end need no copying here, because the pickers
                    // already wrote them.
                    schedule.setFdAllday(mSwitchAllDay.isChecked());
                    schedule.setFdtitle(mEdtScheduleName.getText().toString());
                    schedule.setFdLocation(mEdtScheduleLocation.getText().toString());
                    schedule.setFdContent(mEdtScheduleContent.getText().toString());
                    schedule.setFdOwnerName(beans);
                    schedule.setFdAllday(mSwitchAllDay.isChecked());
                    schedule.setFdType(labelType);
                    // The remind value is the same remindTime sent with the update, including the
                    // fallback when the stored schedule had none.
                    schedule.setFdRemind(remindTime);
                } else {
                    // Same arguments as the update call, but with no schedule id.
                    mPresenter.createSchedule(String.valueOf(mSwitchAllDay.isChecked()), mEdtScheduleName.getText()
                                    .toString(),
                            mEdtScheduleLocation.getText().toString(),
                            mEdtScheduleContent.getText().toString()
                            , mTextScheduleDetailTimeStart.getText().toString(), mTextScheduleDetailTimeEnd.getText()
                                    .toString(),
                            owners,labelType,remindTime);
                }
            }
        }
        return super.onMenuItemClick(item);
    }

    /**
     * Returns true only when the name, start and end texts are non-empty and the start is not later
     * than the end; equal times pass. Both texts are parsed with the same pattern used to write them,
     * so this pattern must change in step with every DateFormat.format call here.
     */
    boolean checkInput() {
        // TextUtils.isEmpty checks the raw text, so a name made only of spaces passes this check.
        if (TextUtils.isEmpty(mEdtScheduleName.getText().toString()) || TextUtils.isEmpty(mTextScheduleDetailTimeEnd.getText()
                .toString()) || TextUtils.isEmpty(mTextScheduleDetailTimeStart.getText().toString())) {
            Toast.makeText(this, R.string.text_please_input_all, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                // A new formatter with the default locale and time zone, matching how the pickers
                // wrote the texts, so both values are read the same way.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
                String startTime = mTextScheduleDetailTimeStart.getText().toString();
                String endTime = mTextScheduleDetailTimeEnd.getText().toString();
                Date startDate = simpleDateFormat.parse(startTime);
                Date endDate = simpleDateFormat.parse(endTime);
                if (startDate.getTime() > endDate.getTime()) {
                    Toast.makeText(this, getString(R.string.text_start_time_can_not_bigger_than_end_time), Toast
                            .LENGTH_SHORT).show();
                    return false;
                }
            } catch (ParseException e) {
                // A malformed time lands here and blocks saving without any toast.
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @OnClick({R.id.text_all_day, R.id.llayout_schedule_detail_time_start, R.id.llayout_schedule_detail_time_end, R
            .id.iv_add, R.id.iv_contact_del, R.id.iv_contact_add, R.id.tv_label_other, R.id.tv_label_trip, R.id
            .tv_label_meeting, R.id.tv_label_default,R.id.switch_all_day})
    public void onViewClicked(View v) {
        DatePickerDialog datePickerDialog;
        switch (v.getId()) {
            // Choosing a day sets the start to 08:30:00 and the end to 17:30:00 on that day, for
            // example the picked day at 08:30:00 through the same day at 17:30:00.
            case R.id.text_all_day:  //选择全天时间
                if (schedule != null) {
                    // A local calendar seeds the dialog from the stored start, so the shared
                    // calendar's current value has no effect on where it opens.
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(schedule.getFdStart());
                    datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int
                                dayOfMonth) {
                            // Setting only year, month and day keeps the shared calendar's current
                            // time of day; the text written here uses the date alone.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            mTextAllDay.setText(DateFormat.format("yyy-MM-dd", calendar));
                            //日程默认从早上8点30到下午5点30
                            calendar.set(year, monthOfYear, dayOfMonth, 8, 30, 0);
                            if(schedule != null) {
                                // Keeps the schedule's millis in step with the text, so the next
                                // picker in edit mode opens at this new value.
                                schedule.setFdStart(calendar.getTimeInMillis());
                            }
                            mTextScheduleDetailTimeStart.setText(DateFormat.format("yyy-MM-dd HH:mm:ss", calendar));
                            calendar.set(year, monthOfYear, dayOfMonth, 17, 30, 0);
                            if(schedule != null) {
                                schedule.setFdEnd(calendar.getTimeInMillis());
                            }
                            mTextScheduleDetailTimeEnd.setText(DateFormat.format("yyy-MM-dd HH:mm:ss", calendar));
                        }
                    }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
                } else {
                    // In create mode the dialog opens at the shared calendar, which holds the last
                    // value any picker set, or the current time if none has.
                    datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int
                                dayOfMonth) {
                            calendar.set(year, monthOfYear, dayOfMonth);
                            mTextAllDay.setText(DateFormat.format("yyy-MM-dd", calendar));
                            //日程默认从早上8点30到下午5点30
                            calendar.set(year, monthOfYear, dayOfMonth, 8, 30, 0);
                            if(schedule != null) {
                                schedule.setFdStart(calendar.getTimeInMillis());
                            }
                            mTextScheduleDetailTimeStart.setText(DateFormat.format("yyy-MM-dd HH:mm:ss", calendar));
                            calendar.set(year, monthOfYear, dayOfMonth, 17, 30, 0);
                            if(schedule != null) {
                                schedule.setFdEnd(calendar.getTimeInMillis());
                            }
                            mTextScheduleDetailTimeEnd.setText(DateFormat.format("yyy-MM-dd HH:mm:ss", calendar));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar
                            .DAY_OF_MONTH));
                }
                datePickerDialog.show();
                break;
            case R.id.switch_all_day:    //点击全天选项
                // Runs after the switch has already toggled, so isChecked here is the new state.
                if(mSwitchAllDay.isChecked()) {
                    mLlayoutScheduleDetailTime.setVisibility(View.GONE);
                    mTextAllDay.setVisibility(View.VISIBLE);
                } else {
                    mLlayoutScheduleDetailTime.setVisibility(View.VISIBLE);
                    mTextAllDay.setVisibility(View.GONE);
                }
                break;
            // First a date dialog, then a time dialog opened from its callback; only the time
            // callback writes the start, so cancelling the second dialog changes nothing.
            case R.id.llayout_schedule_detail_time_start:  //选择开始时间
                if (schedule != null) {
                    // Marked final because the anonymous time listener inside reads it for the
                    // initial hour and minute.
                    final Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(schedule.getFdStart());
                    datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int
                                dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(ScheduleCreateActivity.this, new
                                    TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    // Combines the date from the first dialog, captured through
                                    // the final parameters, with the chosen hour and minute, and
                                    // sets the seconds to 0.
                                    calendar.set(year, monthOfYear, dayOfMonth, hour, minute, 0);
                                    if(schedule != null) {
                                        schedule.setFdStart(calendar.getTimeInMillis());
                                    }
                                    mTextScheduleDetailTimeStart.setText(DateFormat.format("yyy-MM-dd HH:mm:ss",
                                            calendar));
                                }
                            }, ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), true);
                            timePickerDialog.show();
                        }
                    }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
                } else {
                    // Because the calendar is shared, in create mode this dialog opens at whatever
                    // the end or all-day picker last set, not at the current start text.
                    datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int
                                dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(ScheduleCreateActivity.this, new
                                    TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    calendar.set(year, monthOfYear, dayOfMonth, hour, minute, 0);
                                    if(schedule != null) {
                                        schedule.setFdStart(calendar.getTimeInMillis());
                                    }
                                    mTextScheduleDetailTimeStart.setText(DateFormat.format("yyy-MM-dd HH:mm:ss",
                                            calendar));
                                }
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                            timePickerDialog.show();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar
                            .DAY_OF_MONTH));
                }
                datePickerDialog.show();
                break;
            // Mirrors the start case, but seeds from and writes to the end time.
            case R.id.llayout_schedule_detail_time_end:  //选择结束时间
                if (schedule != null) {
                    final Calendar ca = Calendar.getInstance();
                    // Seeds from the stored end, so in edit mode the dialog opens at the current
                    // end time.
                    ca.setTimeInMillis(schedule.getFdEnd());
                    datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int
                                dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(ScheduleCreateActivity.this, new
                                    TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    calendar.set(year, monthOfYear, dayOfMonth, hour, minute, 0);
                                    if (schedule != null) {
                                        schedule.setFdEnd(calendar.getTimeInMillis());
                                    }
                                    mTextScheduleDetailTimeEnd.setText(DateFormat.format("yyy-MM-dd HH:mm:ss",
                                            calendar));
                                }
                            }, ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), true);
                            timePickerDialog.show();
                        }
                    }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
                } else {
                    datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int
                                dayOfMonth) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(ScheduleCreateActivity.this, new
                                    TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    calendar.set(year, monthOfYear, dayOfMonth, hour, minute, 0);
                                    if (schedule != null) {
                                        schedule.setFdEnd(calendar.getTimeInMillis());
                                    }
                                    mTextScheduleDetailTimeEnd.setText(DateFormat.format("yyy-MM-dd HH:mm:ss",
                                            calendar));
                                }
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                            timePickerDialog.show();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar
                            .DAY_OF_MONTH));
                }
                datePickerDialog.show();
                break;
            case R.id.iv_add:  //添加提醒时间
                showRemindPicker();
                break;
            case R.id.iv_contact_del: //删除通讯录联系人
                // The delete screen works on SelectedContactsManager; onResume reloads the grid
                // when the user comes back.
                startActivity(new Intent(this, DelSelectedContactActivity.class));
                break;
            case R.id.iv_contact_add: //添加通讯录联系人
                // Sets the two session values before launching selection; the picks come back
                // through SelectedContactsManager, not through an activity result.
                UserSession.setContactSelectType("CALENDARCREATE");
                UserSession.setCalendarContactType("0");
                ContactSelectActivity.start(this, SelectContactsMode.MULTIPLE_WITH_PERMISSION, "0");
                break;
            // The Other label is sent as the code ALL.
            case R.id.tv_label_other: //选择标签-其他
                labelType = "ALL";
                updateLabelStyle(labelType);
                break;
            case R.id.tv_label_trip: //选择标签-出差
                labelType = "TRIP";
                updateLabelStyle(labelType);
                break;
            // The meeting label is sent as the code IMEETING, and updateLabelStyle matches that
            // exact spelling.
            case R.id.tv_label_meeting: //选择标签-会议
                labelType = "IMEETING";
                updateLabelStyle(labelType);
                break;
            case R.id.tv_label_default://选择标签-默认
                labelType = "DEFAULT";
                updateLabelStyle(labelType);
                break;
        }
    }

    /**
     * Resets all four labels to the unselected pill style and then highlights the one that matches
     * the code. An unknown code highlights DEFAULT, and a null code would throw when the switch
     * hashes it.
     */
    public void updateLabelStyle(String labelType) {
        //设置选中样式
        GradientDrawable selectedDrawable = new GradientDrawable();
        // The radius is in pixels; 100 is large enough to round both ends of a short label into a
        // pill.
        selectedDrawable.setCornerRadius(100);
        selectedDrawable.setColor(ContextCompat.getColor(this, R.color.text_blue_4d7deb));
        selectedDrawable.setStroke(1, ContextCompat.getColor(this, R.color.text_blue_4d7deb));
        //设置未选中样式
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(100);
        normalDrawable.setColor(ContextCompat.getColor(this, R.color.text_white));
        normalDrawable.setStroke(1, ContextCompat.getColor(this, R.color.text_999999));
        // setBackground only exists from API 16; older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // One unselected drawable instance is shared by all four labels, while the selected
            // one goes to exactly one label.
            mTvLabelDefault.setBackground(normalDrawable);
            mTvLabelMeeting.setBackground(normalDrawable);
            mTvLabelOther.setBackground(normalDrawable);
            mTvLabelTrip.setBackground(normalDrawable);
        } else {
            mTvLabelDefault.setBackgroundDrawable(normalDrawable);
            mTvLabelMeeting.setBackgroundDrawable(normalDrawable);
            mTvLabelOther.setBackgroundDrawable(normalDrawable);
            mTvLabelTrip.setBackgroundDrawable(normalDrawable);
        }

        // Every label's text is reset to gray first, so only the label chosen below ends up with
        // white text.
        mTvLabelDefault.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
        mTvLabelMeeting.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
        mTvLabelTrip.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
        mTvLabelOther.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
        switch (labelType) {
            case "DEFAULT":
                mTvLabelDefault.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTvLabelDefault.setBackground(selectedDrawable);
                } else {
                    mTvLabelDefault.setBackgroundDrawable(selectedDrawable);
                }
                break;
            case "IMEETING":
                mTvLabelMeeting.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTvLabelMeeting.setBackground(selectedDrawable);
                } else {
                    mTvLabelMeeting.setBackgroundDrawable(selectedDrawable);
                }
                break;
            case "TRIP":
                mTvLabelTrip.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTvLabelTrip.setBackground(selectedDrawable);
                } else {
                    mTvLabelTrip.setBackgroundDrawable(selectedDrawable);
                }
                break;
            case "ALL":
                mTvLabelOther.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTvLabelOther.setBackground(selectedDrawable);
                } else {
                    mTvLabelOther.setBackgroundDrawable(selectedDrawable);
                }
                break;
            // Any code other than the four known ones falls back to highlighting DEFAULT, the same
            // as initData's default.
            default:
                mTvLabelDefault.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTvLabelDefault.setBackground(selectedDrawable);
                } else {
                    mTvLabelDefault.setBackgroundDrawable(selectedDrawable);
                }
        }
    }

    private void initListeners() {

    }
}
