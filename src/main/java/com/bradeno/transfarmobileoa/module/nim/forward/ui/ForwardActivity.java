/*
 * Lets the user pick a recent conversation to forward one message to. onCreate reads the IMMessage
 * from the launching intent, binds the views, then fills recentContacts asynchronously from the
 * message service. Tapping a row opens ForwardConfirmDialog, whose send callback calls forwardTo
 * and then closes the activity. The search row instead starts ForWardSearchActivity with the same
 * message under request code 1221, and a RESULT_OK reply for that code also finishes this
 * activity. recentContacts is shared by the adapter, the dialog and forwardTo, so click positions
 * index straight into it.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.session.event.RefreshListEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.nim.forward.adapter.ForwardAdapter;
import com.bradeno.transfarmobileoa.module.visitor.callback.IndexChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardActivity extends NewBaseActivity {

    @BindView(R.id.rlayout_search)
    RelativeLayout rlayoutSearch;
    @BindView(R.id.rv_recent)
    RecyclerView rvRecent;

    /**
     * The message being forwarded, taken from the "message" extra; it is handed unchanged to the
     * search screen and the dialog, and is the source for createForwardMessage.
     */
    private IMMessage message;
    private ForwardAdapter adapter;

    /**
     * Owned by this activity and given to ForwardAdapter by reference, so appending to it and then
     * calling notifyDataSetChanged is how rows appear.
     */
    private List<RecentContact> recentContacts;

    @OnClick(R.id.rlayout_search)
    public void startSearch(){
        Intent intent = new Intent(this, ForWardSearchActivity.class);
        // Passes the same message on to the search screen under the same key.
        intent.putExtra("message", message);
        // 1221 must match the check in onActivityResult, or a finished search would no longer
        // close this screen.
        startActivityForResult(intent, 1221);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initMvp(false);
        super.onCreate(savedInstanceState);
        // Binding must come before initRecentList, which uses rvRecent.
        ButterKnife.bind(this);

        // The message is read before the list is built, so it is in place before any row can be
        // clicked.
        loadForwardMessage();
        setUpToolbar("请选择一个聊天", 0);
        initRecentList();
        // Asynchronous: the list starts empty and fills when the callback runs.
        loadRecentContacts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a search that was cancelled, or any other request, leaves the
        // user here to pick from the recent list.
        if(resultCode == Activity.RESULT_OK && requestCode == 1221) {
            finish();
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    private void loadForwardMessage() {
        message = (IMMessage) getIntent().getSerializableExtra("message");
    }

    private void initRecentList() {
        recentContacts = new ArrayList<>();
        adapter = new ForwardAdapter(recentContacts);
        rvRecent.setAdapter(adapter);
        rvRecent.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new IndexChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                showForwardDialog(position);
            }
        });
    }

    /**
     * The dialog is built for the clicked contact; only its send button reaches forwardTo and
     * finish, while cancel leaves this activity open for another choice.
     */
    private void showForwardDialog(final int position) {
        final ForwardConfirmDialog dialog = new ForwardConfirmDialog(this, message,
                recentContacts.get(position));
        dialog.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardTo(position, dialog.getInputText());
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Sends a forwarded copy of message to the contact at position, then, if the user typed a
     * note, a separate text message to the same session, each also posted as a RefreshListEvent.
     * For example, an empty note sends one message; "see this" sends two, the forward first.
     */
    private void forwardTo(int position, String extraText) {
        SessionTypeEnum sessionTypeEnum = recentContacts.get(position).getSessionType();
        String contactId = recentContacts.get(position).getContactId();
        IMMessage fwdMessage = MessageBuilder.createForwardMessage(message, contactId, sessionTypeEnum);
        // Gives the copy a new, empty local extension map.
        fwdMessage.setLocalExtension(new HashMap<String, Object>());
        NIMClient.getService(MsgService.class).sendMessage(fwdMessage, false);
        EventBus.getDefault().post(new RefreshListEvent(fwdMessage));
        if (!TextUtils.isEmpty(extraText)) {
            IMMessage textMessage = MessageBuilder.createTextMessage(contactId, sessionTypeEnum, extraText);
            NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            EventBus.getDefault().post(new RefreshListEvent(textMessage));
        }
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                handleResult(code, result, exception);
            }

            // Only a success code with a non-null list changes anything; any other code or a null
            // list leaves the list empty with no message to the user. Results are appended, not
            // replaced.
            public void handleResult(int code, List<RecentContact> result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    if (result == null) {
                        return;
                    }
                    recentContacts.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
