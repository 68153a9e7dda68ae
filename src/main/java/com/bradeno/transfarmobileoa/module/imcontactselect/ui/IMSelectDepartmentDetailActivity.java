/*
 * Shows one level of the contact tree for picking contacts: a horizontal breadcrumb of labels sits
 * above a list of sub-departments followed by staff. onCreate loads a starting department through
 * the shared ContactTreeNavigator. Every page the navigator returns, whether from openDept,
 * navigateToLabel or goBack, goes through showPage, which rebuilds both lists and remembers the
 * page for back navigation. The selection itself lives in SelectedContactsManager. EventBus events
 * keep the count label current, and after a ContactSelectFinishEvent arrives the activity finishes
 * the next time it resumes.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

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
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.callback.PageCallback;
import com.bradeno.transfarmobileoa.module.contactselect.bean.ContactSelectFinishEvent;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactChangeEvent;
import com.bradeno.transfarmobileoa.module.contactselect.manager.SelectedContactsManager;
import com.bradeno.transfarmobileoa.module.contactselect.navigator.ContactTreeNavigator;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactDetailBean;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Dept;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Label;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Page;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Staff;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.ContactDetailAdapter;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.LabelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择联系人-组织结构详情
 */

public class IMSelectDepartmentDetailActivity extends NewBaseActivity {

    private ContactDetailAdapter detailAdapter;
    private LabelAdapter recordAdapter;
    private List<ContactDetailBean> details;
    private List<Label> labels;
    /**
     * Page currently on screen. It stays null until the first successful load, and navigateBack
     * relies on that to close the screen instead of asking the navigator to go back.
     */
    private Page page;
    /**
     * Set by showPage from the last breadcrumb entry, and only when the new page has at least one
     * label.
     */
    private Label lastLabel;//保存面包屑的最后一级,即面包屑中最末尾的对象
    private String deptId;
    private String deptName;
    /**
     * Set when a ContactSelectFinishEvent arrives. onResume checks it, so an instance that is not
     * in the foreground closes as soon as it would reappear.
     */
    boolean finishRequested = false;

    @BindView(R.id.rv_contact_record)
    RecyclerView mRvContactRecord;
    @BindView(R.id.rv_contact_detail_list)
    RecyclerView mRvContactDetailList;
    @BindView(R.id.tv_selected_counts)
    TextView mTvSelectedCounts;//显示已选择联系人数量
    @BindView(R.id.tv_selected_confirm)
    TextView mTvSelectedConfirm;//选择确认按钮
    @BindView(R.id.llayout_select_status)
    LinearLayout mLlayoutSelectStatus;
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered before any loading starts and paired with the unregister in onDestroy. Both
        // subscriber methods below run on the main thread.
        EventBus.getDefault().register(this);
        initData();
        initViews();
        initListeners();
        // The navigator is a shared singleton. reset runs before the first openDept, and the later
        // navigateToLabel and goBack calls act on that same instance.
        ContactTreeNavigator.getInstance().reset();
        String departmentId = deptId;
        String departmentName = deptName;
        // If either extra is missing or empty, both the id and the name are replaced by the fixed
        // pair. For example, a deptId with a null deptName still loads the default department.
        // This is also the path taken when the organizational structure fragment opens this
        // screen, because it passes no extras.
        if (TextUtils.isEmpty(deptId) || TextUtils.isEmpty(deptName)) {
            departmentId = "1564ba3a2ba3c6970677f074c9c8792b";
            departmentName = "示例公司";
        }
        // The contact type stored in UserSession is passed through as the tab argument of
        // openDept.
        loadDeptPage(departmentId, departmentName, UserSession.getCalendarContactType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where the finish event came in while another screen was in front.
        if (finishRequested) {
            finish();
        }
    }

    private void initData() {
        // Both lists are created once. initViews hands these same objects to the adapters, and
        // showPage clears and refills them instead of assigning new lists.
        details = new ArrayList<ContactDetailBean>() {
        };
        labels = new ArrayList<>();
        Intent intent = getIntent();
        // getStringExtra returns null when the caller set no extra, and onCreate falls back to
        // defaults in that case.
        deptId = intent.getStringExtra("deptId");
        deptName = intent.getStringExtra("deptName");

    }

    private void initViews() {
        setUpToolbar(R.string.txt_contacts, 0);
        mLlayoutSelectStatus.setVisibility(View.VISIBLE);
        // Reads the count from the shared selection manager. With 3 contacts picked the label
        // reads "已选3人", and the SelectContactChangeEvent handler rebuilds the same text.
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
        LinearLayoutManager recordManager = new LinearLayoutManager(this);
        recordManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvContactRecord.setLayoutManager(recordManager);
        recordAdapter = new LabelAdapter(this, labels);
        mRvContactRecord.setAdapter(recordAdapter);

        LinearLayoutManager detailManager = new LinearLayoutManager(this);
        mRvContactDetailList.setLayoutManager(detailManager);
        detailAdapter = new ContactDetailAdapter(this, details);
        mRvContactDetailList.setAdapter(detailAdapter);

        // Scrolls the breadcrumb to its last entry so that the deepest level stays visible.
        mRvContactRecord.scrollToPosition(recordAdapter.getItemCount() - 1);
    }

