/*
 * Shows frequent contacts as selectable rows and toggles each contact in the shared
 * SelectedContactsManager when its row is tapped. On bind, each ContactBean is wrapped in a
 * ContactEntity, and its status from validateContact, together with the select mode read at
 * construction, decides the check icon. The row then shows the name with an optional number, the
 * department and an avatar. A tap asks the manager again for the status, adds or removes the
 * contact, updates that row's icon directly and posts a SelectContactChangeEvent on the default
 * EventBus, so other parts of the screen can refresh.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FrequentContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ContactBean> contacts;
    /**
     * Empty by default; a non-empty value switches names to highlighted drawing on the next bind.
     */
    private String keyword;
    private int selectMode;

    public FrequentContactsAdapter(Context context, List<ContactBean> contacts) {
        // Read once here, so a later change to UserSession.getContactSelectMode() does not reach an
        // adapter that already exists.
        selectMode = UserSession.getContactSelectMode();
        this.context = context;
        this.contacts = contacts;
        keyword = "";
    }

    public void setKeyword(String _keyword) {
        keyword = _keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_frequent_contact, parent, false);
        return new FrequentContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A new ContactEntity is made on every bind, and the manager's status for it, not anything
        // kept in the holder, decides the icon.
        final ContactEntity entity = new ContactEntity(contacts.get(position));
        String nameStr = entity.getFdName();
        String noStr = entity.getFdNo();

        //设置勾选标记（2:已选中 3:未选中）
        switch (SelectedContactsManager.getInstance().validateContact(entity)) {
            // Status 2 sets both visibility and image, which undoes a GONE that mode 1 left on a
            // recycled row.
            case 2:
                ((FrequentContactHolder) holder).selectFlag.setVisibility(View.VISIBLE);
                ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_selected);
                break;
            // Under mode 1 the flag is set to GONE, and only status 2 makes it visible again. Modes
            // or status values not listed leave the flag as the recycled row last had it.
            case 3:
                switch (selectMode) {
                    case 0:
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case 1:
                        ((FrequentContactHolder) holder).selectFlag.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case 3:
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                }
                break;
            // Status 6 shows icon_abnormal in modes 0 and 3 but icon_normal in mode 2, and mode 1
            // hides the flag as it does for status 3.
            case 6:
                switch (selectMode) {
                    case 0:
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                    case 1:
                        ((FrequentContactHolder) holder).selectFlag.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case 3:
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                }
                break;
        }

        //设置姓名显示
        if (!TextUtils.isEmpty(keyword)) {
            // With a number, the searchable text is name-dash-number, so the keyword can match the
            // number too: name Wang, number 1024 and keyword 10 highlight the 10 inside Wang-1024.
            if (!TextUtils.isEmpty(entity.getFdNo())) {
                ((FrequentContactHolder) holder).nameView.setText(HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), nameStr + "-" + noStr, keyword));
            } else {
                ((FrequentContactHolder) holder).nameView.setText(HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), nameStr, keyword));
            }
        } else {
            if (!TextUtils.isEmpty(entity.getFdNo())) {
                ((FrequentContactHolder) holder).nameView.setText(entity.getFdName() + "-" + entity.getFdNo());
            } else {
                ((FrequentContactHolder) holder).nameView.setText(entity.getFdName());
            }
        }

        // An empty department clears the text the recycled row held.
        if (!TextUtils.isEmpty(entity.getFdDept())) {
            ((FrequentContactHolder) holder).deptView.setText(entity.getFdDept());
        } else {
            ((FrequentContactHolder) holder).deptView.setText("");
        }

        // Only the exact string M gives a male avatar; null, lowercase m and any other value give
        // the female style. The avatar text set below is the name's last character, so Wang gives
        // g, and a null or empty name throws there.
        if ("M".equals(entity.getFdSex())) {
            ((FrequentContactHolder) holder).avatarView.setMale(true);
        } else {
            ((FrequentContactHolder) holder).avatarView.setMale(false);
        }

        ((FrequentContactHolder) holder).avatarView.loadAvatar(entity.getFdHeadimageUrl(), entity.getFdNo());
        ((FrequentContactHolder) holder).avatarView.setText(entity.getFdName().substring(entity.getFdName().length() - 1));

        ((FrequentContactHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            // The status is fetched again at tap time rather than taken from bind time, so a
            // contact selected elsewhere in the meantime is handled by its current status.
            @Override
            public void onClick(View v) {
                //判断选中
                switch (SelectedContactsManager.getInstance().validateContact(entity)) {
                    case 2:
                        // Removal resets only the icon image, not its visibility, and the posted
                        // event lets other views recount the selection.
                        SelectedContactsManager.getInstance().removeContact(entity);
                        ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                        postSelectChangeEvent();
                        break;

                    // Status 0 ignores the tap in every mode.
                    case 0:
                        break;

                    case 3:
                        // Only a return of 1 counts as added; any other result leaves the icon
                        // unchanged and posts no event.
                        if (SelectedContactsManager.getInstance().addContact(entity) == 1) {
                            ((FrequentContactHolder) holder).selectFlag.setImageResource(R.drawable.icon_selected);
                            postSelectChangeEvent();
                        }
                        break;

                    // Status 6 rows do nothing on tap in any mode, because every branch of the
                    // inner switch just breaks.
                    case 6:
                        switch (selectMode) {
                            case 0:
                            case 3:
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    //选择联系人变化
    private void postSelectChangeEvent() {
        // The event carries no data, so listeners read the current selection from
        // SelectedContactsManager themselves.
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }

    public class FrequentContactHolder extends RecyclerView.ViewHolder {
        TextView nameView, deptView, numHintView;
        RelativeLayout itemLayout;
        UserNameAvatarView avatarView;
        ImageView selectFlag;

        public FrequentContactHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            deptView = view.findViewById(R.id.tv_dept);
            numHintView = view.findViewById(R.id.tv_num_hint);
            itemLayout = view.findViewById(R.id.rlayout_frequent_contact);
            avatarView = view.findViewById(R.id.text_avatar);
            selectFlag = view.findViewById(R.id.iv_select_flag);
        }
    }
}
