/*
 * Shows one level of the department tree: a horizontal bar of breadcrumb labels above a vertical
 * list that mixes child departments and staff. On creation it resets the shared
 * ContactTreeNavigator and opens the department named by the deptId and deptName extras, or a
 * fixed default. It then redraws both lists from each Page the navigator delivers. Back presses
 * and the toolbar navigation button step back one trail level and finish the screen when there is
 * none left.
 */
package com.bradeno.transfarmobileoa.module.contacttree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseActivity;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.callback.PageCallback;
import com.bradeno.transfarmobileoa.module.contacts.ui.SearchContactsActivity;
import com.bradeno.transfarmobileoa.module.contacttree.adapter.ContactTreeAdapter;
import com.bradeno.transfarmobileoa.module.contacttree.adapter.LabelAdapter;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactDetailBean;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Dept;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Label;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Page;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Staff;
import com.bradeno.transfarmobileoa.module.contacttree.cache.ContactTreeNavigator;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDetailActivity extends BaseActivity {

    @BindView(R.id.rv_contact_record)
    RecyclerView mRvContactRecord;
    @BindView(R.id.rv_contact_detail_list)
    RecyclerView mRvContactDetailList;
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    private LabelAdapter recordAdapter;//上面布局的adapter
    private ContactTreeAdapter detailAdapter;//下面list的adapter
    /**
     * Refilled in place rather than replaced, since these same list objects were passed to the
     * adapters.
     */
    private List<ContactDetailBean> details;
    private List<Label> labels;
    private Label currentLabel;
    /**
     * Last page shown; navigateBack steps back from its labels, and null means nothing has loaded
     * yet.
     */
    private Page currentPage;
    private String deptId;
    private String deptName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_detail);
        // Must run after setContentView so the bound views exist.
        ButterKnife.bind(this);
        initData();
        initViews();
        initListeners();
        // The navigator is a single shared instance, so its cache, trail and root flag from an
        // earlier visit are cleared; otherwise a stale trail would prefix this one.
        ContactTreeNavigator.getInstance().reset();
        // Both extras must be non-empty to be used; otherwise a fixed default department is
        // opened.
        if (!TextUtils.isEmpty(deptId) && !TextUtils.isEmpty(deptName)) {
            loadDept(deptId, deptName);
        } else {
            loadDept("1564ba3a2ba3c6970677f074c9c8792b", "示例组织");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载初始数据
     */
    private void initData() {
        details = new ArrayList<ContactDetailBean>() {


        };
        labels = new ArrayList<>();
        Intent intent = getIntent();
        deptId = intent.getStringExtra("deptId");
        deptName = intent.getStringExtra("deptName");
    }

    private void initViews() {
        setUpToolbar(R.string.txt_contacts, 0);
        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(this);
        layoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvContactRecord.setLayoutManager(layoutManagerHorizontal);
        recordAdapter = new LabelAdapter(this, labels);
        mRvContactRecord.setAdapter(recordAdapter);
        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(this);
        mRvContactDetailList.setLayoutManager(layoutManagerVertical);
        detailAdapter = new ContactTreeAdapter(this, details);
        mRvContactDetailList.setAdapter(detailAdapter);
        mRvContactRecord.scrollToPosition(recordAdapter.getItemCount() - 1);
    }

    private void initListeners() {
        mRlayoutSearch.setOnClickListener(v -> {
            startActivity(new Intent(DepartmentDetailActivity.this, SearchContactsActivity.class));
        });
    }


    /**
     * Asks the navigator for the previous page; with nothing shown yet or no earlier level, the
     * activity finishes.
     */
    private void navigateBack() {
        if (currentPage == null) {
            finish();
            return;
        }
        Page previous = ContactTreeNavigator.getInstance().goBack(currentPage);
        if (previous != null) {
            showPage(previous);
            return;
        }
        finish();
    }


    /**
     * Null labels are ignored; the page comes from the navigator's cache and is shown
     * synchronously.
     */
    public void openLabel(Label label) {
        if (label != null) {
            ContactTreeNavigator.getInstance().openLabel(label, new PageCallback() {
                @Override
                public void onPageLoaded(Page page) {
                    showPage(page);
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * Wraps id and name in a Dept for openDept; the page arrives either at once from the cache or
     * later from the network.
     */
    public void loadDept(String deptId, String deptName) {
        Dept dept = new Dept();
        dept.setId(deptId);
        dept.setName(deptName);
        ContactTreeNavigator.getInstance().openDept(dept, new PageCallback() {
            @Override
            public void onPageLoaded(Page page) {
                showPage(page);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Rebuilds the rows with departments first and staff after, copies the page's trail into the
     * label list, then scrolls the breadcrumb bar to its last entry.
     */
    public void showPage(Page page) {
        if (page == null) {
            return;
        }
        currentPage = page;

        details.clear();
        if (page.getDepts() != null && page.getDepts().size() > 0) {
            for (Dept d : page.getDepts()) {
                details.add(new ContactDetailBean(true, d, null));
            }
        }
        if (page.getStaffs() != null && page.getStaffs().size() > 0) {
            for (Staff s : page.getStaffs()) {
                details.add(new ContactDetailBean(false, null, s));
            }
        }
        labels.clear();
        labels.addAll(page.getLabels());
        if (page.getLabels() != null && page.getLabels().size() > 0) {
            currentLabel = page.getLabels().get(page.getLabels().size() - 1);

        }
        detailAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
        mRvContactRecord.scrollToPosition(recordAdapter.getItemCount() - 1);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The toolbar search item opens the same search screen as the search bar.
        if (item.getItemId() == R.id.menu_search) {
            startActivity(new Intent(this, SearchContactsActivity.class));
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }


    @Override
    protected void onNavigationBtnClicked() {
        navigateBack();
    }

    /**
     * Both the system back key and the toolbar navigation button step back one trail level instead
     * of finishing at once.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