    private void initListeners() {
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(IMSelectDepartmentDetailActivity.this, IMSelectSearchContactsActivity.class));
            }
        });
        mTvSelectedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isIndexValid() returns true, a toast shows getCurrentIndex() and the screen
                // stays open without posting the finish event.
                if (SelectedContactsManager.getInstance().isIndexValid()) {
                    ToastUtil.showToast(IMSelectDepartmentDetailActivity.this, "超出最大限制，最大限制数量为:" + SelectedContactsManager.getInstance().getCurrentIndex());
                    return;
                }

                // The event goes to every registered subscriber, including other open selection
                // screens, which then close on resume. This instance finishes directly on the next
                // line.
                EventBus.getDefault().post(new ContactSelectFinishEvent());
                IMSelectDepartmentDetailActivity.this.finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_department_detail;
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    private void navigateBack() {
        // Nothing has loaded yet, so there is no level to step back to.
        if (page == null) {
            this.finish();
            return;
        }
        // The navigator works out the previous level from the current page. A null result means
        // there is no level above this one, so back closes the screen.
        Page page = ContactTreeNavigator.getInstance().goBack(this.page);
        if (page != null) {
            showPage(page);
        } else {
            this.finish();
        }
    }

    /**
     * 根据标签加载下一层列表
     *
     * @param label
     */
    public void loadLabelPage(Label label) {
        // A null label is ignored. A failed load calls the empty onLoadFailed, which leaves the
        // current page on screen.
        if (label != null) {//pageCallback根据具体情况来处理
            ContactTreeNavigator.getInstance().navigateToLabel(label, new PageCallback() {
                @Override
                public void onPageLoaded(Page page) {
                    showPage(page);
                }

                @Override
                public void onLoadFailed() {
                }
            });
        }
    }

    public void loadDeptPage(String deptId, String deptName, String tab) {
        // The Dept passed to openDept carries only the id and the name.
        Dept dept = new Dept();
        dept.setId(deptId);
        dept.setName(deptName);
        ContactTreeNavigator.getInstance().openDept(dept, tab, new PageCallback() {
            @Override
            public void onPageLoaded(Page page) {
                showPage(page);
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    /**
     * 显示下一级联系人列表
     *
     * @param page
     */
    public void showPage(Page page) {
        // A null page leaves the current lists and the remembered page unchanged.
        if (page == null) {
            return;
        }
        this.page = page;
        details.clear();
        // Departments always come before staff, and the boolean marks department rows. For
        // example, 2 departments and 3 staff give 5 rows, and only the first two are flagged true.
        if (page.getDepts() != null && page.getDepts().size() > 0) {
            for (Dept dept : page.getDepts()) {
                details.add(new ContactDetailBean(true, dept, null));
            }
        }
        if (page.getStaffs() != null && page.getStaffs().size() > 0) {
            for (Staff staff : page.getStaffs()) {
                details.add(new ContactDetailBean(false, null, staff));
            }
        }
        // The breadcrumb is replaced for each page. lastLabel is left alone when the page has no
        // labels, so it keeps the previous page's value.
        labels.clear();
        if (page.getLabels() != null) {
            labels.addAll(page.getLabels());
        }
        if (page.getLabels() != null && page.getLabels().size() > 0) {
            lastLabel = page.getLabels().get(page.getLabels().size() - 1);
        }

        // Both adapters must be notified because both lists were changed in place.
        detailAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();

        mRvContactRecord.scrollToPosition(recordAdapter.getItemCount() - 1);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search opens the same screen as the search bar tap. The item is still passed on to the
        // base class.
        if (item.getItemId() == R.id.menu_search) {
            startActivity(new Intent(this, IMSelectSearchContactsActivity.class));
        }
        return super.onMenuItemClick(item);
    }

    @Override
    protected void onNavigationBtnClicked() {
        navigateBack();
    }

    /**
     * Hardware back and the toolbar button both go through navigateBack, so each press moves up
     * one tree level before the screen closes.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Re-reads the count from SelectedContactsManager whenever any screen changes the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectContactChangeEvent event) {
        mTvSelectedCounts.setText("已选" + SelectedContactsManager.getInstance().getContactCount() + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactSelectFinishEvent event) {
        finishRequested = true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
