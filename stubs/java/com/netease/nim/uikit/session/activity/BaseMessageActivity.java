// Stand-in for the NetEase IM UIKit: the chat screen shared by one-to-one and team chats: the message list
// (history from the IM service, new messages from its observers), the text input with its send button, the
// "+" panel with the customization's actions, and the customization's title-bar buttons.
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.OptionsButton;
import com.netease.nim.uikit.session.event.RefreshListEvent;
import com.netease.nim.uikit.session.event.RefreshMsgListEvent;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the message list and the input in the activity itself, whereas the UIKit's chat screen
 * hosts them in a message fragment.
 */
public abstract class BaseMessageActivity extends UI implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    public static final String EXTRA_ANCHOR = "anchor";
    public static final String EXTRA_BACK_TO_CLASS = "backToClass";
    private static final int PAGE = 20;

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected IMMessage anchor;

    protected RecyclerView messageListView;
    protected EditText messageEditText;
    protected View sendButton;
    protected View moreButton;
    protected LinearLayout actionsLayout;
    protected View inputBar;
    protected TextView invalidTip;

    protected final List<IMMessage> items = new ArrayList<>();
    private MessageListAdapter adapter;
    private final EventReceiver eventReceiver = new EventReceiver();

    protected abstract SessionTypeEnum getSessionTypeEnum();

    /** The title shown in the toolbar. */
    protected abstract String getTitleText();

    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        Intent intent = getIntent();
        sessionId = intent.getStringExtra(EXTRA_ACCOUNT);
        sessionType = getSessionTypeEnum();
        customization = (SessionCustomization) intent.getSerializableExtra(EXTRA_CUSTOMIZATION);
        anchor = (IMMessage) intent.getSerializableExtra(EXTRA_ANCHOR);

        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getTitleText();
        setToolBar(R.id.toolbar, options);
        addOptionButtons();

        messageListView = findView(R.id.messageListView);
        messageEditText = findView(R.id.editTextMessage);
        sendButton = findView(R.id.buttonSendMessage);
        moreButton = findView(R.id.buttonMoreFunction);
        actionsLayout = findView(R.id.actionsLayout);
        inputBar = findView(R.id.messageInputBar);
        invalidTip = findView(R.id.messageInvalidTip);

        adapter = new MessageListAdapter(items);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setStackFromEnd(true);
        messageListView.setLayoutManager(lm);
        messageListView.setAdapter(adapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });
        // Only text can be typed here. The UIKit's input also has an emoji and sticker panel and a
        // hold-to-talk audio button. withSticker is not read anywhere in this screen.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        sendButton.setEnabled(false);
        initActions();

        registerObservers(true);
        loadHistory();
    }

    /** Brought back to the top for another chat (or another message): show that one. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean other = !TextUtils.equals(intent.getStringExtra(EXTRA_ACCOUNT), sessionId) || intent.hasExtra(EXTRA_ANCHOR);
        setIntent(intent);
        if (other) {
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    private void addOptionButtons() {
        Toolbar toolbar = getToolBar();
        if (toolbar == null || customization == null || customization.buttons == null) {
            return;
        }
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (final OptionsButton button : customization.buttons) {
            ImageView iv = new ImageView(toolbar.getContext());
            iv.setImageResource(button.iconId);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.onClick(BaseMessageActivity.this, v, sessionId);
                }
            });
            box.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
        toolbar.addView(box, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private void initActions() {
        List<BaseAction> actions = customization == null || customization.actions == null ? new ArrayList<BaseAction>() : customization.actions;
        Container container = new Container(this, sessionId, sessionType, this);
        actionsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            View item = inflater.inflate(R.layout.nim_message_action_item, actionsLayout, false);
            ((ImageView) item.findViewById(R.id.message_action_icon)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.message_action_title)).setText(action.getTitleId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionsLayout.setVisibility(View.GONE);
                    action.onClick();
                }
            });
            actionsLayout.addView(item);
        }
        moreButton.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void onSendClicked() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            messageEditText.setText("");
        }
    }

    /** Sends through the IM service and shows the message at once (its state follows). */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addMessage(message);
        return true;
    }

    protected boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    protected boolean isMyMessage(IMMessage message) {
        return message != null && message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId);
    }

    protected void addMessage(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                items.set(i, message);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        messageListView.scrollToPosition(items.size() - 1);
    }

    protected void clearMessages() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * One page of up to twenty older messages, plus up to twenty newer ones after an anchor, is
     * loaded once. The UIKit's list loads further pages as the user scrolls up.
     */
    private void loadHistory() {
        final MsgService service = NIMClient.getService(MsgService.class);
        IMMessage from = anchor != null && isMyMessage(anchor) ? anchor : MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        service.queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> older, Throwable exception) {
                if (older == null || isDestroyedCompatible()) {
                    return;
                }
                items.addAll(0, older);
                if (anchor != null && isMyMessage(anchor)) {
                    final int anchorPosition = older.size();
                    items.add(anchor);
                    service.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_NEW, PAGE, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> newer, Throwable exception) {
                            if (newer != null && !isDestroyedCompatible()) {
                                items.addAll(newer);
                                adapter.notifyDataSetChanged();
                                messageListView.scrollToPosition(anchorPosition);
                            }
                        }
                    });
                }
                adapter.notifyDataSetChanged();
                messageListView.scrollToPosition(Math.max(0, items.size() - 1));
            }
        });
    }

    /**
     * Only incoming messages and status changes are observed from the IM service. The UIKit's list
     * also follows attachment progress and read receipts.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, register);
        observe.observeMsgStatus(statusObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(localObserver, register);
        if (register) {
            if (!EventBus.getDefault().isRegistered(eventReceiver)) {
                EventBus.getDefault().register(eventReceiver);
            }
        } else {
            EventBus.getDefault().unregister(eventReceiver);
        }
    }

    /**
     * No read receipt is sent for the messages that arrive. The UIKit's list sends one for the
     * newest incoming message of a one-to-one chat.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean mine = false;
            for (IMMessage m : messages) {
                if (isMyMessage(m)) {
                    addMessage(m);
                    mine = true;
                }
            }
            if (mine) {
                NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isTheSame(message)) {
                    items.set(i, message);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver localObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onAddMessage(IMMessage message) {
            addMessage(message);
        }

        @Override
        public void onClearMessages(String account) {
            if (TextUtils.equals(account, sessionId)) {
                clearMessages();
            }
        }
    };

    /** Messages sent from other screens while this chat is open. */
    public class EventReceiver {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRefreshList(RefreshListEvent event) {
            addMessage(event.getMessage());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRefreshMsgList(RefreshMsgListEvent event) {
            addMessage(event.getMessage());
        }
    }

    /** Routes results to the action that asked (see BaseAction.makeRequestCode), then to the customization. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<BaseAction> actions = customization == null ? null : customization.actions;
        int index = (requestCode >> 8) - 1;
        if (actions != null && data != null && index >= 0 && index < actions.size() && requestCode < 0x10000) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** Hides the input when the chat can no longer be written to (e.g. the team was left). */
    protected void setInputEnabled(boolean enabled, String tip) {
        inputBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        actionsLayout.setVisibility(View.GONE);
        invalidTip.setVisibility(enabled ? View.GONE : View.VISIBLE);
        invalidTip.setText(tip);
    }
}
