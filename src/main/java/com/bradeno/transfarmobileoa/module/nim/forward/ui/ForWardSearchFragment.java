/*
 * One search tab of the forward screen. It takes its search type from its arguments, asks
 * IMSearchPresenter for matching entries in pages of 20, and shows them in a sectioned list or an
 * empty-state panel. The activity calls search with the current text. search resets paging and
 * results and then calls requestSearch, and the presenter answers through showResults or
 * showError. Tapping an entry that has an account id opens ForwardConfirmDialog. Confirming it
 * forwards the activity's message, with an optional text note, to that account and closes the
 * activity.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.app.Activity;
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

import com.netease.nim.uikit.session.event.RefreshListEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bradeno.corelib.util.KeyboardUtil;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.nim.search.SearchContract;
import com.bradeno.transfarmobileoa.module.nim.search.SearchType;
import com.bradeno.transfarmobileoa.module.nim.search.adapter.SectionDataAdapter;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean;
import com.bradeno.transfarmobileoa.module.nim.search.presenter.IMSearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转发 联系人/群 查询列表
 */
public class ForWardSearchFragment extends BaseFragment implements SearchContract.SearchResultView {

    @BindView(R.id.rv_search_data)
    PullLoadMoreRecyclerView rvSearchData;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    private SectionDataAdapter adapter;
    private SearchType searchType;
    /**
     * The last searched text, reused by pull-to-refresh and load-more.
     */
    private String keyword = "";


