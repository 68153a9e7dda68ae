/*
 * Binds a mixed list of departments and staff for picking contacts, and uses one of three row
 * layouts for each item. Department rows pass clicks to the host activity's loadDeptPage. Those
 * clicks are debounced through lastClickTime, which all department rows share. Staff rows are
 * converted to ContactEntity and checked against the shared SelectedContactsManager singleton. The
 * check runs once when the row is bound, to choose the flag icon, and again on click, to add or
 * remove the contact. Each change to the selection is posted as a SelectContactChangeEvent on the
 * default EventBus.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.beans.LinkedTreeMapConvertUtils;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactDetailBean;
import com.bradeno.transfarmobileoa.module.imcontactselect.ui.IMSelectDepartmentDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ContactDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, taken by casting the constructor's context; department clicks call its
     * loadDeptPage.
     */
    private IMSelectDepartmentDetailActivity activity;
    private List<ContactDetailBean> items;
    private LayoutInflater inflater;
    /**
     * Read once when the adapter is created, so a later change to the mode in UserSession only
     * takes effect in a new adapter. It decides how the flag looks for validation results 3 and 6.
     */
    private int displayStyle = UserSession.getContactSelectMode();
    /**
     * Time in milliseconds of the last accepted department click. It is shared by every department
     * row, so the one-second window applies to the whole adapter.
     */
    private long lastClickTime;


    public ContactDetailAdapter(Context context, List<ContactDetailBean> items) {
        this.items = items;
        // The cast throws ClassCastException for any other context, so only an
        // IMSelectDepartmentDetailActivity can host this adapter.
        activity = (IMSelectDepartmentDetailActivity) context;
        inflater = LayoutInflater.from(context);
        // Because this starts at construction time, department clicks in the first second after
        // the adapter is created are ignored as well.
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 is a department row, 2 is a department row
        // directly followed by a person, and anything else is a person row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_contact_detail_dep, parent, false);
            DepartmentHolder holder = new DepartmentHolder(view);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_org);
            holder.nameView = (TextView) view.findViewById(R.id.tv_org_name);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_dep);
            return holder;
        } else if (viewType == 2) {
            // This fills the same holder fields as type 0 and only the layout differs, so
            // onBindViewHolder can treat types 0 and 2 alike.
            View view = inflater.inflate(R.layout.item_contact_detail_dep_last, parent, false);
            DepartmentHolder holder = new DepartmentHolder(view);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_org);
            holder.nameView = (TextView) view.findViewById(R.id.tv_org_name);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_dep);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_contact_detail_person_select, parent, false);
            PersonHolder holder = new PersonHolder(view);
            holder.avatarView = (UserNameAvatarView) view.findViewById(R.id.text_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.numView = (TextView) view.findViewById(R.id.tv_num);
            holder.hintView = (TextView) view.findViewById(R.id.tv_num_hint);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_person);
            holder.selectFlag = (ImageView) view.findViewById(R.id.iv_select_flag);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch checks the item itself, in the same way as getItemViewType, so the cast below
        // matches the holder created for this position.
        if (items.get(position).isDep()) {
            DepartmentHolder departmentHolder = (DepartmentHolder) holder;
            departmentHolder.nameView.setText(items.get(position).getDept().getName());
            departmentHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ignore repeated clicks within one second
                        if (System.currentTimeMillis() - lastClickTime > 1000) {
                            lastClickTime = System.currentTimeMillis();
                            // Sends the department's id and name and UserSession's calendar
                            // contact type. The position used here is the one captured when the
                            // row was bound.
                            activity.loadDeptPage(items.get(position).getDept().getId(),
                                    items.get(position).getDept().getName(), UserSession.getCalendarContactType());
                        }
                    } catch (Exception e) {
                        // Any exception from the lookup or from the page load is printed and
                        // dropped, and the list stays as it was.
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Every bind converts the staff record and asks the manager for its state, so the flag
            // reflects the selection at bind time, for example after notifyDataSetChanged.
            ContactEntity entity = LinkedTreeMapConvertUtils.Staff2ContactEntity(items.get(position).getStaff());
            int result = SelectedContactsManager.getInstance().validateContact(entity);
            // Only results 2, 3 and 6 set the flag here; the other codes leave the view as it is.
            switch (result) {
                case 1:
                    break;
                // Result 2 is the state the click handler treats as selected, and it is shown with
                // the selected icon.
                case 2:
                    ((PersonHolder) holder).selectFlag.setVisibility(View.VISIBLE);
                    ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_selected);
                    break;
                case 3:
                    // Result 3 is the state a click can add from. Modes 0, 2 and 3 show the
                    // unselected icon, and mode 1 hides the flag.
                    switch (displayStyle) {
                        case 0:
                        case 3:
                            ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                        case 1:
                            ((PersonHolder) holder).selectFlag.setVisibility(View.GONE);
                            break;
                        case 2:
                            ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                    }
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    // For result 6, modes 0 and 3 show the abnormal icon, mode 2 shows the
                    // unselected icon, and mode 1 hides the flag.
                    switch (displayStyle) {
                        case 0:
                        case 3:
                            ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_abnormal);
                            break;
                        case 1:
                            ((PersonHolder) holder).selectFlag.setVisibility(View.GONE);
                            break;
                        case 2:
                            ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                    }
                    break;
                case 7:
                    break;

            }
            PersonHolder personHolder = (PersonHolder) holder;
            // The avatar text is the last character of the name, so "Anna" gives "a". The name
            // must be non-empty, or substring throws.
            personHolder.avatarView.setText(items.get(position).getStaff().getFdName().substring(items.get(position).getStaff().getFdName().length() - 1));
            // Any value other than exactly "M", including null, is drawn as not male.
            if ("M".equals(items.get(position).getStaff().getFdSex())) {
                personHolder.avatarView.setMale(true);
            } else {
                personHolder.avatarView.setMale(false);
            }
            personHolder.avatarView.loadAvatar(items.get(position).getStaff().getFdHeadimageUrl(), items.get(position).getStaff().getFdNo());
            personHolder.nameView.setText(items.get(position).getStaff().getFdName());
            personHolder.hintView.setText(R.string.text_work_num);
            personHolder.numView.setText(items.get(position).getStaff().getFdNo());
            personHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is checked again at click time, not taken from bind time, because
                    // the selection may have changed since the row was bound.
                    ContactEntity entity = LinkedTreeMapConvertUtils.Staff2ContactEntity(items.get(position).getStaff());
                    int result = SelectedContactsManager.getInstance().validateContact(entity);
                    switch (result) {
                        case 1:
                            break;
                        // Removes the contact, sets the unselected icon directly on this holder
                        // and posts the event; the adapter itself is not notified.
                        case 2:
                            SelectedContactsManager.getInstance().removeContact(entity);
                            ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_normal);
                            notifySelectionChanged();
                            break;
                        case 3:
                            // Only a return of 1 from addContact counts as added. Any other value
                            // leaves the flag unchanged and posts no event.
                            int r = SelectedContactsManager.getInstance().addContact(entity);
                            if (r == 1) {
                                ((PersonHolder) holder).selectFlag.setImageResource(R.drawable.icon_selected);
                                notifySelectionChanged();
                            }
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 6:
                            switch (displayStyle) {
                                case 0:
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    break;
                                case 3:
                                    break;
                            }
                            break;
                        case 7:
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isDep()) {
            // Example: items [dept A, dept B, person C] give types 0, 2 and 1. A department that
            // ends the list gets 0 because of the size check.
            if (position < items.size() - 1 && !items.get(position + 1).isDep()) {
                return 2;
            } else {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Posted on the default EventBus for subscribers of SelectContactChangeEvent.
     */
    private void notifySelectionChanged() {
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by the constructor.
     */
    public class PersonHolder extends RecyclerView.ViewHolder {
        TextView nameView, numView, hintView;
        RelativeLayout rootLayout;
        UserNameAvatarView avatarView;
        ImageView selectFlag;

        public PersonHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for both department view types, 0 and 2; onCreateViewHolder fills its fields.
     */
    public class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RelativeLayout rootLayout;
        ImageView iconView;

        public DepartmentHolder(View itemView) {
            super(itemView);
        }
    }
}
