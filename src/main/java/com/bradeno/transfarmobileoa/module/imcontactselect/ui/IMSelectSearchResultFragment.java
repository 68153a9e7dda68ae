/*
 * Shows keyword search results for people and departments in two tabbed, pull-to-refresh lists,
 * paged ten items at a time. search() clears both lists, resets both page counters and asks the
 * presenter for page 0 of each. The presenter answers through showContacts and showDepartments,
 * which append the page, advance the counter and decide whether load-more stays on. Pulling up
 * requests the next page with the same keyword, and pulling down reruns search for both lists. The
 * static needLoad flag makes onStart run one search with the keyword stored by setKeyword.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.DepartmentSearchAdapter;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.FrequentContactsAdapter;
import com.bradeno.transfarmobileoa.module.imcontactselect.contract.SearchContactContract;
import com.bradeno.transfarmobileoa.module.imcontactselect.presenter.IMSelectSearchContactsPresenter;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class IMSelectSearchResultFragment extends BaseFragment<IMSelectSearchContactsPresenter> implements SearchContactContract.SearchContactView {
    @BindView(R.id.tab_person)
    TextView mTabPerson;
    @BindView(R.id.tab_department)
    TextView mTabDepartment;
    @BindView(R.id.rv_search_contacts_result_person)
    PullLoadMoreRecyclerView mRvSearchContactsResultPerson;
    @BindView(R.id.rv_search_contacts_result_department)
    PullLoadMoreRecyclerView mRvSearchContactsResultDepartment;

    private Unbinder unbinder;
    private String keyword;
    /**
     * 0 for the person tab and 1 for the department tab, as set in onViewClicked.
     */
    private int currentTab;
    private ResultListener listener;
    /**
     * Next page number to request for each list. Both go back to 0 in search and rise by one per
     * non-null response, so after the first page of 10 arrives personPage is 1 and load-more asks
     * for page "1".
     */
    private int personPage = 0;
    private int departmentPage = 0;
    private List<ContactBean> personList;
    private FrequentContactsAdapter personAdapter;
    private List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> departmentList;
    private DepartmentSearchAdapter departmentAdapter;
    /**
     * Static, so it is shared by every instance of this fragment. onCreate and onDestroy set it,
     * and onStart clears it after one search, so a later start only searches again after a new
     * creation or a destroy.
     */
    private static boolean needLoad;
    private IMSelectSearchContactsActivity.HideKeyboardCallback scrollListener;

    /**
     * Must be implemented by the host Context, because onAttach rejects any other host.
     */
    public interface ResultListener {
        void onLoadStateChanged(boolean isFullyLoaded);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentTab = 0;
        needLoad = true;
        this.personList = new ArrayList<>();
        this.departmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_im_search_result, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        this.initRecyclerViews();
        this.setListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only on the first start after creation or destroy, so returning from another screen
        // keeps the loaded pages. With a null or empty keyword, search fetches nothing.
        if (needLoad) {
            search(keyword);
            needLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each adapter shares its backing list object with this fragment, so adding to personList or
     * departmentList and then calling notifyDataSetChanged is how rows appear.
     */
    private void initRecyclerViews() {
        mRvSearchContactsResultPerson.setLinearLayout();
        personAdapter = new FrequentContactsAdapter(getActivity(), personList);
        mRvSearchContactsResultPerson.setAdapter(personAdapter);

        mRvSearchContactsResultDepartment.setLinearLayout();
        departmentAdapter = new DepartmentSearchAdapter(getActivity(), departmentList);
        mRvSearchContactsResultDepartment.setAdapter(departmentAdapter);
    }

    public void setScrollListener(IMSelectSearchContactsActivity.HideKeyboardCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void setListeners() {
        // Refresh restarts both lists from page 0, not only this one, because search resets both.
        mRvSearchContactsResultPerson.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                search(keyword);
            }

            @Override
            public void onLoadMore() {
                // personPage already holds the next page, since showContacts advanced it after the
                // previous page. The page size is fixed at "10", matching the threshold checked in
                // showContacts.
                mPresenter.searchContacts(UserSession.getUser().getSessionToken(), personPage + "", "10", keyword);
                mRvSearchContactsResultPerson.setFooterViewText(getString(R.string.text_loading));
            }
        });

        mRvSearchContactsResultPerson.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag asks the host to hide the keyboard, if setScrollListener
                // supplied a callback.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && scrollListener != null) {
                    scrollListener.onRequestHideKeyboard();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRvSearchContactsResultDepartment.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                search(keyword);
            }

            @Override
            public void onLoadMore() {
                mPresenter.searchDepartments(UserSession.getUser().getSessionToken(), departmentPage + "", "10", keyword);
                mRvSearchContactsResultDepartment.setFooterViewText(getString(R.string.text_loading));
            }
        });

        mRvSearchContactsResultDepartment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && scrollListener != null) {
                    scrollListener.onRequestHideKeyboard();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Both adapters get the keyword even when it is empty, and hasMore is re-enabled for both
     * lists before the empty check. An empty keyword therefore leaves the old rows in place and
     * sends no request.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        personAdapter.setKeyword(keyword);
        mRvSearchContactsResultPerson.setHasMore(true);
        mRvSearchContactsResultDepartment.setHasMore(true);
        departmentAdapter.setKeyword(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            // Clearing and notifying before the requests removes stale rows even if a response
            // then fails or comes back null.
            personList.clear();
            departmentList.clear();
            personAdapter.notifyDataSetChanged();
            departmentAdapter.notifyDataSetChanged();
            personPage = 0;
            departmentPage = 0;
            mPresenter.searchContacts(UserSession.getUser().getSessionToken(), "0", "10", keyword);
            mPresenter.searchDepartments(UserSession.getUser().getSessionToken(), "0", "10", keyword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement ResultListener fails at once with a
        // RuntimeException, rather than later at the first result.
        if (context instanceof ResultListener) {
            this.listener = (ResultListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement onResultFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by ButterKnife.bind. A later onCreateView binds again and
        // stores a new Unbinder.
        this.unbinder.unbind();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showContacts(SearchContactsResultResponse.DataBean contacts) {
        // Reports the load state as full on every contact response, including a null one.
        this.listener.onLoadStateChanged(true);
        if (contacts == null) {
            mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
            return;
        }
        // Incremented only for a non-null response, so after a null result the next load-more asks
        // for the same page again.
        this.personPage++;
        // A full page of 10 or more means more may follow. For example, a page of 4 turns
        // load-more off, and a null array does too.
        mRvSearchContactsResultPerson.setHasMore(contacts.getPersonArray() != null && contacts.getPersonArray().size() >= 10);
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        if (contacts.getPersonArray() != null)
            this.personList.addAll(contacts.getPersonArray());
        // The tab label shows the total count from the response, not the number of rows loaded so
        // far.
        mTabPerson.setText("人员(" + contacts.getPersonCount() + ")");
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDepartments(SearchDepartmentsResultResponse.DataBean departments) {
        if (departments == null) {
            mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
            return;
        }
        this.departmentPage++;
        // Same rule as the person list: fewer than 10 companies ends paging for this keyword.
        mRvSearchContactsResultDepartment.setHasMore(departments.getCompanyArray() != null && departments.getCompanyArray().size() >= 10);
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        mTabDepartment.setText("部门(" + departments.getCompanyCount() + ")");
        List<SearchDepartmentsResultResponse.DataBean.CompanyArrayBean> companyArrayBeanList = departments.getCompanyArray();

        if (companyArrayBeanList != null)
            this.departmentList.addAll(companyArrayBeanList);
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnauthorized() {
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        UserSession.clearUser();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String errMsg) {
        // An error from either request stops both lists' loading indicators. The page counters
        // stay put, so a retry asks for the same page.
        mRvSearchContactsResultPerson.setPullLoadMoreCompleted();
        mRvSearchContactsResultDepartment.setPullLoadMoreCompleted();
        ToastUtil.show(getActivity(), errMsg);
    }

    @OnClick({R.id.tab_person, R.id.tab_department})
    public void onViewClicked(View view) {
        // Only one list is visible at a time: the selected tab's text turns blue and the other
        // tab's turns grey.
        switch (view.getId()) {
            case R.id.tab_person:
                currentTab = 0;
                mTabPerson.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue_4d7deb));
                mTabDepartment.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_a3a3a3));
                mRvSearchContactsResultPerson.setVisibility(View.VISIBLE);
                mRvSearchContactsResultDepartment.setVisibility(View.GONE);
                break;
            case R.id.tab_department:
                currentTab = 1;
                mTabPerson.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_a3a3a3));
                mTabDepartment.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue_4d7deb));
                mRvSearchContactsResultPerson.setVisibility(View.GONE);
                mRvSearchContactsResultDepartment.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-arms the one-time search in onStart for the next instance.
        needLoad = true;
    }
}
