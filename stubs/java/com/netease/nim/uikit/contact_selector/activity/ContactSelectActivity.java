// Stand-in for the NetEase IM UIKit: the contact selector. It lists team members (TEAM_MEMBER), the user's
// teams (TEAM) or recent one-to-one partners (BUDDY), minus what the option's filter hides, lets the user
// tick up to maxSelectNum of them and returns their ids as RESULT_DATA.
package com.netease.nim.uikit.contact_selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContactSelectActivity extends UI {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        BUDDY,
        TEAM_MEMBER,
        TEAM
    }

    public static class Option implements Serializable {
        public ContactSelectType type = ContactSelectType.BUDDY;
        public String teamId;
        public String title = "联系人选择器";
        public boolean multi = true;
        public int maxSelectNum = 2000;
        public boolean maxSelectNumVisible;
        public String maxSelectedTip;
        /**
         * This stub never reads this flag, so no search box appears whichever way it is set; the
         * UIKit's own selector shows a search bar when it is true.
         */
        public boolean searchVisible = true;
        /** rows it returns true for are hidden */
        public ContactItemFilter itemFilter;
    }

    private Option option;
    private final List<IContact> contacts = new ArrayList<>();
    private final Set<String> selected = new LinkedHashSet<>();
    private BaseAdapter adapter;
    private TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_contact_select_activity);
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option == null) {
            option = new Option();
        }
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = option.title;
        setToolBar(R.id.toolbar, options);

        ListView list = findView(R.id.contact_list_view);
        confirm = findView(R.id.btnSelect);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return contacts.size();
            }

            @Override
            public Object getItem(int position) {
                return contacts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView
                        : LayoutInflater.from(ContactSelectActivity.this).inflate(R.layout.nim_contact_select_item, parent, false);
                IContact c = contacts.get(position);
                HeadImageView avatar = (HeadImageView) v.findViewById(R.id.contact_select_avatar);
                if (c.getContactType() == IContact.Type.Team) {
                    avatar.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(c.getContactId()));
                } else {
                    avatar.loadBuddyAvatar(c.getContactId());
                }
                ((TextView) v.findViewById(R.id.contact_select_name)).setText(c.getDisplayName());
                CheckBox box = (CheckBox) v.findViewById(R.id.contact_select_check);
                box.setVisibility(option.multi ? View.VISIBLE : View.GONE);
                box.setChecked(selected.contains(c.getContactId()));
                return v;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(contacts.get(position));
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        confirm.setVisibility(option.multi ? View.VISIBLE : View.GONE);
        refreshConfirm();
        load();
    }

    private void load() {
        if (option.type == ContactSelectType.TEAM_MEMBER) {
            TeamDataCache.getInstance().fetchTeamMemberList(option.teamId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result) {
                    List<IContact> list = new ArrayList<>();
                    if (success && result != null) {
                        for (TeamMember m : result) {
                            list.add(member(m));
                        }
                    }
                    show(list, IContact.Type.TeamMember);
                }
            });
        } else if (option.type == ContactSelectType.TEAM) {
            List<IContact> list = new ArrayList<>();
            for (final Team t : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                list.add(new IContact() {
                    @Override
                    public String getContactId() {
                        return t.getId();
                    }

                    @Override
                    public int getContactType() {
                        return Type.Team;
                    }

                    @Override
                    public String getDisplayName() {
                        return t.getName();
                    }
                });
            }
            show(list, IContact.Type.Team);
        } else {
            List<IContact> list = new ArrayList<>();
            for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
                if (r.getSessionType() == SessionTypeEnum.P2P && !r.getContactId().equals(NimUIKit.getAccount())) {
                    list.add(ContactHelper.makeContactFromUserInfo(r.getContactId()));
                }
            }
            show(list, IContact.Type.Friend);
        }
    }

    private IContact member(final TeamMember m) {
        return new IContact() {
            @Override
            public String getContactId() {
                return m.getAccount();
            }

            @Override
            public int getContactType() {
                return Type.TeamMember;
            }

            @Override
            public String getDisplayName() {
                return TeamDataCache.getInstance().getTeamMemberDisplayName(m.getTid(), m.getAccount());
            }
        };
    }

    private void show(List<IContact> list, int itemType) {
        contacts.clear();
        for (IContact c : list) {
            if (option.itemFilter == null || !option.itemFilter.filter(new ContactItem(c, itemType))) {
                contacts.add(c);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(IContact c) {
        if (!option.multi) {
            selected.clear();
            selected.add(c.getContactId());
            finishWithSelection();
            return;
        }
        if (selected.contains(c.getContactId())) {
            selected.remove(c.getContactId());
        } else if (selected.size() >= option.maxSelectNum) {
            Toast.makeText(this, TextUtils.isEmpty(option.maxSelectedTip) ? getString(R.string.nim_contact_select_max, option.maxSelectNum)
                    : option.maxSelectedTip, Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(c.getContactId());
        }
        adapter.notifyDataSetChanged();
        refreshConfirm();
    }

    private void refreshConfirm() {
        String text = getString(R.string.ok);
        if (option.maxSelectNumVisible) {
            text += "(" + selected.size() + "/" + option.maxSelectNum + ")";
        } else if (!selected.isEmpty()) {
            text += "(" + selected.size() + ")";
        }
        confirm.setText(text);
        confirm.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_DATA, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }
}
