/*
 * Shows contact search results in two tabs, people and departments, each a pull-to-refresh list
 * with paging. search clears both lists and asks the presenter for page 0 of each. showContacts
 * and showDepartments append the returned page, update both tab counts, use the totals to decide
 * whether more pages remain, and report success to the host through ResultLoadListener. A static
 * needsReload flag lets onStart run the search for a keyword given through setKeyword before the
 * views existed. Load-more asks for page number list size / 20, with a page size of 20, for the
 * tab that is selected.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.adapter.ContactListAdapter;
import com.bradeno.transfarmobileoa.module.contacts.contract.SearchContactsContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.presenter.SearchContactsPresenter;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.SearchDepartmentAdapter;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment<SearchContactsPresenter> implements SearchContactsContract.View {

    private ResultLoadListener listener;
    private Unbinder unbinder;
    @BindView(R.id.tab_person)
    TextView mTabPerson;
    @BindView(R.id.tab_department)
    TextView mTabDepartment;
    @BindView(R.id.rv_search_contacts_result_person)
    PullLoadMoreRecyclerView mRvSearchContactsResultPerson;
    @BindView(R.id.rv_search_contacts_result_department)
    PullLoadMoreRecyclerView mRvSearchContactsResultDepartment;

    private ContactListAdapter personAdapter;
    private SearchDepartmentAdapter departmentAdapter;

    private List<ContactBean> persons;
    private List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> departments;
    private String keyword;
    private int personCount;
    private int companyCount;
    private String tabType;   //0：人员搜索  1：部门搜索

    /**
     * Static, so every instance shares it. onCreate and onDestroy set it, and onStart consumes and
     * resets it.
     */
    private static boolean needsReload = false;// 是否要刷新

    public SearchResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts on the people tab.
        tabType = "0";
        needsReload = true;
        persons = new ArrayList<>();
        departments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapters wrap persons and departments directly, so those lists are changed in place
        // and never replaced.
        setupRecyclers();
        setupListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the first search once the views are bound. The keyword comes from a setKeyword call
        // made before the fragment was added; a blank keyword sends no request.
        if (needsReload) {
            search(keyword);
            needsReload = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecyclers() {
        mRvSearchContactsResultPerson.setLinearLayout();
        personAdapter = new ContactListAdapter(getActivity(), persons);
        mRvSearchContactsResultPerson.setAdapter(personAdapter);

        mRvSearchContactsResultDepartment.setLinearLayout();
        departmentAdapter = new SearchDepartmentAdapter(getActivity(), departments);
        mRvSearchContactsResultDepartment.setAdapter(departmentAdapter);
    }

    private void setupListeners() {
        mTabPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = "0";
                mTabPerson.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue_4d7deb));
                mTabDepartment.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_a3a3a3));
                mRvSearchContactsResultPerson.setVisibility(View.VISIBLE);
                mRvSearchContactsResultDepartment.setVisibility(View.GONE);
            }
        });

        mTabDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = "1";
                mTabPerson.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_a3a3a3));
                mTabDepartment.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue_4d7deb));
                mRvSearchContactsResultPerson.setVisibility(View.GONE);
                mRvSearchContactsResultDepartment.setVisibility(View.VISIBLE);
            }
        });

        mRvSearchContactsResultPerson.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh clears both lists, because search reloads both tabs from page 0.
                persons.clear();
                departments.clear();
                search(keyword);
            }

            @Override
            public void onLoadMore() {
                if ("0".equals(tabType)) {
                    // The next page index is persons.size() / 20, so with 40 people loaded it asks
                    // for page "2".
                    mPresenter.searchContacts(UserSession.getUser().getSessionToken(), persons.size() / 20 + "", "20", keyword);
                    mRvSearchContactsResultPerson.setFooterViewText(getString(R.string.text_loading));
                }
            }
        });

        mRvSearchContactsResultDepartment.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                departments.clear();
                persons.clear();
                search(keyword);
            }

            @Override
            public void onLoadMore() {
                if ("1".equals(tabType)) {
                    // Same paging rule for departments; it only runs while the department tab is
                    // selected.
                    mPresenter.searchDepartments(UserSession.getUser().getSessionToken(), departments.size() / 20 + "", "20", keyword);
                    mRvSearchContactsResultDepartment.setFooterViewText("正在加载");
                }
            }
        });
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String keyword) {
        // Sends no request; onStart uses this value while needsReload is true.
        this.keyword = keyword;
    }

    /**
     * Must run after onCreateView, which creates the adapters. Both adapters get the keyword even
     * when it is blank, but only a non-blank keyword clears the lists and sends the two page-0
     * requests. The adapters are notified at once, so old rows disappear before the results
     * arrive.
     */
    public void search(String key) {
        keyword = key;
        personAdapter.setSearchKeyword(keyword);
        departmentAdapter.setKeyword(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            persons.clear();
            departments.clear();
            personAdapter.notifyDataSetChanged();
            departmentAdapter.notifyDataSetChanged();
            mPresenter.searchContacts(UserSession.getUser().getSessionToken(), "0", "20", keyword);
            mPresenter.searchDepartments(UserSession.getUser().getSessionToken(), "0", "20", keyword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ResultLoadListener.
        if (context instanceof ResultLoadListener) {
            listener = (ResultLoadListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onResultFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showContacts(SearchContactsResultResponse.DataBean bean) {
        // Each response carries both totals, so both tab titles and both hasMore flags are
        // refreshed, but only persons grows.
        listener.onSearchResultLoaded(true);
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        personCount = bean.getPersonCount();
        companyCount = bean.getCompanyCount();
        mTabPerson.setText("人员(" + bean.getPersonCount() + ")");
        mTabDepartment.setText("部门(" + bean.getCompanyCount() + ")");
        if (bean.getPersonArray() != null) {
            persons.addAll(bean.getPersonArray());
        }
        personAdapter.notifyDataSetChanged();
        //人员总条数加载完成不让上拉加载
        if (persons.size() >= bean.getPersonCount()) {
            mRvSearchContactsResultPerson.setHasMore(false);
        } else {
            mRvSearchContactsResultPerson.setHasMore(true);
        }
        // Departments use the same rule with this response's total. With companyCount 45, having
        // 40 loaded keeps load-more on, and having 45 turns it off.
        if (departments.size() >= bean.getCompanyCount()) {
            mRvSearchContactsResultDepartment.setHasMore(false);
        } else {
            mRvSearchContactsResultDepartment.setHasMore(true);
        }
    }

    @Override
    public void showDepartments(SearchDepartmentsResultResponse.DataBean bean) {
        // Works like showContacts, except that only departments grows.
        listener.onSearchResultLoaded(true);
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        personCount = bean.getPersonCount();
        companyCount = bean.getCompanyCount();
        mTabPerson.setText("人员(" + bean.getPersonCount() + ")");
        mTabDepartment.setText("部门(" + bean.getCompanyCount() + ")");
        if (bean.getCompanyArray() != null) {
            departments.addAll(bean.getCompanyArray());
        }
        departmentAdapter.notifyDataSetChanged();
        //人员总条数加载完成不让上拉加载
        if (persons.size() >= bean.getPersonCount()) {
            mRvSearchContactsResultPerson.setHasMore(false);
        } else {
            mRvSearchContactsResultPerson.setHasMore(true);
        }
        if (departments.size() >= bean.getCompanyCount()) {
            mRvSearchContactsResultDepartment.setHasMore(false);
        } else {
            mRvSearchContactsResultDepartment.setHasMore(true);
        }
    }

    @Override
    public void tokenInvalid() {
        // Stops both loading indicators, drops the stored session and opens the login screen, then
        // finishes the host activity.
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        UserSession.clearUser();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String e) {
        // Ends both loading indicators so the lists accept new pulls, then shows the message.
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        Toast.makeText(getActivity(), e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared flag again, so a later onStart runs the search again.
        needsReload = true;
    }

    /**
     * Implemented by the host, which is called with true each time either result page arrives.
     */
    public interface ResultLoadListener {
        void onSearchResultLoaded(boolean success);
    }
}
