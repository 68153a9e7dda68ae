/*
 * Shows the results of a contact search in two lists, people and departments, with tab headers
 * showing the totals. A keyword is stored with setKeyword; while the static needLoad flag is set,
 * onStart passes it to searchContacts, which clears the lists and asks the presenter for results.
 * The presenter answers through showSearchResult or showError. Both adapters are built over the
 * fragment's own lists, so results are appended to those lists and the adapters notified rather
 * than replaced. The host activity must implement the nested listener, which is told when results
 * arrive.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.SearchContactAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.adapter.SearchDepartmentAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.contract.SearchContactsContract;
import com.bradeno.transfarmobileoa.module.contactselect.presenter.SelectSearchContactsPresenter;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectSearchResultFragment extends BaseFragment<SelectSearchContactsPresenter> implements SearchContactsContract.SearchContactsView {

    @BindView(R.id.tab_person)
    TextView                                                     mTabPerson;
    @BindView(R.id.tab_department)
    TextView                                                     mTabDepartment;
    @BindView(R.id.rv_search_contacts_result_person)
    PullLoadMoreRecyclerView                                     mRvSearchContactsResultPerson;
    @BindView(R.id.rv_search_contacts_result_department)
    PullLoadMoreRecyclerView                                     mRvSearchContactsResultDepartment;
    /**
     * Tab marker: "0" stands for the people tab, as set in onCreate and by that tab's click
     * handler.
     */
    private String                                               selectedTab;
    private Unbinder                                             unbinder;
    private OnResultFragmentInteractionListener                  resultListener;
    /**
     * The adapters built in initRecyclerViews hold this list and personList, so both lists are
     * cleared and refilled in place and then announced with notifyDataSetChanged.
     */
    private List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> departmentList;
    private List<ContactBean>                                    personList;
    private String                                               keyword;
    /**
     * Totals from the last response; they can exceed the loaded list sizes while more pages
     * remain.
     */
    private int                                                  companyCount;
    private int                                                  personCount;
    private SearchContactAdapter                                 personAdapter;
    private SearchDepartmentAdapter                              departmentAdapter;
    /**
     * Static, so one flag is shared by every instance. onCreate and onDestroy set it, and the
     * first onStart afterwards runs the search once and clears it.
     */
    private static boolean needLoad;

    public SelectSearchResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedTab = "0";
        needLoad = true;
        personList = new ArrayList<>();
        departmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View                                           view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Fills the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The adapters must exist before onStart, because onStart calls searchContacts, which uses
        // them.
        initRecyclerViews();
        initTabListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Searches only once per setting of the flag, so a later onStart, such as on returning
        // from another screen, keeps the existing results.
        if (needLoad) {
            searchContacts(keyword);
            needLoad = false;
            //清空部门列表
            departmentList.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerViews() {
        mRvSearchContactsResultPerson.setLinearLayout();
        personAdapter = new SearchContactAdapter(getActivity(), personList);
        mRvSearchContactsResultPerson.setAdapter(personAdapter);
        mRvSearchContactsResultDepartment.setLinearLayout();
        departmentAdapter = new SearchDepartmentAdapter(getActivity(), departmentList);
        mRvSearchContactsResultDepartment.setAdapter(departmentAdapter);
    }

    private void initTabListeners() {
        mTabPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the people tab in blue, greys the department tab and shows only the
                // people list.
                selectedTab = "0";
                mTabPerson.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue_4d7deb));
                mTabDepartment.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_a3a3a3));
                mRvSearchContactsResultPerson.setVisibility(View.VISIBLE);
                mRvSearchContactsResultDepartment.setVisibility(View.GONE);
            }
        });
    }

    public  void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Requires onCreateView to have run, since it uses both adapters. The adapters get the keyword
     * and load-more is re-enabled for any keyword. An empty or null keyword stops there, without
     * clearing results or sending a request.
     */
    public void searchContacts(String keyword) {
        this.keyword = keyword;
        personAdapter.setKeyword(keyword);
        departmentAdapter.setKeyword(keyword);
        mRvSearchContactsResultPerson.setHasMore(true);
        mRvSearchContactsResultDepartment.setHasMore(true);
        if (!TextUtils.isEmpty(keyword)) {
            personList.clear();
            departmentList.clear();
            personAdapter.notifyDataSetChanged();
            departmentAdapter.notifyDataSetChanged();
            // The request uses the session token and calendar contact type from UserSession; the
            // reply arrives through showSearchResult or showError.
            mPresenter.searchContacts(UserSession.getUser().getSessionToken(), this.keyword, UserSession.getCalendarContactType());
            departmentList.clear();
        }
    }

     @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnResultFragmentInteractionListener) {
            resultListener = (OnResultFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement onResultFragmentInteraction");

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resultListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView so the destroyed views are not held.
        unbinder.unbind();
    }

    @Override
    public void showSearchResult(SearchContactsResultResponse.DataBean dataBean) {
        // Tells the host that results have arrived. It dereferences resultListener, which is null
        // after onDetach.
        resultListener.setLoading(true);
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        // The tabs show the reported totals, e.g. 人员(25), however many rows are loaded.
        personCount = dataBean.getPersonCount();
        companyCount = dataBean.getCompanyCount();
        mTabPerson.setText("人员(" + dataBean.getPersonCount() + ")");
        mTabDepartment.setText("部门(" + dataBean.getCompanyCount() + ")");
        // Results are appended, so each response adds a page after whatever searchContacts last
        // cleared.
        if (dataBean.getPersonArray() != null) {
            personList.addAll(dataBean.getPersonArray());
        }
        personAdapter.notifyDataSetChanged();
        // Load-more stays on while fewer rows are loaded than the total. With personCount 25 and
        // 20 rows loaded, hasMore is true; once 25 rows are loaded it turns false.
        if (personList.size() >= dataBean.getPersonCount()) {
            mRvSearchContactsResultPerson.setHasMore(false);
        } else {
            mRvSearchContactsResultPerson.setHasMore(true);
        }
        // The department list is compared the same way. With companyCount 0, an empty list already
        // reaches the total, so load-more is switched off.
        if (departmentList.size() >= dataBean.getCompanyCount()) {
            mRvSearchContactsResultDepartment.setHasMore(false);
        } else {
            mRvSearchContactsResultDepartment.setHasMore(true);
        }
    }


    /**
     * Clears the stored user, opens LoginActivity and finishes the host activity.
     */
    @Override
    public void hideLoading() {
        UserSession.clearUser();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Stops both lists' loading indicators, then shows the message as a toast.
     */
    @Override
    public void showError(String msg) {
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Implemented by the host activity; setLoading(true) is called each time a search result is
     * shown.
     */
    public interface OnResultFragmentInteractionListener {
        void setLoading(boolean isLoading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared flag again so the next instance's first onStart searches.
        needLoad = true;
    }
}
