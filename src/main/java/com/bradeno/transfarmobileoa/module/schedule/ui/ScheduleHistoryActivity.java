/*
 * Shows contacts that are remembered across visits, stored as JSON in TrayPrefs under
 * scheduleHistoryKey. The add menu empties the shared SelectedContactsManager and opens
 * ContactSelectActivity. On return, onResume merges any contacts the manager now holds into the
 * stored list, saves the result and reloads the adapter from storage. onDestroy empties the
 * manager again, so its selection ends with this screen.
 */
package com.bradeno.transfarmobileoa.module.schedule.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bradeno.corelib.util.TrayPrefs;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.ui.ContactSelectActivity;
import com.bradeno.transfarmobileoa.module.schedule.adapter.ScheduleHistoryAdapter;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleHistoryJson;

import java.util.ArrayList;
import java.util.List;

public class ScheduleHistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_history_schedule_list)
    RecyclerView rvHistoryScheduleList;

    private ScheduleHistoryAdapter adapter;
    public static String scheduleHistoryKey = "key_schedule_history";
    /**
     * Replaced by the stored list on every onResume. If storage is empty, the adapter keeps the
     * list it already has.
     */
    public List<ContactEntity> contacts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_history);
        ButterKnife.bind(this);
        toolbarTitle.setText(getResources().getString(R.string.schedule_history));
        setUpToolbar(-1, R.menu.menu_history_schedule, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        contacts = new ArrayList<>();
        adapter = new ScheduleHistoryAdapter(this, contacts);
        rvHistoryScheduleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHistoryScheduleList.setAdapter(adapter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_history_schedule_add) {
            SelectedContactsManager.getInstance().clear();
            // Emptying the manager first means it afterwards holds only this round's picks, which
            // onResume then saves.
            ContactSelectActivity.start(this, SelectContactsMode.MULTIPLE_WITH_PERMISSION, "1");
        }
        return super.onMenuItemClick(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        List<ContactEntity> contacts = SelectedContactsManager.getInstance().getContacts();
        // The manager's contacts are saved whenever it holds any, so coming back again without a
        // new pick saves the same selection once more. The id check in saveContacts keeps the
        // stored list from growing.
        if (contacts != null && contacts.size() > 0) {
            saveContacts(contacts);
        }
        // Reads back from storage instead of keeping the merged list, so the screen shows exactly
        // what was saved.
        this.contacts = loadContacts();
        if (this.contacts != null) {
            adapter.setContacts(this.contacts);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * New contacts come first, then each stored contact whose fdId matches none of them is
     * appended, so a re-picked contact appears once, at the front, with its new data. For example,
     * stored A,B and new B,C give B,C,A. The list passed in is extended in place before it is
     * written.
     */
    public void saveContacts(List<ContactEntity> contacts) {
        Gson gson = new Gson();
        //判重
        boolean isContains = false;
        if (loadContacts() != null) {
            for (ContactEntity loadContact : loadContacts()) {
                // The flag is reset for each stored contact, so only a match for that contact can
                // set it.
                isContains = false;
                for (ContactEntity saveContact : contacts) {
                    if (loadContact.getFdId().equals(saveContact.getFdId())) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    contacts.add(loadContact);
                }
            }
        }
        ScheduleHistoryJson historyJson = new ScheduleHistoryJson();
        historyJson.setContact(contacts);
        String jsonstr = gson.toJson(historyJson);
        // The prefs name is set before the write, as it is in loadContacts, so both methods use
        // the same store.
        TrayPrefs.setPrefsName(scheduleHistoryKey);
        TrayPrefs.putString(this, scheduleHistoryKey, jsonstr);
    }

    public List<ContactEntity> loadContacts() {
        TrayPrefs.setPrefsName(scheduleHistoryKey);
        String jsonStr = TrayPrefs.getString(this, scheduleHistoryKey);
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so an empty store makes this method return
        // null.
        ScheduleHistoryJson historyJson = gson.fromJson(jsonStr, ScheduleHistoryJson.class);
        if (historyJson == null) {
            return null;
        } else {
            return historyJson.getContact();
        }
    }

    @Override
    protected void onDestroy() {
        SelectedContactsManager.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
