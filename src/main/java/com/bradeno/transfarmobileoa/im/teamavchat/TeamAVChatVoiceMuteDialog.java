/*
 * Dialog that lists the call's members as checkboxes, each ticked when its pair's Boolean is true.
 * On confirm it rebuilds the whole list from the current ticks and passes it to the listener
 * before closing. The users list and the boxes list are filled in the same order in onCreate, and
 * the confirm handler relies on index i meaning the same member in both.
 */
package com.bradeno.transfarmobileoa.im.teamavchat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.netease.nim.uikit.cache.TeamDataCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user silence members of a team call: one tick per member (ticked = muted); confirm
 * hands the new choice to the listener.
 */
public class TeamAVChatVoiceMuteDialog extends Dialog {

    public interface TeamVoiceMuteListener {
        void onVoiceMuteChange(List<Pair<String, Boolean>> users);
    }

    private final String teamId;
    /**
     * Each pair holds a member account and whether that member is muted; this dialog reads the
     * list and never changes it.
     */
    private final List<Pair<String, Boolean>> users;
    private final List<CheckBox> boxes = new ArrayList<>();
    private TeamVoiceMuteListener listener;

    public TeamAVChatVoiceMuteDialog(Context context, String teamId, List<Pair<String, Boolean>> users) {
        super(context, R.style.DialogNoTitle);
        this.teamId = teamId;
        this.users = users;
    }

    public void setTeamVoiceMuteListener(TeamVoiceMuteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.im_team_avchat_voice_mute_dialog);
        LinearLayout list = (LinearLayout) findViewById(R.id.voice_mute_list);
        for (Pair<String, Boolean> user : users) {
            CheckBox box = new CheckBox(getContext());
            box.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, user.first));
            // A null Boolean counts as not muted, so its box starts unticked.
            box.setChecked(user.second != null && user.second);
            boxes.add(box);
            list.addView(box);
        }
        ((TextView) findViewById(R.id.voice_mute_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Pair<String, Boolean>> result = new ArrayList<>();
                for (int i = 0; i < users.size(); i++) {
                    // Builds new pairs rather than editing users, so the caller's list keeps the
                    // old choice if the listener ignores the result.
                    result.add(new Pair<>(users.get(i).first, boxes.get(i).isChecked()));
                }
                if (listener != null) {
                    listener.onVoiceMuteChange(result);
                }
                // Confirm always closes the dialog, whether or not a listener is set; cancel
                // closes it without reporting anything.
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.voice_mute_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