    public static ForWardSearchFragment newInstance(SearchType searchType) {
        ForWardSearchFragment searchFragment = new ForWardSearchFragment();
        Bundle args = new Bundle();
        // Stored under "type" and read back in onCreate; without it searchType stays null, and
        // requestSearch would dereference it.
        args.putSerializable("type", searchType);
        searchFragment.setArguments(args);
        return searchFragment;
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
        View rootView = inflater.inflate(R.layout.fragment_tfsearch, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupList();

        return rootView;
    }

    /**
     * Zero-based page index sent to the presenter. search and onRefresh reset it to 0, onLoadMore
     * raises it, and showError takes it back one step.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * The adapter holds this same list, so the list updates by changing it and then notifying the
     * adapter.
     */
    private List<SearchResultResponseBean.DataBean> results = new ArrayList<>();

    private void setupList() {
        // Paging gestures are turned off only for ALL and HISTORY; the person and group tabs keep
        // refresh and load-more.
        if (SearchType.ALL == searchType || SearchType.HISTORY == searchType) {
            // 不分页
            rvSearchData.setPullRefreshEnable(false);
            rvSearchData.setPushRefreshEnable(false);
        }
        adapter = new SectionDataAdapter(results, this.searchType);

        rvSearchData.setLinearLayout();
        rvSearchData.setAdapter(adapter);

        rvSearchData.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 0;
                requestSearch(keyword);
            }

            @Override
            public void onLoadMore() {
                page++;
                requestSearch(keyword);

            }
        });
        rvSearchData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Starting to drag the list hides the soft keyboard, so more results show
                    // while scrolling.
                    KeyboardUtil.hideSoftInput(getActivity());
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter.setItemClickListener(new SectionDataAdapter.ItemClickListener() {
            @Override
            public void onClick(int groupPosition, int itemPosition) {
                try {
                    // groupPosition indexes the result sections and itemPosition the entries
                    // inside one section. A bad index or a null list throws inside the try block
                    // and is only printed.
                    String accid = results.get(groupPosition).getList().get(itemPosition).getAccid();
                    if (!TextUtils.isEmpty(accid)) {
                       showForwardDialog(accid);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The first search uses the empty keyword: for PERSON it only resets the list, while other
        // types send a request with an empty keyword.
        search(keyword);
    }

    private IMMessage getForwardMessage(){
        // Assumes the fragment is hosted by ForWardSearchActivity; any other host makes the cast
        // throw.
        return ((ForWardSearchActivity)getActivity()).getForwardMessage();
    }

    /**
     * Set each time the dialog opens: PERSON maps to P2P and GROUP to Team.
     */
    private SessionTypeEnum sessionType;

    private void showForwardDialog(String accid){
        if (searchType == SearchType.PERSON){
            sessionType = SessionTypeEnum.P2P;
        }else if (searchType==SearchType.GROUP){
            sessionType = SessionTypeEnum.Team;
        }

        ForwardConfirmDialog dialog = new ForwardConfirmDialog(getContext(), getForwardMessage(),accid,sessionType);
        dialog.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note typed in the dialog is read when the send button is pressed.
                sendForward(accid,sessionType,dialog.getInputText());
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * 开始转发, 附言不为空时再发送一条文本消息.
     */
    private void sendForward(String account, SessionTypeEnum sessionType, String extraMessage) {
        IMMessage forWardMessage = getForwardMessage();
        IMMessage createMessage = MessageBuilder.createForwardMessage(forWardMessage, account, sessionType);
        createMessage.setLocalExtension(new HashMap<>());

        // The false argument marks this as a new send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(createMessage, false);
        // Each sent message is also posted on the default bus as a RefreshListEvent.
        EventBus.getDefault().post(new RefreshListEvent(createMessage));

        // The note goes out as a separate text message after the forward, and only when it is not
        // empty.
        if (!TextUtils.isEmpty(extraMessage)) {
            IMMessage textMessage = MessageBuilder.createTextMessage(account,sessionType,extraMessage);
            NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            EventBus.getDefault().post(new RefreshListEvent(textMessage));
        }

        // The null check covers the fragment having been detached by the time the send runs.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }



    /**
     * 查询
     */
    public void search(String s) {
        keyword = s;
        adapter.setKeyword(s);
        page = 0;
        // Old results are cleared and the adapter notified right away, so stale rows disappear
        // before the new request returns.
        results.clear();
        adapter.notifyDataSetChanged();
        // An empty keyword on the person tab sends no request. The empty panel stays hidden
        // because updateEmptyState shows it only when there is a keyword.
        if (TextUtils.isEmpty(s)&&searchType == SearchType.PERSON){
            adapter.notifyDataSetChanged();
            updateEmptyState();
            return;
        }
        requestSearch(keyword);
    }


    /**
     * 发起查询
     */
    private void requestSearch(String s) {
        // A new presenter is created for each request.
        IMSearchPresenter presenter = new IMSearchPresenter(this);
        // Every parameter is sent as a string; for example, the third page sends "2" and "20".
        presenter.search(s, searchType.getValue() + "", page + "", pageSize + "");
    }


    @Override
    public void showResults(List<SearchResultResponseBean.DataBean> results) {
        if (rvSearchData != null) {
            // Ends the refresh or load-more indicator before the rows are updated.
            rvSearchData.setPullLoadMoreCompleted();
        }

        // Keeps only the section whose type is "person" or "group", matching this tab; for any
        // other tab type nothing is appended.
        if (SearchType.PERSON == searchType) {
            appendResults(results, "person");
        } else if (SearchType.GROUP == searchType) {
            appendResults(results, "group");
        }
        Logger.debug("search result list", searchType.getValue() + "<-->" + this.results.toString());
        DialogUtil.dismissLoading();

        // Notified after appendResults has changed the shared list, so the rows reflect the merged
        // pages.
        adapter.notifyDataSetChanged();

        updateEmptyState();

    }

    /**
     * The loop stops at the first section that has entries, so count is above zero whenever any
     * section has entries. For example, section sizes [0, 3] give 3, and [0, 0] give 0.
     */
    private void updateEmptyState() {
        // 没有任何结果且关键词不为空时，才显示为空的提示
        int count = 0;
        for (int i = 0; i < results.size(); i++) {
            count = results.get(i).getList().size();
            if (count > 0) {
                break;
            }
        }
        // Both views are null after onDestroyView, so a result that arrives late skips the
        // visibility change.
        if (layoutEmpty == null || rvSearchData == null) {
            return;
        }
        // The empty panel needs both no entries and a non-empty keyword, so a cleared search box
        // shows the list rather than the panel.
        if (count == 0 && !TextUtils.isEmpty(keyword)) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rvSearchData.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rvSearchData.setVisibility(View.VISIBLE);
        }
    }

    private void appendResults(List<SearchResultResponseBean.DataBean> resultsData, String
            personType) {
        // Page 0 replaces the earlier results; later pages add to them.
        if (page == 0) {
            results.clear();
        }
        for (int i = 0; i < resultsData.size(); i++) {
            // Takes only the first section of the wanted type. On page 0 it becomes the single
            // section; on later pages its entries are added to that section. Page 0 with 20 people
            // and page 1 with 20 more leave one section of 40.
            if (resultsData.get(i).getType().equals(personType)) {
                if (results.isEmpty()) {
                    results.add(resultsData.get(i));
                } else {
                    results.get(0).getList().addAll(resultsData.get(i).getList());
                }
                break;
            }
        }
    }

    @Override
    public void showError(String error) {
        // Undoes the raise made by onLoadMore, so the next load-more asks for the same page again;
        // page 0 stays at 0.
        if (page > 0) {
            page--;
        }
        if (rvSearchData != null) {
            rvSearchData.setPullLoadMoreCompleted();
        }
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they are null afterwards, which the null checks in showResults
        // and updateEmptyState rely on.
        unbinder.unbind();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
