/*
 * Binds a list of frequent contacts grouped under index headings, using IndexableAdapter, which
 * asks for separate title and content holders. Each content row shows the name, department and
 * avatar. Its selection flag comes from the SelectedContactsManager singleton and from the select
 * mode, which is read from UserSession when the adapter is created. Tapping a row either toggles
 * the contact in the manager or, in with-permission modes, offers a permission request through
 * ApplyModel. Each successful toggle posts a SelectContactChangeEvent on the default EventBus.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.model.ApplyModel;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.indexablerv.IndexableAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrequentContactAdapter extends IndexableAdapter<ContactEntity> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Read once at construction, so a mode change in UserSession after the adapter exists does not
     * reach it.
     */
    private int mode = UserSession.getContactSelectMode();

    public FrequentContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Each title row shows one index heading; its text view is looked up in
        // IndexHeaderHolder's constructor.
        View view = inflater.inflate(R.layout.item_index_frequent_contact, parent, false);
        return new IndexHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_frequent_contact, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * indexTitle is the section heading supplied by the indexable list and is shown unchanged.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexHeaderHolder) holder).indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final ContactEntity contact) {
        final ContactViewHolder viewHolder = (ContactViewHolder)holder;

        // A non-empty work number is appended after a hyphen; for example, the name Zhang with
        // number 1001 shows Zhang-1001. A null or empty number shows the name alone.
        if (!TextUtils.isEmpty(contact.getFdNo())) {
            viewHolder.nameView.setText(contact.getFdName() + "-" + contact.getFdNo());
        } else {
            viewHolder.nameView.setText(contact.getFdName());
        }
       // Only the exact string M counts as male; null or any other value gives the non-male style.
       if ("M".equals(contact.getFdSex())) {
           viewHolder.avatarView.setMale(true);
       } else {
           viewHolder.avatarView.setMale(false);
       }
        // A null or empty department writes an empty string, so a recycled row does not keep the
        // previous contact's department.
        if (!TextUtils.isEmpty(contact.getFdDept())) {
            viewHolder.deptView.setText(contact.getFdDept());
        } else {
            viewHolder.deptView.setText("");
        }

        // 2: selected, 3: not selected, 6: no permission to select
        int status = SelectedContactsManager.getInstance().validateContact(contact);
        // Visibility is reset on every bind because the switch below may hide the flag, and a
        // recycled holder would otherwise keep it hidden for the next contact.
        viewHolder.selectFlag.setVisibility(View.VISIBLE);

        // Status 2 shows icon_selected. Status 3 shows icon_normal, except in single mode without
        // permission, which hides the flag. Status 6 shows icon_abnormal in the with-permission
        // modes and icon_normal in multiple without permission, and hides the flag in single
        // without permission. Other statuses keep the image from the previous bind.
        switch (status) {
            case 2:
                viewHolder.selectFlag.setImageResource(R.drawable.icon_selected);
                break;
            case 3:
                switch (mode) {
                    case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                        viewHolder.selectFlag.setVisibility(View.GONE);
                        break;
                    case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case SelectContactsMode.SINGLE_WITH_PERMISSION:
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                }
                break;
            case 6:
                switch (mode) {
                    case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                    case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                        viewHolder.selectFlag.setVisibility(View.GONE);
                        break;
                    case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case SelectContactsMode.SINGLE_WITH_PERMISSION:
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                }
                break;
        }

        // The avatar gets the image URL together with the work number. Its text is the last
        // character of the name, so ABC shows C.
        viewHolder.avatarView.loadAvatar(contact.getFdHeadimageUrl(),contact.getFdNo());
        viewHolder.avatarView.setText(contact.getFdName().substring(
                contact.getFdName().length() - 1));

        viewHolder.frequentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status is checked again on each tap, so the action follows the manager's state
                // at that moment rather than at bind time.
                switch (SelectedContactsManager.getInstance().validateContact(contact)) {
                    // Removal sets icon_normal regardless of mode and posts the change event.
                    case 2:
                        SelectedContactsManager.getInstance().removeContact(contact);
                        viewHolder.selectFlag.setImageResource(R.drawable.icon_normal);
                        notifyContactChanged();
                        break;
                    case 3:
                        // Only a return value of 1 from addContact switches the flag and posts the
                        // change; any other result leaves both unchanged.
                        if (SelectedContactsManager.getInstance().addContact(contact) == 1) {
                            viewHolder.selectFlag.setImageResource(R.drawable.icon_selected);
                            notifyContactChanged();
                        }
                        break;
                    case 6:
                        // In the two with-permission modes an unpermitted contact opens a yes/no
                        // dialog; in the without-permission modes the tap has no effect.
                        switch (mode) {
                            case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                            case SelectContactsMode.SINGLE_WITH_PERMISSION:
                                AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.frequentLayout.getContext());
                                builder.setTitle("无选择用户权限");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setMessage("是否要向" + contact.getFdName() + "申请权限?");
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ApplyModel model = new ApplyModel();
                                        // The positive button submits a request with the session
                                        // token, UserSession's contact select type and the
                                        // contact's id; the negative button only dismisses the
                                        // dialog.
                                        model.submitApplication(UserSession.getUser().getSessionToken(), UserSession.getContactSelectType(), contact.getFdId(), new Callback<CommonResponseJson>() {
                                            @Override
                                            public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                                                // A null body, which Retrofit returns for
                                                // unsuccessful HTTP responses, is reported as a
                                                // failure. A code other than the string 200 is also
                                                // a failure, shown with the server's message. A code
                                                // of 200 shows the request-sent toast.
                                                CommonResponseJson json = response.body();
                                                if (json == null) {
                                                    Toast.makeText(viewHolder.frequentLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                } else if ("200".equals(json.getCode())) {
                                                    Toast.makeText(viewHolder.frequentLayout.getContext(), "已向对方发起申请，请耐心等待", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(viewHolder.frequentLayout.getContext(), "申请失败：" + json.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                                                // Transport errors get the plain failure toast.
                                                Toast.makeText(viewHolder.frequentLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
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

    private class IndexHeaderHolder extends RecyclerView.ViewHolder {

        TextView indexView;

        public IndexHeaderHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }

    }

    /**
     * Looks up all row views once, when the holder is created, so each bind only sets content.
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView deptView;
        TextView numHintView;
        RelativeLayout frequentLayout;
        UserNameAvatarView avatarView;
        ImageView selectFlag;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deptView = (TextView) itemView.findViewById(R.id.tv_dept);
            numHintView = (TextView) itemView.findViewById(R.id.tv_num_hint);
            frequentLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_frequent_contact);
            avatarView = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            selectFlag = (ImageView) itemView.findViewById(R.id.iv_select_flag);
        }
    }

    /**
     * Posts a new SelectContactChangeEvent on the default EventBus after each successful add or
     * remove.
     */
    private void notifyContactChanged() {
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }

}
