/*
 * Lets the user browse a department tree while picking contacts. Each Page from
 * ContactTreeNavigator fills two lists: a breadcrumb row of labels, and a list of sub-departments
 * followed by staff. onCreate reads deptId and deptName from the intent, resets the navigator and
 * opens that department, or opens a built-in default when either extra is empty. Every page the
 * navigator delivers, and every page back navigation returns, is passed through showPage. Back
 * presses ask the navigator for the previous page and close the screen when there is none. A
 * SelectContactChangeEvent refreshes the selected count, and a ContactSelectFinishEvent makes the
 * screen close on its next resume.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.callback.PageCallback;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.ContactRecordAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.DepartmentContactAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.navigator.ContactTreeNavigator;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactDetailBean;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Dept;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Label;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Page;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Staff;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDepartmentDetailActivity extends BaseActivity {


    @BindView(R.id.rv_contact_record)
    RecyclerView mRvContactRecord;
    @BindView(R.id.rv_contact_detail_list)
    RecyclerView mRvContactDetailList;
    @BindView(R.id.tv_selected_counts)
    TextView mTvSelectedCounts;
    @BindView(R.id.tv_selected_confirm)
    TextView mTvSelectedConfirm;
    @BindView(R.id.llayout_select_status)
    LinearLayout mLlayoutSelectStatus;
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;


    private ContactRecordAdapter recordAdapter;
    private DepartmentContactAdapter detailAdapter;
    /**
     * The page now on screen; it stays null until the first page arrives, and handleBack treats
     * null as having nothing to step back through.
     */
    private Page currentPage;
    /**
     * Backing list for detailAdapter; showPage clears and refills this same instance instead of
     * assigning a new list, then notifies the adapter built over it.
     */
    private List<ContactDetailBean> contactDetails;
    /**
     * Breadcrumb labels, given to recordAdapter and refilled in place by showPage, the same way as
     * contactDetails.
     */
    private List<Label> labels;
    private String deptId;
    private String deptName;
    private Label lastLabel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        // initData must run before setupViews, which builds both adapters over the lists it
        // creates, and before the id choice below, which reads deptId and deptName.
        initData();
        setupViews();
        setupListeners();
        // Reset navigation state on entering this page
        ContactTreeNavigator.getInstance().reset();
        // Load department by id if provided, fall back to the default department
        String id = (!TextUtils.isEmpty(deptId) && !TextUtils.isEmpty(deptName))
                ? deptId : "1564ba3a2ba3c6970677f074c9c8792b";
        // This uses the same test as the id, so the id and name always come from one source:
        // deptId set with deptName empty gives the default id and the default name.
        String name = (!TextUtils.isEmpty(deptId) && !TextUtils.isEmpty(deptName))
                ? deptName : "示例单位";
        loadDepartment(id, name, UserSession.getCalendarContactType());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ContactSelectFinishEvent handler only sets finishPending; the screen actually closes
        // here, the next time it comes to the foreground.
        if (finishPending){
            finish();
        }
    }

    private void initData() {
        // Initialize empty lists before loading
        contactDetails = new ArrayList<ContactDetailBean>() {
        };
        labels = new ArrayList<>();
        // Read the department to open from the intent
        Intent intent = getIntent();
        // Either extra may be null; onCreate checks both with TextUtils.isEmpty before using them.
        deptId = intent.getStringExtra("deptId");
        deptName = intent.getStringExtra("deptName");
    }

    private void setupViews() {
        setUpToolbar(R.string.txt_contacts, 0);

        mLlayoutSelectStatus.setVisibility(View.VISIBLE);
        // Shows the manager's count at the time the screen opens; later changes arrive through
        // onMessageEvent(SelectContactChangeEvent).
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");


        // 面包屑导航
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(this);
        recordLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView 布局
        mRvContactRecord.setLayoutManager(recordLayoutManager);
        recordAdapter = new ContactRecordAdapter(this, labels);
        mRvContactRecord.setAdapter(recordAdapter);

        // 详情列表
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this);
        mRvContactDetailList.setLayoutManager(detailLayoutManager);
        detailAdapter = new DepartmentContactAdapter(this, contactDetails);
        mRvContactDetailList.setAdapter(detailAdapter);

        // 使面包屑导航在屏幕中居右显示
        mRvContactRecord.scrollToPosition(recordAdapter.getItemCount() - 1);
    }

    private void setupListeners() {
        // 跳转到搜索
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectDepartmentDetailActivity.this, SelectSearchContactsActivity.class));
            }
        });
        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isIndexValid() returns true, confirm is refused with a toast showing
                // getCurrentIndex(), and no activity is started.
                if (SelectedContactsManager.getInstance().isIndexValid()) {
                    ToastUtil.show(SelectDepartmentDetailActivity.this, "超出最大限制，最大限制数量为:" + SelectedContactsManager.getInstance().getCurrentIndex());
                } else {
                    Intent intent = new Intent(SelectDepartmentDetailActivity.this, ContactSelectActivity.class);
                    intent.putExtra("finish",true);
                    // With CLEAR_TOP plus SINGLE_TOP, an existing ContactSelectActivity in the
                    // task is brought forward, the activities above it are finished, and the
                    // intent goes to that instance's onNewIntent instead of a new instance being
                    // created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });


    }

    // 统一返回拦截入口：先判断是否已有当前页面
    private void handleBack() {
        // Before the first page loads, there is no position in the tree, so back just closes the
        // screen.
        if (currentPage == null) {
            finish();
            return;
        }
        // A page returned by the navigator is shown in place of the current one; a null result
        // finishes the activity.
        Page page = ContactTreeNavigator.getInstance().goBack(currentPage);
        if (page != null) {
            showPage(page);
        } else {
            finish();
        }
    }

    // 按部门开始进入
    public void loadDepartment(String id, String name, String fdType) {
        // Only the id and name are set on this Dept; fdType is passed to the navigator unchanged,
        // and onCreate supplies UserSession.getCalendarContactType() for it.
        Dept dept = new Dept();
        dept.setId(id);
        dept.setName(name);
        ContactTreeNavigator.getInstance().openDept(dept, fdType, new PageCallback() {
            @Override
            public void onPageLoaded(Page page) {
                showPage(page);
            }

            @Override
            public void onLoadFinished() {
            }
        });
    }

    // 按面包屑回到已加载的部门
    public void loadLabelPage(Label label) {
        // A null label is ignored; otherwise the page the navigator returns for that breadcrumb
        // replaces the current one through showPage.
        if (label != null) {
            ContactTreeNavigator.getInstance().navigateToLabel(label, new PageCallback() {
                @Override
                public void onPageLoaded(Page page) {
                    showPage(page);
                }
            });
        }
    }

    // 展示某个页面（子部门+员工+标签）
    public void showPage(Page page) {
        // A null page leaves currentPage and both lists untouched.
        if (page == null) return;
        this.currentPage = page;
        // 列表数据
        contactDetails.clear();
        // Departments are added before staff, and the boolean marks whether a bean carries a Dept
        // or a Staff. For example, a page with 2 departments and 3 staff gives 5 rows, the first 2
        // being departments.
        if (page.getDepts() != null && page.getDepts().size() > 0) {
            for (Dept d : page.getDepts()) {
                contactDetails.add(new ContactDetailBean(true, d, null));
            }
        }
        if (page.getStaffs() != null && page.getStaffs().size() > 0) {
            for (Staff s : page.getStaffs()) {
                contactDetails.add(new ContactDetailBean(false, null, s));
            }
        }

        // labels 面包屑（直接复用 Page 的 labels）
        labels.clear();
        // The breadcrumb is replaced wholesale by this page's labels, not appended to.
        labels.addAll(page.getLabels());
        if (page.getLabels() != null && page.getLabels().size() > 0) {
            lastLabel = page.getLabels().get(page.getLabels().size() - 1);
        }
        // Full-data notifications are used because both lists may change in size and content on
        // every page.
        detailAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
        // 保持面包屑滚到最后
        mRvContactRecord.scrollToPosition(recordAdapter.getItemCount() - 1);
    }


    /**
     * 点击 ToolBar 菜单项时触发
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The search menu item opens the same search screen as the search bar; the item is still
        // passed on to the base class.
        if (item.getItemId() == R.id.menu_search) {
            Intent intent = new Intent(SelectDepartmentDetailActivity.this, SelectSearchContactsActivity.class);
            startActivity(intent);
        }

        return super.onMenuItemClick(item);
    }

    @Override
    protected void onNavigationBtnClicked() {
        // 返回键触发统一拦截
        handleBack();
    }

    /**
     * super.onBackPressed is not called, so default back handling never runs; handleBack alone
     * decides between showing the previous page and finishing.
     */
    @Override
    public void onBackPressed() {
        // 物理返回键同样触发统一拦截
        handleBack();
    }


    @Override
    public BaseView getBaseView() {
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectContactChangeEvent event) {
        // The count is read again from SelectedContactsManager rather than taken from the event,
        // so the text follows the manager whichever screen posted the change.
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
    }

    /**
     * Set by the finish event and never reset; onResume reads it.
     */
    boolean finishPending = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactSelectFinishEvent event) {
        finishPending = true;
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
