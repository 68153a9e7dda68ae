/*
 * Displays one colleague's profile and offers call, SMS, Skype and instant-message actions for
 * them. The profile comes either as a ContactEntity in the launching intent or from the presenter
 * when a contact id is given; the presenter answers through showContactDetail, error or
 * tokenInvalid. bindEntity is the one place that fills the views and copies the numbers, email, IM
 * account and id into fields that the click handlers read later. Each handled click first asks the
 * presenter to mark the person, and each confirmed change is broadcast as a CareEvent on the
 * EventBus.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.event.SessionEvent;
import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.contacts.contract.ContactsDetailContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.presenter.ContactsDetailPresenter;
import com.bradeno.transfarmobileoa.module.contacttree.bean.CareEvent;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.skype.SkypeHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsDetailActivity extends NewBaseActivity<ContactsDetailPresenter>  implements ContactsDetailContract.View {


    @BindView(R.id.avatar_view_name)
    UserNameAvatarView mAvatarViewName;

    @BindView(R.id.txt_name)
    TextView mTxtName;
    //性别标识
    @BindView(R.id.iv_sex)
    ImageView mIvSex;

    @BindView(R.id.txt_position)
    TextView mTxtPosition;

    /**拨打电话*/
    @BindView(R.id.iv_tel)
    ImageView mIvTel;
    @BindView(R.id.tv_tel)
    TextView  mTvTel;

    /**发送短信*/
    @BindView(R.id.iv_sms)
    ImageView mIvSms;
    @BindView(R.id.iv_skype)
    ImageView mIvSkype;
    @BindView(R.id.tv_sms)
    TextView mTvSms;
    @BindView(R.id.tv_skype)
    TextView mTvSkype;

    /**手机号*/
    @BindView(R.id.layout_mobile_phone)
    ContactsDetailItemLayout mLayoutMobilePhone;
    /**办公固话*/
    @BindView(R.id.layout_land_line)
    ContactsDetailItemLayout mLayoutLandLine;
    /**电子邮箱*/
    @BindView(R.id.layout_email)
    ContactsDetailItemLayout mLayoutEmail;
    /**所在部门*/
    @BindView(R.id.layout_dept)
    ContactsDetailItemLayout mLayoutDept;
    /**办公地点*/
    @BindView(R.id.layout_location)
    ContactsDetailItemLayout mLayoutLocation;
    /**直系领导*/
    @BindView(R.id.layout_leader)
    ContactsDetailItemLayout mLayoutLeader;
    /**兼任职位*/
    @BindView(R.id.layout_part_time_job)
    ContactsDetailItemLayout mLayoutPartTimeJob;

    @BindView(R.id.iv_im)
    ImageView mIvIm;

    @BindView(R.id.tv_im)
    TextView mTvIm;

    /**
     * These fields are filled only by bindEntity and stay null until a profile has been bound. The
     * phone and SMS handlers check the numbers before using them.
     */
    private String contactId;
    private String mobileNo;
    private String email;
    private String workPhone;
    /**
     * Seeded from the entity and flipped by onCareUpdated after each confirmed change.
     */
    private boolean care;//是否是最近联系人
    private String employeeNo;
    private String accountId;

    /**
     * The parameter holds a contact id despite its name. It is stored under the "contactId" extra
     * that onCreate reads.
     */
    public static void start(Context context, String bundle) {
        Intent intent = new Intent();
        intent.putExtra("contactId",bundle);
        intent.setClass(context, ContactsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setUpToolbar(-1, 0);
        Intent intent = getIntent();
        // This local shadows the field. The field is set only in bindEntity, from the entity's own
        // id.
        String contactId = intent.getStringExtra("contactId");
        // With no id, the profile must already be in the extras under "person". If the extras are
        // absent, nothing is bound and the screen stays empty.
        if(TextUtils.isEmpty(contactId)){
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ContactEntity po = (ContactEntity) bundle.get("person");
                bindEntity(po);
            }
        }else{
            // The id is upper-cased before the request, so "abc12" and "ABC12" send the same id.
            contactId = contactId.toUpperCase();
            // The loading dialog is dismissed by showContactDetail, error or tokenInvalid,
            // whichever one the presenter calls back.
            DialogUtil.showLoading(this,"加载中");
            mPresenter.loadContactDetail(contactId);
        }
        // Registration lasts until onDestroy. While it lasts, any SessionEvent posted on the bus
        // closes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Returns at once on null, leaving views and fields unchanged.
     */
    private void bindEntity(ContactEntity entity){
        if(entity==null){
            return;
        }
        contactId = entity.getFdId();
        String name = entity.getFdName();
        if(!TextUtils.isEmpty(name)){
            // The avatar shows only the last character of the name: for "ABC", idx is 3 and
            // charAt(2) gives "C". The emptiness check above prevents charAt(-1).
            int idx = name.length();
            char sub = name.charAt(idx-1);
            String s =String.valueOf(sub);
            mAvatarViewName.setText(s);
            mTxtName.setText(name);
        }

        // Any value other than "M", including null, is shown as female.
        if("M".equals(entity.getFdSex())){
            mAvatarViewName.setMale(true);
            mIvSex.setBackgroundResource(R.drawable.icon_man);
        }else{
            mAvatarViewName.setMale(false);
            mIvSex.setBackgroundResource(R.drawable.icon_woman);
        }

        // This IM icon is set again below by the permission check, so the final icon follows
        // isHasImPermission rather than the employee number.
        if(!TextUtils.isEmpty(entity.getFdNo())){
            mIvIm.setBackgroundResource(R.drawable.icon_im);
        }else{
            mIvIm.setBackgroundResource(R.drawable.icon_im_disable);
        }

        /**头像*/
        mAvatarViewName.loadAvatar(entity.getFdHeadimageUrl(),entity.getFdNo());
        /**是否加入最近联系人*/
        care = entity.isFdCare();
        updateCareView();


        employeeNo = entity.getFdNo();

        /**云信accountid*/
        accountId = entity.getAccid();

        /**兼任职位 集合*/
        String posts = entity.getFdPosts();
        /**主岗职位*/
        String mainPost = entity.getFdMainPost();
        mTxtPosition.setText(mainPost);
        /**部门*/
        mLayoutDept.setValue(entity.getFdDept());
        /**直接领导*/
        mLayoutLeader.setValue(entity.getFdLeader());
        /**办公地点*/
        mLayoutLocation.setValue(entity.getFdLocation());
        /**手机号*/
        mobileNo = entity.getFdMobileNo();
        mLayoutMobilePhone.setValue(mobileNo);
        // Calling and SMS need a digits-only mobile number, so a number containing a space, plus
        // sign or dash disables both icons. Only the icons become unclickable; the tv_tel and
        // tv_sms labels stay clickable, which is why onViewClicked checks the number again.
        if(TextUtils.isEmpty(mobileNo)||!TextUtils.isDigitsOnly(mobileNo)){
            mIvSms.setBackgroundResource(R.drawable.icon_message_disable);
            mIvSms.setClickable(false);
            mIvTel.setBackgroundResource(R.drawable.icon_tel_disable);
            mIvTel.setClickable(false);
        }else{
            mIvSms.setBackgroundResource(R.drawable.icon_message_normal);
            mIvSms.setClickable(true);
            mIvTel.setBackgroundResource(R.drawable.icon_tel_normal);
            mIvTel.setClickable(true);
        }

        /**邮箱地址*/
        email = entity.getFdEmail();
        // Skype reaches the person by email, so an empty email disables the Skype icon. Its label
        // still opens the menu.
        if(TextUtils.isEmpty(email)){
            mIvSkype.setBackgroundResource(R.drawable.icon_skype_disable);
            mIvSkype.setClickable(false);
        }else{
            mIvSkype.setBackgroundResource(R.drawable.icon_skype_normal);
            mIvSkype.setClickable(true);
        }

        entity.getFdCentrexNum();
        /**办公电话*/
        workPhone= entity.getFdWorkPhone();
        mLayoutLandLine.setValue(workPhone);
        entity.getFdExtensionNum();

        /**邮箱地址*/
        mLayoutEmail.setValue(entity.getFdEmail());

        /**兼任职位*/
        if (!TextUtils.isEmpty(posts)) {
            mLayoutPartTimeJob.setValue(posts);
        } else
            mLayoutPartTimeJob.setVisibility(View.GONE);

        // When IM permission is missing, both the icon and its label become unclickable, so the IM
        // case in onViewClicked has no check of its own.
        if(entity.isHasImPermission()){
            mIvIm.setBackgroundResource(R.drawable.icon_im);
            mIvIm.setClickable(true);
            mTvIm.setClickable(true);
        }else{
            mIvIm.setBackgroundResource(R.drawable.icon_im_disable);
            mIvIm.setClickable(false);
            mTvIm.setClickable(false);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
     * call, so no call permission is needed.
     */
    private void callPhone(String tel){
        Uri u = Uri.parse("tel:" + tel);
        Intent i = new Intent(Intent.ACTION_DIAL, u);
        startActivity(i);
    }

    /**
     * ACTION_SENDTO with the smsto: scheme opens an SMS app addressed to this number.
     */
    private void sendSms(String tel){
        Uri u = Uri.parse("smsto:"+tel);
        Intent i = new Intent(Intent.ACTION_SENDTO,u);
        startActivity(i);
    }

    /**
     * 请求出错
     */
    @Override
    public void error(String err) {
        DialogUtil.dismissLoading();
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the stored session and goes to login, finishing this screen so that back does not
     * return to it.
     */
    @Override
    public void tokenInvalid() {
        DialogUtil.dismissLoading();
        UserSession.clearUser();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 加入最近联系人操作成功
     */
    @Override
    public void onCareUpdated() {
        // Same as care = !care. Each confirmed update flips the flag once, before the view refresh
        // and the CareEvent broadcast.
        care = care?false:true;
        updateCareView();
        EventBus.getDefault().post(new CareEvent());
    }

    private void updateCareView(){
    }

    /**
     * Handles ten views. The two row cases break out to the shared callPhone at the end, while
     * every other case returns on its own.
     */
    @OnClick({R.id.layout_mobile_phone, R.id.layout_land_line, R.id.iv_tel, R.id.iv_sms,R.id.tv_tel,R.id.tv_sms,
            R.id.iv_skype,R.id.tv_skype,R.id.iv_im,R.id.tv_im})
    public void onViewClicked(View view) {
        String tel = null;
        switch (view.getId()) {
            case R.id.iv_tel:
            case R.id.tv_tel:
                AnalyticsUtil.setAnalyticPoint(this,"CONTACT_DETAIL_TEL");
                addToContacts();
                // The chooser lists the mobile number before the work phone. With mobile "111" and
                // work phone "222" the dialog shows two rows in that order; with neither, the tap
                // only records the analytics point and sends the care request. Unlike the row
                // case, the mobile number here skips the digits-only check.
                List<String> phones = new ArrayList<>();
                if(!TextUtils.isEmpty(mobileNo))
                    phones.add(mobileNo);
                if(!TextUtils.isEmpty(workPhone))
                    phones.add(workPhone);
                if(phones.isEmpty())
                    return;
                String[] phoneArray = new String[phones.size()];
                for(int i=0;i<phones.size();i++){
                    phoneArray[i] = phones.get(i);
                }
                showPhoneChooser(view,phoneArray);
                return;
            // The mobile row dials only when the number passes the same digits-only check that
            // enables the icons.
            case R.id.layout_mobile_phone:
                addToContacts();
                if(TextUtils.isEmpty(mobileNo)||!TextUtils.isDigitsOnly(mobileNo))
                    return;
                tel = mobileNo;
                break;
            // The land line has no digits-only check, so any non-empty work phone is passed to the
            // dialer as it is.
            case R.id.layout_land_line:
                addToContacts();
                if(TextUtils.isEmpty(workPhone))
                return;
                tel = workPhone;
                break;
            case R.id.iv_sms:
            case R.id.tv_sms:
                AnalyticsUtil.setAnalyticPoint(this,"CONTACT_DETAIL_SMS");
                addToContacts();
                if(TextUtils.isEmpty(mobileNo)||!TextUtils.isDigitsOnly(mobileNo))
                    return;
                sendSms(mobileNo);
                return;
            case R.id.iv_skype:
            case R.id.tv_skype:
                AnalyticsUtil.setAnalyticPoint(this,"CONTACT_DETAIL_SKYPE");
                addToContacts();
                showSkypeMenuDialog(view);
                return;
            // accountId is the IM account taken from the entity.
            case R.id.iv_im:
            case R.id.tv_im:
                addToContacts();
                P2PMessageActivity.start(this, accountId, SessionHelper.getP2pCustomization(),null);
                return ;
            default:
                return;
        }
        callPhone(tel);
    }

    /**
     * Asks the presenter to mark the contact with "add"; onCareUpdated posts the CareEvent once the
     * server has accepted it.
     */
    private void addToContacts(){
        mPresenter.setCareState(contactId,"add");
    }

    public void showPhoneChooser(View v, final String[] phones){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(phones, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row, so it follows the order in which
                // onViewClicked added the numbers.
                String tel = phones[which];
                callPhone(tel);
            }
        });
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedSessionEvent(SessionEvent mesEvent) {
        finish();
    }

    public void showSkypeMenuDialog(View v){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"Skype通话","Skype消息"}, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 starts a call and row 1 a message; any other index also falls back to a
                // call.
                switch(which){
                    case 0:
                        SkypeHelper.getInstance().startCall(ContactsDetailActivity.this,email,false);
                        break;
                    case 1:
                        SkypeHelper.getInstance().startMessage(ContactsDetailActivity.this,email);
                        break;
                    default:
                        SkypeHelper.getInstance().startCall(ContactsDetailActivity.this,email,false);
                }
            }
        });
        builder.create().show();

    }

    /**
     * 显示个人信息
     *
     * @param entities
     */
    @Override
    public void showContactDetail(ContactEntity entities) {
        // Dismisses the loading dialog shown in onCreate, then binds the result.
        DialogUtil.dismissLoading();
        bindEntity(entities);
    }
}
