/*
 * Shows contact search results, each with a selection mark, a name and number with the keyword
 * highlighted, the department, and a name avatar. Each ContactBean is wrapped in a ContactEntity
 * and checked with SelectedContactsManager.validateContact. That result code, combined with the
 * select mode read from UserSession, picks the mark at bind time and the action at click time. A
 * click can remove the contact from, or add it to, the shared SelectedContactsManager, each
 * followed by a SelectContactChangeEvent. In a with-permission mode, a click can instead open a
 * dialog that sends a permission request through ApplyModel.
 */
package com.bradeno.transfarmobileoa.module.contactselect.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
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
import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.model.ApplyModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ContactBean> contacts;
    private Context context;
    /**
     * The search text to highlight in names. It starts empty, which shows plain names. setKeyword
     * only stores it, so the caller must refresh the list before bound rows change.
     */
    private String keyword;
    /**
     * The select mode is read once, in the constructor. A later mode change in UserSession is not
     * seen by this adapter.
     */
    private int permissionType;

    /**
     * The list is held by reference, so the adapter shows whatever the list holds when the
     * RecyclerView next binds.
     */
    public SearchContactAdapter(Context context, List<ContactBean> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.keyword = "";
        this.permissionType = UserSession.getContactSelectMode();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_frequent_contact, parent, false);
        FrequentContactViewHolder viewHolder = new FrequentContactViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Wraps the bean at this position. The click handler below captures this same entity and
        // passes it to the manager.
        final ContactEntity contact = new ContactEntity(contacts.get(position));
        String fdName = contact.getFdName();
        String fdNo = contact.getFdNo();
        // A final copy of the holder, so the anonymous listeners can reach this row's views.
        final RecyclerView.ViewHolder myHolder = holder;
        // Bind-time marks by code: 2 shows the selected icon. 3 shows the normal icon, except that
        // SINGLE_WITHOUT_PERMISSION hides the mark. 6 shows the abnormal icon in both
        // with-permission modes, the normal icon in MULTIPLE_WITHOUT_PERMISSION, and hides the
        // mark in SINGLE_WITHOUT_PERMISSION. Any other code leaves the mark as the holder already
        // had it.
        switch (SelectedContactsManager.getInstance().validateContact(contact)) {
            case 2:
                ((FrequentContactViewHolder) holder).selectFlag.setVisibility(View.VISIBLE);
                ((FrequentContactViewHolder) holder).selectFlag.setImageResource(R.drawable.icon_selected);
                break;
            case 3:
                switch (permissionType) {
                    case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case SelectContactsMode.SINGLE_WITH_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                    case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setVisibility(View.GONE);
                        break;
                    case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                }
                break;
            case 6:
                switch (permissionType) {
                    case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                    case SelectContactsMode.SINGLE_WITH_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_abnormal);
                        break;
                    case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setVisibility(View.GONE);
                        break;
                    case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_normal);
                        break;
                }
                break;
        }
        // With a keyword, the text goes through HighlightUtil.highlight in blue; without one it is
        // set as plain text. In both cases a non-empty number is appended after a hyphen; for
        // example, name Lee and number 1024 give "Lee-1024".
        if (!TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(contact.getFdNo())) {
                ((FrequentContactViewHolder) holder).nameText.setText(HighlightUtil.highlight(ContextCompat.
                                getColor(context, R.color.text_blue_4d7deb),
                        fdName + "-" + fdNo, keyword));
            } else {
                ((FrequentContactViewHolder) holder).nameText.setText(HighlightUtil.highlight(ContextCompat.
                                getColor(context, R.color.text_blue_4d7deb),
                        fdName, keyword));
            }
        } else {
            if (!TextUtils.isEmpty(contact.getFdNo())) {
                ((FrequentContactViewHolder) holder).nameText.setText(contact.getFdName() + "-" +
                        contact.getFdNo());
            } else {
                ((FrequentContactViewHolder) holder).nameText.setText(contact.getFdName());
            }
        }

        // The department text is cleared explicitly so a recycled holder does not keep another
        // contact's department.
        if (!TextUtils.isEmpty(contact.getFdDept())) {
            ((FrequentContactViewHolder) holder).deptText.setText(contact.getFdDept());
        } else {
            ((FrequentContactViewHolder) holder).deptText.setText("");
        }

        // Only the exact string "M" calls setMale(true); any other value, including null, calls
        // setMale(false). The avatar then loads from the head image URL and number, and its text
        // is the name's last character (for example, "Lee" gives "e"). The name must be non-empty,
        // since substring(length - 1) throws on an empty string.
        if ("M".equals(contact.getFdSex())) {
            ((FrequentContactViewHolder) holder).avatarView.setMale(true);
        } else {
            ((FrequentContactViewHolder) holder).avatarView.setMale(false);
        }

        ((FrequentContactViewHolder) holder).avatarView.loadAvatar(contact.getFdHeadimageUrl
                (), contact.getFdNo());
        ((FrequentContactViewHolder) holder).avatarView.setText(contact.getFdName()
                .substring(contact.getFdName().length() - 1));
        ((FrequentContactViewHolder) holder).itemLayout.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is validated again at click time rather than reusing the bind-time
                // code, so any selection change since binding is honored. Codes 0, 1, 4 and 5 do
                // nothing on click.
                switch (SelectedContactsManager.getInstance().validateContact(contact)) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        // Removes the contact, then sets the mark back to the normal icon directly
                        // on this holder without rebinding the row.
                        SelectedContactsManager.getInstance().removeContact(contact);
                        ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_normal);
                        postSelectChangeEvent();
                        break;
                    case 3:
                        // The selected mark and the event follow only when addContact returns 1.
                        // Any other return value leaves the row unchanged.
                        if (SelectedContactsManager.getInstance().addContact(contact) == 1) {
                            ((FrequentContactViewHolder) myHolder).selectFlag.setImageResource(R.drawable.icon_selected);
                            postSelectChangeEvent();
                        }
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        // Both with-permission modes show a yes/no dialog that offers to ask this
                        // contact for permission. The two without-permission modes do nothing on
                        // click.
                        switch (permissionType) {
                            case SelectContactsMode.MULTIPLE_WITH_PERMISSION:
                                // The dialog is built with the row view's context, not the
                                // adapter's context field.
                                AlertDialog.Builder selPermissionDialog = new AlertDialog.Builder(((FrequentContactViewHolder) myHolder).itemLayout.getContext());
                                // The title and icon are fixed; the message inserts the contact's
                                // name into the question.
                                selPermissionDialog.setTitle("无选择用户权限");
                                selPermissionDialog.setIcon(R.mipmap.ic_launcher);
                                selPermissionDialog.setMessage("是否要向" + contact.getFdName() + "申请权限?");
                                // Only a confirmed "yes" sends the request. The selection itself
                                // is not changed on either answer.
                                selPermissionDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The request carries the session token, the select type
                                        // and the contact id. Only response code "200" counts as
                                        // success. A missing body or a transport failure shows a
                                        // plain failure toast. Any other code also shows the
                                        // server's message.
                                        new ApplyModel().submitApplication(UserSession.getUser().getSessionToken(),
                                                UserSession.getContactSelectType(), contact.getFdId(), new Callback<CommonResponseJson>() {
                                                    @Override
                                                    public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                                                        // Retrofit returns a null body for non-2xx HTTP
                                                        // responses, so those responses land in the first
                                                        // branch.
                                                        CommonResponseJson responseJson = response.body();
                                                        if (responseJson == null) {
                                                            Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                        } else if (("200").equals(responseJson.getCode())) {
                                                            Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "已向对方发起申请，请耐心等待", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "申请失败：" + responseJson.getMsg(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                                                        Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                });

                                // "No" only closes the dialog, and nothing is sent.
                                selPermissionDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                selPermissionDialog.create().show();

                                break;
                            case SelectContactsMode.SINGLE_WITHOUT_PERMISSION:
                                break;
                            case SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION:
                                break;
                            case SelectContactsMode.SINGLE_WITH_PERMISSION:
                                // Builds the same dialog and request as the
                                // MULTIPLE_WITH_PERMISSION branch, reusing the builder variable
                                // declared in that case.
                                selPermissionDialog = new AlertDialog.Builder(((FrequentContactViewHolder) myHolder).itemLayout.getContext());
                                selPermissionDialog.setTitle("无选择用户权限");
                                selPermissionDialog.setIcon(R.mipmap.ic_launcher);
                                selPermissionDialog.setMessage("是否要向" + contact.getFdName() + "申请权限?");
                                selPermissionDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        new ApplyModel().submitApplication(UserSession.getUser().getSessionToken(),
                                                UserSession.getContactSelectType(), contact.getFdId(), new Callback<CommonResponseJson>() {
                                                    @Override
                                                    public void onResponse(Call<CommonResponseJson> call, Response<CommonResponseJson> response) {
                                                        CommonResponseJson responseJson = response.body();
                                                        if (responseJson == null) {
                                                            Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                        } else if (("200").equals(responseJson.getCode())) {
                                                            Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "已向对方发起申请，请耐心等待", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "申请失败：" + responseJson.getMsg(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(Call<CommonResponseJson> call, Throwable t) {
                                                        Toast.makeText(((FrequentContactViewHolder) myHolder).itemLayout.getContext(), "申请失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                });

                                selPermissionDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                selPermissionDialog.create().show();
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Tells the EventBus subscribers that the selection changed. The event carries no data, so
     * subscribers must read the manager themselves.
     */
    private void postSelectChangeEvent() {
        EventBus.getDefault().post(new SelectContactChangeEvent());
    }

    /**
     * Holds the row's views, each looked up once when the holder is created.
     */
    public class FrequentContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        UserNameAvatarView avatarView;
        ImageView selectFlag;
        TextView deptText;
        TextView numHintText;
        RelativeLayout itemLayout;

        public FrequentContactViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            deptText = (TextView) itemView.findViewById(R.id.tv_dept);
            numHintText = (TextView) itemView.findViewById(R.id.tv_num_hint);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_frequent_contact);
            avatarView = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            selectFlag = (ImageView) itemView.findViewById(R.id.iv_select_flag);
        }
    }
}
