/*
 * Shows the local messages in one chat session that match a search text. start puts the session
 * id, the query and the session type into the Intent. onCreate binds the views, reads those
 * extras, then setupList builds the adapter over the records list, runs the NIM local index search
 * for that one session and fills the list. These steps must stay in this order, since setupList
 * needs both the bound RecyclerView and the extras.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.nim.search.adapter.HistoryDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailListActivity extends NewBaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String sessionId;
    private String queryValue;
    private SessionTypeEnum sessionType;
    private HistoryDetailAdapter adapter;
    /**
     * Given to HistoryDetailAdapter when it is built; setupList fills it afterwards and then calls
     * notifyDataSetChanged so the rows appear.
     */
    private List<MsgIndexRecord> records = new ArrayList<>();

    public static void start(Context context, String sessionId, String queryValue, SessionTypeEnum sessionTypeEnum) {
        Intent intent = new Intent(context, HistoryDetailListActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("queryValue", queryValue);
        intent.putExtra("sessionTypeEnum", sessionTypeEnum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to turn off the presenter setup; no presenter view exists
        // here, so getBaseView returns null.
        initMvp(false);
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        setUpToolbar(R.string.session_history, 0);

        readIntentExtras();

        setupList();
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    private void readIntentExtras() {
        sessionId = getIntent().getStringExtra("sessionId");
        queryValue = getIntent().getStringExtra("queryValue");
        // start stored the type as a Serializable enum, so it is read back with
        // getSerializableExtra and cast.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("sessionTypeEnum");
    }

    private void setupList() {
        adapter = new HistoryDetailAdapter(sessionType, records, queryValue);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Searches the local message index for the query, limited to this session's id and type;
        // the matches come back directly, so the list is filled in the same step.
        List<MsgIndexRecord> msgIndexRecords = NIMClient.getService(MsgService.class)
                .searchSessionBlock(queryValue, sessionType, sessionId);

        Logger.log("msgIndexRecords", msgIndexRecords.toString());
        records.addAll(msgIndexRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail_list;
    }
}
