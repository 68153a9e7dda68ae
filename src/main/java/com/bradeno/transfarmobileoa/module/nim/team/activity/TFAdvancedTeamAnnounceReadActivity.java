/*
 * Shows the full text of one announcement. start passes the text in the "content" extra. onCreate
 * binds the text view, reads the extra and sets the text under the team-announcement toolbar
 * title.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;

public class TFAdvancedTeamAnnounceReadActivity extends NewBaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    String content;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, TFAdvancedTeamAnnounceReadActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tfadvanced_team_announce_read;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        readIntent(getIntent());
        showContent();
    }

    private void readIntent(Intent intent) {
        // With no intent, content stays null and the text view is given null, which leaves it
        // empty.
        if (intent == null) return;
        content = intent.getStringExtra("content");
    }

    private void showContent() {
        setUpToolbar(R.string.team_annourcement,0);
        mTvContent.setText(content);
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
