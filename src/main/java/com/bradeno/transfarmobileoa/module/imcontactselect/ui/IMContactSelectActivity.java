/*
 * Runs a contact picker and hands the chosen contacts back to the caller through setResult. The
 * launch parameters (mode, type, maximum and minimum) arrive as intent extras, and the mode and
 * type are also copied into the static UserSession. The picks live in the SelectedContactsManager
 * singleton. EventBus subscriptions refresh the count label on SelectContactChangeEvent and defer
 * a finish on ContactSelectFinishEvent. In modes 1 and 3, the first change ends the pick by
 * relaunching this activity onto itself. In other modes, the confirm button checks the minimum and
 * the limit before finishing, and onDestroy resets the UserSession values.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.ui.DelSelectedContactActivity;
import com.bradeno.transfarmobileoa.module.visitor.bean.SingleContactSelectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMContactSelectActivity extends NewBaseActivity {

    @BindView(R.id.tv_selected_counts)
    TextView mTvSelectedCounts;
    @BindView(R.id.tv_selected_confirm)
    TextView mTvSelectedConfirm;
    @BindView(R.id.ll_selected)
    LinearLayout mLlSelected;

    /**
     * Values 1 and 3 act as single-pick modes here: the selection bar is hidden and the first
     * selection change finishes the screen. Any other value leaves the multi-pick confirm flow in
     * place.
     */
    private int selectMode;
    private String selectType;
    private IMSelectContactsFragment contactsFragment;
    /**
     * Set only by ContactSelectFinishEvent and acted on in onResume, so the finish waits until
     * this activity is in the foreground again.
     */
    boolean finishPending = false;
    /**
     * Stays 0 when the screen is launched through startSelect, so the confirm check then passes
     * for any count, including none.
     */
    private int minSize;

    /**
     * Launches the picker for a result without a minimum. The caller's onActivityResult receives
     * requestCode with RESULT_DATA, a list of accids, and RESULT_SIMPLE_NAME.
     */
    public static void startSelect(Activity activity, int selectMode, String selectType, int requestCode, int size) {
        Intent intent = new Intent(activity, IMContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode", selectMode);
        bundle.putString("select_type", selectType);
        bundle.putInt("maxsize", size);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectWithMin(Activity activity, int selectMode, String selectType, int requestCode, int size, int minSize) {
        Intent intent = new Intent(activity, IMContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode", selectMode);
        bundle.putString("select_type", selectType);
        bundle.putInt("maxsize", size);
        bundle.putInt("minSize", minSize);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_select;
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Binding has to come before initArguments, which hides mLlSelected; with the order
        // reversed, that field would still be null.
        ButterKnife.bind(this);
        initArguments();
        setupViews();
        bindListeners();
    }

    private void initArguments() {
        contactsFragment = new IMSelectContactsFragment();
        selectMode = getIntent().getIntExtra("select_mode", 0);
        minSize = getIntent().getIntExtra("minSize", 0);
        selectType = getIntent().getStringExtra("select_type");
        // The maxsize extra, or -1 when absent, is stored through setCurrentIndex; the confirm
        // click reads it back through isIndexValid and getCurrentIndex.
        SelectedContactsManager.getInstance().setCurrentIndex(getIntent().getIntExtra("maxsize", -1));
        if (selectMode == 1 || selectMode == 3) {
            mLlSelected.setVisibility(View.GONE);
        }
        // onMessageEvent reads the mode back from UserSession rather than from selectMode, and
        // onDestroy resets both values.
        UserSession.setContactSelectMode(selectMode);
        UserSession.setContactSelectType(selectType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Brought back to the front by its own single pick (mode 1 or 3), which is done.
        if (intent.getBooleanExtra("finish", false)) {
            finishWithResult();
        }
    }

    private void setupViews() {
        setUpToolbar(R.string.text_select_contacts, 0);
        // After recreation the fragment manager restores the earlier fragment, so a fragment is
        // added only when the container is empty; in that case the instance made in initArguments
        // is never attached.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_select_contacts) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_select_contacts, contactsFragment).commit();
        }
        // The manager is a singleton, so the label starts from whatever it already holds rather
        // than from zero.
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
    }

    private void bindListeners() {
        // Registered here and unregistered in onDestroy; both subscribers run on the main thread,
        // so they can touch views directly.
        EventBus.getDefault().register(this);
        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minimum is checked first. With minSize 3 and two contacts picked, only the
                // toast asking for more people appears, and nothing is returned.
                if (SelectedContactsManager.getInstance().getContacts().size() < minSize) {
                    ToastUtil.show(IMContactSelectActivity.this, "选择人数不足，请继续添加人员");
                } else {
                    // Finishes only when isIndexValid returns false; when it returns true, a toast
                    // shows the getCurrentIndex value as the maximum. The direct onMessageEvent
                    // call refreshes the count label before the result is built.
                    if (!SelectedContactsManager.getInstance().isIndexValid()) {
                        onMessageEvent(new SelectContactChangeEvent());
                        finishWithResult();
                    } else {
                        ToastUtil.show(IMContactSelectActivity.this, "超出最大限制，最大限制数量为:" + SelectedContactsManager.getInstance().getCurrentIndex());
                    }
                }
            }
        });
    }

    /**
     * 选人改变时触发的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectContactChangeEvent event) {
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
        // Single-pick path: the first selected contact is posted as a SingleContactSelectEvent and
        // the manager is cleared. The activity then relaunches itself with the finish extra, so
        // onNewIntent runs finishWithResult.
        if (UserSession.getContactSelectMode() == 1 || UserSession.getContactSelectMode() == 3) {
            EventBus.getDefault().post(new SingleContactSelectEvent(SelectedContactsManager.getInstance().getContacts().get(0)));
            SelectedContactsManager.getInstance().clear();
            Intent intent = new Intent(this, IMContactSelectActivity.class);
            intent.putExtra("finish", true);
            // back to this picker (closing the search or department screen above it), not a new one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactSelectFinishEvent event) {
        // Only raises the flag; finishing while another screen sits on top is left to onResume.
        finishPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finishPending) {
            finishWithResult();
        }
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation whenever this screen is paused, whether it is covered
        // or leaving.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Clears the shared selection so that a cancelled pick does not carry over into the next
        // launch; no result is set, so the caller sees RESULT_CANCELED.
        SelectedContactsManager.getInstance().clear();
        super.onBackPressed();
    }

    @OnClick(R.id.tv_selected_counts)
    public void onClickSelected() {
        startActivity(new Intent(this, DelSelectedContactActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            startActivityForResult(new Intent(this, IMSelectSearchContactsActivity.class), 1);
        }
        return super.onMenuItemClick(item);
    }

    void finishWithResult() {
        // Only contacts with a non-empty accid go into RESULT_DATA, so that list can be shorter
        // than the selection, while the simple names are built from the full list.
        ArrayList<String> data = new ArrayList<>();
        List<ContactEntity> contactEntities = SelectedContactsManager.getInstance().getContacts();
        for (ContactEntity entity : contactEntities) {
            if (!TextUtils.isEmpty(entity.getAccid()))
                data.add(entity.getAccid());
        }

        Intent intent = new Intent();
        intent.putExtra("finish", true);
        intent.putStringArrayListExtra("RESULT_DATA", data);
        intent.putExtra("RESULT_SIMPLE_NAME", buildSimpleNames(contactEntities));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins the fdName values of at most the first five entries with "、"; entries with an empty
     * name are skipped but still count toward the five.
     */
    private String buildSimpleNames(List<ContactEntity> contactEntities) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contactEntities.size() && i < 5; i++) {
            if (!TextUtils.isEmpty(contactEntities.get(i).getFdName())) {
                sb.append(contactEntities.get(i).getFdName());
                sb.append("、");
            }
        }
        // Trims the trailing separator. For a single name "张三" the builder holds "张三、" (length 3),
        // so "张三" is returned. A one-character name gives length 2 and returns null, and so does
        // an empty list.
        if (sb.length() > 2) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Resets the static mode and type to 0 and "0" so they do not outlast this picker.
        UserSession.setContactSelectMode(0);
        UserSession.setContactSelectType("0");
        super.onDestroy();
    }
}
