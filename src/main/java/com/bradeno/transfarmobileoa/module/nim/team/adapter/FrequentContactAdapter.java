/*
 * Binds indexed team members to an IndexableAdapter list that has letter header rows and member
 * rows, and turns a tap on a member into the picker's result. The library asks for header holders
 * and content holders separately. Each member row shows a name, a department and a gender-styled
 * text avatar. On a tap, findActivity unwraps the row's context to reach the hosting Activity,
 * which returns RESULT_OK with the one account and then finishes.
 */
package com.bradeno.transfarmobileoa.module.nim.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectEnity;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Indexed team members to pick one from. A tap returns the member's account to the screen that
 * opened the picker ("RESULT_DATA", a one-element list) and closes it.
 */
public class FrequentContactAdapter extends IndexableAdapter<IMUserSelectEnity> {

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_member_index, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_member_select, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexViewHolder) holder).tvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final IMUserSelectEnity entity) {
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        String name = entity.getName();
        // An empty or null name falls back to the account id, so a member with no name still shows
        // an identifier.
        memberHolder.tvName.setText(TextUtils.isEmpty(name) ? entity.getAccid() : name);
        // A null department is shown as an empty string.
        memberHolder.tvDept.setText(TextUtils.isEmpty(entity.getDept()) ? "" : entity.getDept());
        // Any gender value other than 1 is drawn as not male, including 0, the int default when
        // the field was never set.
        memberHolder.avatar.setMale(entity.getGender() == 1);
        if (!TextUtils.isEmpty(name)) {
            // The avatar text is the last character of the name. For example, "ABC" gives "C".
            memberHolder.avatar.setText(name.substring(name.length() - 1));
        }
        memberHolder.avatar.loadAvatar(entity.getIcon(), entity.getAccid());
        memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view's context can be a wrapper, such as a themed one, so the Activity is
                // found by unwrapping the context rather than by a direct cast.
                Activity activity = findActivity(v.getContext());
                if (activity == null) {
                    // If no Activity is in the chain, the tap does nothing.
                    return;
                }
                // The result is a list even for a single pick. Account "AB" is sent as ["AB"]
                // under "RESULT_DATA".
                ArrayList<String> selected = new ArrayList<>();
                selected.add(entity.getAccid());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("RESULT_DATA", selected);
                // The result is set before finish so that the screen that opened the picker
                // receives it.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until it reaches an Activity.
     * Returns null when the chain ends at a context that is not a wrapper, or when given null,
     * because instanceof is false for null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Finds the header's text view once at creation, so binding does no view lookups.
     */
    static class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;

        IndexViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Finds the row's avatar, name and department views once per holder, so rebinding a recycled
     * row only sets values.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        UserNameAvatarView avatar;
        TextView tvName;
        TextView tvDept;

        MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (UserNameAvatarView) itemView.findViewById(R.id.text_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
        }
    }
}
