/*
 * Shows one tab of search results for the SearchType given to newInstance. search(keyword) is the
 * single entry point. It resets paging when the keyword changes and clears the list on page 0. For
 * a non-empty keyword it then queries the local message index (HISTORY and ALL) and, for every
 * type but HISTORY, the server through IMSearchPresenter, to which the fragment passes itself. The
 * fragment takes the reply through showResults or showError. The results list is shared with
 * SectionDataAdapter; each DataBean in it is one section whose type is "person", "group" or
 * "history". Only PERSON and GROUP keep the pull-to-refresh and load-more callbacks that move
 * pageIndex.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.bradeno.corelib.util.KeyboardUtil;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.nim.search.adapter.SectionDataAdapter;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean;
import com.bradeno.transfarmobileoa.module.nim.search.presenter.IMSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class TFSearchFragment extends BaseFragment implements SearchContract.SearchResultView {

    @BindView(R.id.rv_search_data)
    PullLoadMoreRecyclerView rvSearchData;
    @BindView(R.id.layout_empty)
    LinearLayout             layoutEmpty;

    Unbinder unbinder;

    /**
     * Zero-based page number sent to the server. It is reset to 0 for a new keyword or a refresh,
     * raised by load more and lowered again by showError.
     */
    private int    pageIndex = 0;
    private int    pageSize  = 20;
    private String keyword;
    private SearchType                        searchType;
    private List<SearchResultResponseBean.DataBean> results   = new ArrayList<>();
    private SectionDataAdapter                adapter;

    public static TFSearchFragment newInstance(SearchType searchType) {
        TFSearchFragment fragment = new TFSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            searchType = (SearchType) getArguments().getSerializable("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tfsearch, container, false);
        // Binding happens before setupList, which uses rvSearchData; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    private void setupList() {
        // ALL shows at most five local records plus the server answer, and HISTORY up to fifty
        // local records. Neither is paged, so both lose pull refresh and load more.
        if (SearchType.ALL == searchType || SearchType.HISTORY == searchType) {
            rvSearchData.setPullRefreshEnable(false);
            rvSearchData.setPushRefreshEnable(false);
        }

        adapter = new SectionDataAdapter(results, searchType);
        adapter.setFooterClickListener(new SectionDataAdapter.FooterClickListener() {
            @Override
            public void onClick(int position) {
                // The section type picks the pager page: person goes to 1, group to 2, history to
                // 3, matching the page order in TFSearchActivity. The cast requires the fragment
                // to be hosted there.
                if (results.get(position).getType().equals("person")) {
                    ((TFSearchActivity) getActivity()).viewpager.setCurrentItem(1, true);
                } else if (results.get(position).getType().equals("group")) {
                    ((TFSearchActivity) getActivity()).viewpager.setCurrentItem(2, true);
                } else if (results.get(position).getType().equals("history")) {
                    ((TFSearchActivity) getActivity()).viewpager.setCurrentItem(3, true);
                }
            }
        });

        rvSearchData.setLinearLayout();

        rvSearchData.setAdapter(adapter);
        rvSearchData.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                search(keyword);
            }

            @Override
            public void onLoadMore() {
                // The keyword stays the same, so search keeps the current results and appends the
                // next page.
                pageIndex++;
                search(keyword);
            }
        });

        rvSearchData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Hides the soft keyboard as soon as the user starts dragging the list.
                    KeyboardUtil.hideSoftInput(getActivity());
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // At first creation keyword is still null, so this only sets the empty state; when the
        // view is rebuilt it repeats the last search.
        pageIndex = 0;
        search(keyword);
    }

    public void search(String keyword) {
        // TextUtils.equals accepts nulls. Example: page 2 of "ab" is loaded and the text becomes
        // "abc", so pageIndex goes back to 0 and the old results are cleared below.
        if (!TextUtils.equals(keyword, this.keyword)) {
            pageIndex = 0;
        }
        this.keyword = keyword;
        adapter.setKeyword(keyword);

        if (pageIndex == 0) {
            results.clear();
            adapter.notifyDataSetChanged();
        }

        // With no keyword the list stays empty, and updateEmptyState keeps the list shown rather
        // than the empty view.
        if (TextUtils.isEmpty(keyword)) {
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            if (SearchType.HISTORY == searchType) {
                searchLocal(keyword);
            } else {
                if (SearchType.ALL == searchType) {
                    // ALL adds the local message section first; showResults later inserts the
                    // server sections ahead of it.
                    searchLocal(keyword);
                }

                // A new presenter is made for each request. The type and paging numbers travel as
                // strings: PERSON on page 2 sends "1", "2" and "20".
                IMSearchPresenter presenter = new IMSearchPresenter(this);
                presenter.search(keyword, searchType.getValue() + "", pageIndex + "", pageSize + "");
            }
        }
    }

    protected void searchLocal(String keyword) {
        // Only ALL and HISTORY call this method, so one of the two limits always applies.
        int recordCountLimit = 0;

        if (SearchType.ALL == searchType) {
            recordCountLimit = 5;
        } else if (SearchType.HISTORY == searchType) {
            recordCountLimit = 50;
        }

        List<MsgIndexRecord> msgIndexRecords = NIMClient.getService(MsgService.class)
                .searchAllSessionBlock(keyword, recordCountLimit);

        SearchResultResponseBean.DataBean dataBean = new SearchResultResponseBean.DataBean();
        List<SearchResultResponseBean.DataBean.ListBean> listBeanList = new ArrayList<>();
        // On a null result HISTORY refreshes its empty state, while ALL leaves that to the server
        // answer. Neither reaches the dismiss and redraw below.
        if (msgIndexRecords == null) {
            if (SearchType.HISTORY == searchType) {
                updateEmptyState();
            }
            return;
        } else {
            for (int i = 0; i < msgIndexRecords.size(); i++) {
                MsgIndexRecord record = msgIndexRecords.get(i);
                SearchResultResponseBean.DataBean.ListBean listBean = new SearchResultResponseBean.DataBean.ListBean();
                listBean.setAccid(record.getSessionId());
                // A session with one match shows that message's text; more matches show a count,
                // e.g. 3 gives "3条相关记录".
                String content = record.getCount() == 1 ? record.getRecord().content : (record.getCount() + "条相关记录");
                listBean.setContent(content);
                listBean.setRecord(record);
                listBean.setRecordCount(record.getCount());
                listBean.setName(ContactHelper.makeContactFromMsgIndexRecord(record).getDisplayName());

                // Only one-to-one sessions get an avatar from the user info provider; team
                // sessions leave the profile unset.
                if (record.getSessionType() == SessionTypeEnum.P2P) {
                    listBean.setProfile(NimUIKit.getUserInfoProvider().getUserInfo(record.getSessionId()).getAvatar());
                }

                listBeanList.add(listBean);
            }

            // An empty search adds no section, so updateEmptyState can report no results.
            if (!listBeanList.isEmpty()) {
                dataBean.setList(listBeanList);
                dataBean.setType("history");
                results.add(dataBean);
            }
        }

        DialogUtil.dismiss();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void showResults(List<SearchResultResponseBean.DataBean> list) {
        // The reply may arrive after onDestroyView has set the bound views to null, hence the null
        // checks.
        if (rvSearchData != null) {
            rvSearchData.setPullLoadMoreCompleted();
        }
        // PERSON and GROUP keep only their own section from the reply, and ALL puts every returned
        // section before the local history section. HISTORY sends no server request, so it never
        // reaches this branch.
        if (SearchType.PERSON == searchType) {
            addResultsOfType(list, "person");
        } else if (SearchType.GROUP == searchType) {
            addResultsOfType(list, "group");
        } else if (SearchType.ALL == searchType) {
            results.addAll(0, list);
        }
        Logger.log("search result list", searchType.getValue() + "<-->" + results.toString());
        DialogUtil.dismiss();
        adapter.notifyDataSetChanged();
        if (rvSearchData != null) {
            updateEmptyState();
        }
    }

    private void updateEmptyState() {
        // Stops at the first section that has items, so the count is zero only if every section is
        // empty or there are none. Example: sections of sizes 0 and 3 end with 3, and the list
        // stays shown.
        int allTabResultCount = 0;
        for (int i = 0; i < results.size(); i++) {
            allTabResultCount = results.get(i).getList().size();
            if (allTabResultCount > 0) {
                break;
            }
        }

        // The empty view appears only when a keyword was searched and nothing was found.
        if (allTabResultCount == 0 && !TextUtils.isEmpty(keyword)) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rvSearchData.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rvSearchData.setVisibility(View.VISIBLE);
        }
    }

    private void addResultsOfType(List<SearchResultResponseBean.DataBean> list, String type) {
        // Takes the first section of the wanted type. On page 0 that section becomes the only
        // entry, and later pages append its items to that entry. So 20 people on page 0 and 20 on
        // page 1 give one section of 40.
        if (pageIndex == 0) {
            results.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals(type)) {
                if (results.isEmpty()) {
                    results.add(list.get(i));
                } else {
                    results.get(0).getList().addAll(list.get(i).getList());
                }
                break;
            }
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showError(String msg) {
        // Undoes the increment from a failed load more, so the next load more asks for the same
        // page again. Example: page 3 fails, pageIndex returns to 2, and the retry requests 3.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (rvSearchData != null) {
            rvSearchData.setPullLoadMoreCompleted();
        }
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvSearchData and layoutEmpty, which is why showResults and showError test
        // rvSearchData for null.
        unbinder.unbind();
    }
}
