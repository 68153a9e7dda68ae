/*
 * Feeds a RecyclerView on SelectDepartmentDetailActivity with a mixed list of departments and
 * staff. getItemViewType picks a layout from each entry and the entry after it, onCreateViewHolder
 * inflates a matching DepartmentHolder or PersonHolder, and onBindViewHolder fills it. Department
 * taps call back into the activity to load that department, limited in rate by the shared
 * lastClickTime. Staff taps check the SelectedContactsManager singleton and either toggle the
 * selection or offer a permission request through ApplyModel. Each successful toggle posts a
 * SelectContactChangeEvent on the default EventBus.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.common.beans.LinkedTreeMapConvertUtils;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.model.ApplyModel;
import com.bradeno.transfarmobileoa.module.contactselect.ui.SelectDepartmentDetailActivity;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactDetailBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private SelectDepartmentDetailActivity activity;
    private List<ContactDetailBean> contacts;
    /**
     * Time in milliseconds of the last accepted department tap. It is set at construction, so taps
     * in the first second after the adapter is built are also ignored.
     */
    private long lastClickTime;

    /**
     * Read once when the adapter is created, so later changes to UserSession's mode do not reach
     * this instance. It decides how unselected and unpermitted staff are drawn and whether a
     * permission dialog is offered.
     */
    private int mode = UserSession.getContactSelectMode();

    public DepartmentContactAdapter(Context context, List<ContactDetailBean> contacts) {
        this.contacts = contacts;
        // The context must be a SelectDepartmentDetailActivity or this cast throws; the activity
        // is needed for loadDepartment on department taps.
        activity = (SelectDepartmentDetailActivity) context;
        inflater = LayoutInflater.from(context);
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 0 and 2 both build a DepartmentHolder and differ only in layout; type 2 uses the
        // layout for the last department before staff entries. Any other type, which
        // getItemViewType gives as 1, gets a PersonHolder.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_contact_detail_dep, parent, false);
            DepartmentHolder holder = new DepartmentHolder(view);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_org);
            holder.titleView = (TextView) view.findViewById(R.id.tv_org_name);
            holder.layout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_dep);
            return holder;
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_contact_detail_dep_last, parent, false);
            DepartmentHolder holder = new DepartmentHolder(view);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_org);
            holder.titleView = (TextView) view.findViewById(R.id.tv_org_name);
            holder.layout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_dep);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_contact_detail_person_select, parent, false);
            PersonHolder holder = new PersonHolder(view);
            holder.avatarView = (UserNameAvatarView) view.findViewById(R.id.text_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.numView = (TextView) view.findViewById(R.id.tv_num);
            holder.numHintView = (TextView) view.findViewById(R.id.tv_num_hint);
            holder.frequentLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contact_detail_person);
            holder.selectFlag = (ImageView) view.findViewById(R.id.iv_select_flag);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Entries with isDep always arrive here with a DepartmentHolder, because getItemViewType
        // returns 0 or 2 for them and both create that holder; the casts depend on this pairing.
        if (contacts.get(position).isDep()) {
            DepartmentHolder departmentHolder = (DepartmentHolder) holder;
            departmentHolder.titleView.setText(contacts.get(position).getDept().getName());
            departmentHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from the list lookup or from loadDepartment is caught and
                    // printed, so a bad entry does not crash the click.
                    try {
                        // ignore repeated clicks within one second
                        if (System.currentTimeMillis() - lastClickTime > 1000) {
                            // The check is strictly greater than. With lastClickTime at 10,000 ms,
                            // taps at 10,800 ms (an 800 ms gap) and at 11,000 ms (exactly 1000)
                            // are dropped. A tap at 11,200 ms loads the department and moves
                            // lastClickTime to 11,200.
                            lastClickTime = System.currentTimeMillis();
                            // Passes the department id and name together with UserSession's
                            // calendar contact type.
                            activity.loadDepartment(contacts.get(position).getDept().getId(),
                                    contacts.get(position).getDept().getName(), UserSession.getCalendarContactType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            // The staff entry is converted to a ContactEntity, and its status in the manager picks
            // the flag. Selected always shows icon_selected. Unselected shows icon_normal, except
            // in single mode without permission, where the flag is hidden. Unpermitted shows
            // icon_abnormal in the two with-permission modes, icon_normal in multiple without
            // permission, and hides the flag in single without permission. Statuses other than 2,
            // 3 and 6 leave the flag as it was.
            final PersonHolder departmentHolder = (PersonHolder) holder;

            // 2: selected, 3: not selected, 6: no permission to select
            switch (SelectedContactsManager.getInstance().validateContact(LinkedTreeMapConvertUtils.Staff2ContactEntity(contacts.get(position).getStaff()))) {
                case 2:
                    departmentHolder.selectFlag.setVisibility(View.VISIBLE);
                    departmentHolder.selectFlag.setImageResource(R.drawable.icon_selected);
                    break;
                case 3:
                    switch (mode) {
                        case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                        case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                            departmentHolder.selectFlag.setVisibility(View.GONE);
                            break;
                        case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                        case SelectContactsMode.SINGLE_WITH_PERMISSION:
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                    }
                    break;
                case 6:
                    switch (mode) {
                        case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_abnormal);
                            break;
                        case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                            departmentHolder.selectFlag.setVisibility(View.GONE);
                            break;
                        case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                            break;
                        case SelectContactsMode.SINGLE_WITH_PERMISSION:
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_abnormal);
                            break;
                    }
                    break;
            }
            // The avatar shows only the last character of the full name; for example, the name ABC
            // gives C.
            departmentHolder.avatarView.setText(contacts.get(position).getStaff().getFdName().substring(
                    contacts.get(position).getStaff().getFdName().length() - 1));
            // Only the exact string M marks the avatar as male; null or any other value gives the
            // non-male style.
            departmentHolder.avatarView.setMale("M".equals(contacts.get(position).getStaff().getFdSex()));
            // loadAvatar receives both the image URL and the work number, taken from the same
            // staff record as the text fields below.
            departmentHolder.avatarView.loadAvatar(contacts.get(position).getStaff().getFdHeadimageUrl(),contacts.get(position).getStaff().getFdNo());
            departmentHolder.nameView.setText(contacts.get(position).getStaff().getFdName());
            departmentHolder.numHintView.setText(R.string.text_work_num);
            departmentHolder.numView.setText(contacts.get(position).getStaff().getFdNo());

            departmentHolder.frequentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact and its status are recomputed at click time rather than reused
                    // from the bind, so a selection change made since binding is respected.
                    final ContactEntity contact = LinkedTreeMapConvertUtils.Staff2ContactEntity(contacts.get(position).getStaff());
                    switch (SelectedContactsManager.getInstance().validateContact(contact)) {
                        case 2:
                            SelectedContactsManager.getInstance().removeContact(contact);
                            departmentHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                            postContactChange();
                            break;
                        case 3:
                            // Only a return value of 1 from addContact switches the flag and posts
                            // the change; any other result leaves the row and the subscribers
                            // untouched.
                            if (SelectedContactsManager.getInstance().addContact(contact) == 1) {
                                departmentHolder.selectFlag.setImageResource(R.drawable.icon_selected);
                                postContactChange();
                            }
                            break;
                        case 6:
                            // Unpermitted staff get a permission request dialog only in the two
                            // with-permission modes; in the without-permission modes the tap does
                            // nothing.
                            switch (mode) {
                                case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                                case SelectContactsMode.SINGLE_WITH_PERMISSION:
                                    AlertDialog.Builder builder = new AlertDialog.Builder(departmentHolder.frequentLayout.getContext());
                                    builder.setTitle("无选择用户权限");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setMessage("是否要向" + contacts.get(position).getStaff().getFdName() + "申请权限?");
                                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ApplyModel model = new ApplyModel();
                                            // The request carries the current user's session
                                            // token, the contact select type from UserSession and
                                            // the tapped staff member's id. The callback reports
                                            // the outcome with a short toast.
                                            model.submitApplication(UserSession.getUser().getSessionToken(), UserSession.getContactSelectType(), contacts.get(position).getStaff().getFdId(), new Callback<CommonResponseJson>() {
                                                @Override
                                                public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                                                    // Retrofit gives a null body when the HTTP response
                                                    // is unsuccessful or empty, and this is reported as
                                                    // a plain failure.
                                                    CommonResponseJson json = response.body();
                                                    if (json == null) {
                                                        Toast.makeText(departmentHolder.frequentLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // Success is judged by a code field equal to the
                                                    // string 200, not by the HTTP status. Other codes
                                                    // show the server's message after the failure text.
                                                    if ("200".equals(json.getCode())) {
                                                        Toast.makeText(departmentHolder.frequentLayout.getContext(), "已向对方发起申请，请耐心等待", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(departmentHolder.frequentLayout.getContext(), "申请失败：" + json.getMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                                                    // Network errors and other call failures show the
                                                    // same plain failure toast.
                                                    Toast.makeText(departmentHolder.frequentLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });

                                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                    break;
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (contacts.get(position).isDep()) {
            // A department is type 2 when a staff entry directly follows it, and 0 otherwise;
            // staff entries are 1. For [dept A, dept B, person C] the types are 0, 2, 1. A
            // department at the end of the list is 0, because the bound check stops the lookahead.
            if (position < contacts.size() - 1 && !contacts.get(position + 1).isDep()) {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Its fields are assigned by onCreateViewHolder after construction, not by the holder itself.
     */
    public class DepartmentHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        RelativeLayout layout;

        public DepartmentHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * As with DepartmentHolder, its views are found and assigned in onCreateViewHolder.
     */
    public class PersonHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView numHintView;
        TextView numView;
        UserNameAvatarView avatarView;
        RelativeLayout frequentLayout;
        ImageView selectFlag;

        public PersonHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Posts a new SelectContactChangeEvent on the default EventBus after a selection change, so
     * subscribers can refresh their view of the selected set.
     */
    private void postContactChange() {
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }
}
