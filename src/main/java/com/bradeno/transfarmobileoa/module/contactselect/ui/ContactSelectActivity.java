/*
 * Hosts the contact picker and returns the chosen contacts' fdNo values to the caller. It shows
 * SelectContactsFragment, a running count of chosen contacts and a confirm button. Selection state
 * lives in the SelectedContactsManager singleton, and the mode and type are also stored in
 * UserSession, from which onMessageEvent reads the mode; onDestroy resets both. Single-select
 * modes hide the selection bar and finish as soon as a SelectContactChangeEvent arrives.
 * Multi-select finishes through the confirm button, through a ContactSelectFinishEvent followed by
 * onResume, or through an intent carrying the finish flag.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.visitor.bean.SingleContactSelectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactSelectActivity extends NewBaseActivity implements Toolbar.OnMenuItemClickListener{

    /**
     * Created anew in initData, but added only when the container is empty. After a recreation the
     * restored fragment is kept and this instance stays unused.
     */
    private SelectContactsFragment selectFragment;
    @BindView(R.id.tv_selected_counts)TextView mTvSelectedCounts;
    @BindView(R.id.tv_selected_confirm)TextView mTvSelectedConfirm;
    @BindView(R.id.ll_selected)LinearLayout mLlSelected;
    private int selectMode;   //选择模式
    private String selectType;
    /**
     * Set by ContactSelectFinishEvent and acted on in onResume, so the picker finishes only once
     * it is back in the foreground.
     */
    boolean finishRequested = false;

    /**
     * Both launchers store the mode as an int and the type as a Serializable String under the keys
     * initData reads. Only startForResult lets the caller receive RESULT_DATA.
     */
    public static void start(Context context, int selectMode,String type) {
        Intent starter = new Intent(context, ContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode", selectMode);
        bundle.putSerializable("select_type",type);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    public static void startForResult(Activity activity,int selectMode,String type,int requestCode){
        Intent intent = new Intent(activity,ContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode",selectMode);
        bundle.putSerializable("select_type",type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must follow ButterKnife.bind, because it may hide mLlSelected. It must come
        // before initViews, which adds selectFragment.
        initData();
        initViews();
        setListeners();
    }

    private void initData() {
        selectFragment = new SelectContactsFragment();
        selectMode = getIntent().getIntExtra("select_mode",0);
        selectType = getIntent().getStringExtra("select_type");
        // The limit comes from a "maxsize" extra; neither start nor startForResult sets it, so
        // through them the manager gets -1.
        SelectedContactsManager.getInstance().setCurrentIndex(getIntent().getIntExtra("maxsize",-1));
        if(selectMode==SelectContactsMode.SINGLE_WITHOUT_PERMISSION||selectMode==SelectContactsMode.SINGLE_WITH_PERMISSION){
            mLlSelected.setVisibility(View.GONE);
        }
        UserSession.setContactSelectMode(selectMode);
        UserSession.setContactSelectType(selectType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Brought back to the front by a screen of the picker (or its own single pick) that is done.
        if (intent.getBooleanExtra("finish", false)) {
            finishWithResult();
        }
    }

    private void initViews() {
        setUpToolbar(R.string.text_select_contacts,0);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_select_contacts) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_select_contacts,selectFragment).commit();
        }
        mTvSelectedCounts.setText("已选"+ SelectedContactsManager.getInstance().getContactCount()+"人");
    }


    private void setListeners() {
        EventBus.getDefault().register(this);
        // When isIndexValid is true, a toast shows the limit from getCurrentIndex and the picker
        // stays open. Otherwise the count label is refreshed through onMessageEvent and the result
        // is returned.
        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已经选择的人员
                if(SelectedContactsManager.getInstance().isIndexValid()){
                    ToastUtil.show(ContactSelectActivity.this ,"超出最大限制，最大限制数量为:"+SelectedContactsManager.getInstance().getCurrentIndex() );
                }else{
                    onMessageEvent(new SelectContactChangeEvent());
                    finishWithResult();
                }
            }
        });
    }

    /**
     * In the single modes this is the completion path. The first selected contact is posted as a
     * SingleContactSelectEvent and the manager is cleared. Then CLEAR_TOP with SINGLE_TOP brings
     * this activity back through onNewIntent with the finish flag set. At least one contact must
     * be selected when the event arrives. Because the manager is cleared first, the later
     * finishWithResult returns an empty RESULT_DATA list in these modes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectContactChangeEvent event){
        mTvSelectedCounts.setText("已选"+SelectedContactsManager.getInstance().getContactCount()+"人");
        if(UserSession.getContactSelectMode()==SelectContactsMode.SINGLE_WITHOUT_PERMISSION || UserSession.getContactSelectMode()==SelectContactsMode.SINGLE_WITH_PERMISSION){
            EventBus.getDefault().post(new SingleContactSelectEvent(SelectedContactsManager.getInstance().getContacts().get(0)));
            SelectedContactsManager.getInstance().clear();
            Intent intent = new Intent(this, ContactSelectActivity.class);
            intent.putExtra("finish", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactSelectFinishEvent event){
        finishRequested = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(finishRequested){
            finishWithResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @OnClick(R.id.tv_selected_counts)
    public void onClickSelected(){
        startActivity(new Intent(this,DelSelectedContactActivity.class));
    }
    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_select;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.menu_search){
            // The search screen is started with request code 1, but onActivityResult here does
            // nothing with its answer.
            startActivityForResult(new Intent(this,SelectSearchContactsActivity.class),1);
        }
        return super.onMenuItemClick(item);
    }

    /**
     * Copies each selected contact's fdNo, in order, into RESULT_DATA. For example, fdNo values 10
     * and 11 give ["10", "11"]. It then sets RESULT_OK and finishes; the manager is left as it is.
     */
    void finishWithResult() {
        ArrayList<String> result = new ArrayList<>();
        List<ContactEntity> entities = SelectedContactsManager.getInstance().getContacts();
        for (int i = 0; i < entities.size(); i++) {
            result.add(entities.get(i).getFdNo());
        }
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        intent.putStringArrayListExtra("RESULT_DATA", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Resets UserSession's mode to 0 and type to "0", so the stored picker state does not
        // outlive this screen.
        EventBus.getDefault().unregister(this);
        UserSession.setContactSelectMode(0);
        UserSession.setContactSelectType("0");
        super.onDestroy();
    }
}
