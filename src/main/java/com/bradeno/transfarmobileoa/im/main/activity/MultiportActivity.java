/*
 * Receives the other clients on the same IM account as a serialized list and shows one inflated
 * row per client, with its type, OS and login time, plus a button that asks the SDK to kick that
 * client. On success the client leaves the list and the rows are rebuilt from it, and the screen
 * closes once none remain. A failure only shows a toast.
 */
package com.bradeno.transfarmobileoa.im.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The other devices logged in with the user's IM account; each can be logged out from here.
 */
public class MultiportActivity extends BaseActivity {
    private static final String EXTRA_DATA = "EXTRA_DATA";

    private LinearLayout clientList;
    private List<OnlineClient> onlineClients;

    public static void startActivity(Context context, List<OnlineClient> onlineClients) {
        Intent intent = new Intent(context, MultiportActivity.class);
        // The list is copied into a new ArrayList so the Serializable overload of putExtra applies
        // whatever list type the caller passed. A null list becomes an empty one.
        intent.putExtra(EXTRA_DATA, new ArrayList<>(onlineClients == null ? new ArrayList<OnlineClient>() : onlineClients));
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_multiport_activity);
        setUpToolbar("多端登录管理", 0);
        clientList = (LinearLayout) findViewById(R.id.multiport_client_list);
        // The unchecked cast relies on startActivity having stored an ArrayList of OnlineClient. A
        // start without the extra yields null, which is replaced below.
        onlineClients = (List<OnlineClient>) getIntent().getSerializableExtra(EXTRA_DATA);
        if (onlineClients == null) {
            onlineClients = new ArrayList<>();
        }
        showClients();
    }

    private void showClients() {
        // Clearing first lets this method run again after a kick and redraw from the current list
        // without duplicating rows.
        clientList.removeAllViews();
        for (final OnlineClient client : onlineClients) {
            // The row is inflated against the list for its layout params but not attached yet.
            // addView below attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.im_multiport_item, clientList, false);
            ((TextView) row.findViewById(R.id.multiport_client_type)).setText(clientTypeName(client.getClientType()));
            ((TextView) row.findViewById(R.id.multiport_client_detail)).setText(
                    (client.getOs() == null ? "" : client.getOs() + "  ") + "登录于 " + DateUtil.format(client.getLoginTime()));
            row.findViewById(R.id.multiport_kick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kickOtherClient(client);
                }
            });
            clientList.addView(row);
        }
    }

    private void kickOtherClient(final OnlineClient client) {
        NIMClient.getService(AuthService.class).kickOtherClient(client).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // client is the same object the row was built from, so remove finds it in the
                // list.
                onlineClients.remove(client);
                if (onlineClients.isEmpty()) {
                    finish();
                } else {
                    showClients();
                }
            }

            @Override
            public void onFailed(int code) {
                // The toast text ends with the SDK's error code.
                Toast.makeText(MultiportActivity.this, "退出失败,错误码:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(MultiportActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 1 and 2 are phones, 4 and 64 computers, 16 the web.
     */
    private String clientTypeName(int type) {
        // Any type not named here, the phone types included, falls to the mobile label.
        switch (type) {
            case 4:
            case 64:
                return getString(R.string.computer_version);
            case 16:
                return getString(R.string.web_version);
            default:
                return getString(R.string.mobile_version);
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
