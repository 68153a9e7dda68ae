/*
 * Home tab that shows a news banner and a four-column grid of work apps, and turns a tap on an app
 * into a navigation. onAttach builds the lists, adapter and grid manager; onCreateView binds the
 * views and wires them up. The presenter then fills them through showBanners, showWorkApps and
 * showWebConfig after loads started in onResume or when the fragment is shown again. A tap leads
 * to a placeholder screen, a native screen, an external browser or the in-app web view, depending
 * on the app's availability, URL and road type. An unauthorized result clears the session and
 * returns to login.
 */
package com.bradeno.transfarmobileoa.module.work.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.corelib.util.common.AppUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceAssistantActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.bean.NewsResponseBean;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleActivity;
import com.bradeno.transfarmobileoa.module.visitor.ui.VisitorRegisterAndQueryActivity;
import com.bradeno.transfarmobileoa.module.work.adapter.WorkAppAdapter;
import com.bradeno.transfarmobileoa.module.work.contract.WorkAndNewsContract;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppLocalBean;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppResponse;
import com.bradeno.transfarmobileoa.module.work.other.WorkAppsGridLayoutManager;
import com.bradeno.transfarmobileoa.module.work.presenter.WorkAndNewsPresenter;
import com.bradeno.transfarmobileoa.skype.SkypeHelper;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class WorkAndNewsFragment extends BaseFragment<WorkAndNewsPresenter> implements WorkAndNewsContract.WorkAndNewsView {


    @BindView(R.id.main_xbanner)
    BannerView mMainXbanner;
    @BindView(R.id.rv_all_app_list)
    RecyclerView mRvAllAppList;
    @BindView(R.id.sv)
    ScrollView mSv;

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    private WorkAppsGridLayoutManager layoutManager;
    /**
     * newsList backs the banner and workAppList is the flattened grid data handed to the adapter.
     * Both are refilled in place and are not reassigned outside initData.
     */
    private List<NewsResponseBean.DataBean> newsList;
    private List<WorkAppLocalBean> workAppList;
    private WorkAppAdapter adapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the adapter and layout manager already exist when
        // initRecyclerView attaches them.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads apps, news and web config; the results arrive through the show*
        // callbacks.
        mPresenter.loadWorkApps();
        mPresenter.loadNews();
        mPresenter.loadWebConfig();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so news and apps are reloaded here.
        // Web config is loaded only on resume.
        if(!hidden){
            mPresenter.loadNews();
            mPresenter.loadWorkApps();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_work_and_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This must come after bind, because it uses mRvAllAppList.
        initRecyclerView();
        return view;
    }
    private void initData() {
        newsList = new ArrayList<>();
        workAppList = new ArrayList<>();
        adapter = new WorkAppAdapter(workAppList);
        // The grid has four columns, and its own scrolling is turned off.
        layoutManager = new WorkAppsGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
    }

    private void initRecyclerView() {
        mRvAllAppList.setLayoutManager(layoutManager);
        mRvAllAppList.setAdapter(adapter);
        adapter.setOnAppClickListener(new WorkAppAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(View view, WorkAppLocalBean bean) {
                // A null item is ignored and nothing is launched.
                if(bean == null){
                    return;
                }
                Intent intent = new Intent();

                // An unavailable app always opens the placeholder screen, titled with the app
                // name, whatever its URL or road type.
                if(!bean.getData().isFdAvailable()){
                    intent.putExtra("title", bean.getData().getFdName());
                    intent.setClass (getActivity(), DevelopingActivity.class);
                }else if(TextUtils.isEmpty(bean.getData().getUrl()) || "EMAIL".equals(bean.getData().getRoadType())){
                    // With no road type there is nothing to route on, so the placeholder screen is
                    // used.
                    if(TextUtils.isEmpty(bean.getData().getRoadType())){
                        intent.setClass (getActivity(), DevelopingActivity.class);
                        intent.putExtra("title", bean.getData().getFdName());
                    }else{
                        // The road type is logged as the analytics key before the switch, even
                        // when it turns out to be unknown.
                        AnalyticsUtil.setAnalyticPoint(getActivity(), bean.getData().getRoadType());
                        switch (bean.getData().getRoadType()){
                            case "SKYPE":
                                // Returns before the shared startActivity at the end, because the
                                // helper does the launching itself.
                                SkypeHelper.getInstance().launch(getActivity());
                                return;
                            case "CALEDNAR":
                                intent.setClass (getActivity(), ScheduleActivity.class);
                                break;
                            case "INVOICE":
                                intent.setClass (getActivity(), InvoiceAssistantActivity.class);
                                break;
                            case "MESSAGE":
                                intent.setClass (getActivity(), MessageSortActivity.class);
                                break;
                            case "VISITOR":
                                intent.setClass (getActivity(), VisitorRegisterAndQueryActivity.class);
                                break;
                            case "EMAIL":
                                // Prefer an installed external browser, falling back to the in-app web view
                                try {
                                    // Three browser packages are checked in order, and the first
                                    // one installed is targeted explicitly with a VIEW intent
                                    // carrying the URL plus the session token.
                                    if(AppUtil.isAppInstalled(getActivity(), "com.UCMobile")) {
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(bean.getData().getUrl() + "&token=" + UserSession.getUser().getSessionToken());
                                        intent.setData(content_url);
                                        intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                                    }else if(AppUtil.isAppInstalled(getActivity(), "com.tencent.mtt")){
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(bean.getData().getUrl() + "&token=" + UserSession.getUser().getSessionToken());
                                        intent.setData(content_url);
                                        intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                                    }else if(AppUtil.isAppInstalled(getActivity(), "com.android.browser")){
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(bean.getData().getUrl() + "&token=" + UserSession.getUser().getSessionToken());
                                        intent.setData(content_url);
                                        intent.setComponent(new ComponentName("com.android.browser",
                                                "com.android.browser.BrowserActivity"));
                                    }else{
                                        intent.setClass (getActivity(), CommonWebViewActivity.class);
                                        // Here the separator depends on the URL: with token T,
                                        // "a/b" becomes "a/b?token=T" and "a/b?x=1" becomes
                                        // "a/b?x=1&token=T".
                                        intent.putExtra("url", bean.getData().getUrl() + (bean.getData().getUrl().contains("?") ? "&token=" : "?token=") + UserSession.getUser().getSessionToken());
                                        intent.putExtra("title", bean.getData().getFdName());
                                    }
                                    // On success EMAIL starts its own activity and returns, so the
                                    // shared startActivity below is not reached.
                                    getActivity().startActivity(intent);
                                    return;
                                }catch (Exception e){
                                    // If building or starting the intent fails, any pinned
                                    // component or class is cleared so the system resolves the
                                    // plain VIEW intent. The break then leads to the shared
                                    // startActivity.
                                    intent.setComponent(null);
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(bean.getData().getUrl() + "&token=" + UserSession.getUser().getSessionToken());
                                    intent.setData(content_url);
                                    break;
                                }
                            default:
                                // Any unrecognised road type falls back to the placeholder screen
                                // titled with the app name.
                                intent.setClass (getActivity(), DevelopingActivity.class);
                                intent.putExtra("title", bean.getData().getFdName());
                                break;
                        }
                    }
                }else {
                    // This switch only logs analytics: four known app names map to fixed keys, and
                    // any other name logs nothing.
                    switch (bean.getData().getFdName()) {
                        case "任务跟踪":
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "TASK_TRACE");
                            break;
                        case "启动流程":
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "LAUNCH_FLOW");
                            break;
                        case "流程待办":
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "FLOW_TODO");
                            break;
                        case "BPM流程":
                            AnalyticsUtil.setAnalyticPoint(getActivity(), "BPM_FLOW");
                            break;
                    }
                    // The token is appended with "?" when the URL has no query yet, and with "&"
                    // otherwise.
                    intent.setClass(getActivity(), CommonWebViewActivity.class);
                    if(bean.getData().getUrl().contains("?")){
                        intent.putExtra("url", bean.getData().getUrl() + "&token=" + UserSession.getUser().getSessionToken());
                    }else{
                        intent.putExtra("url", bean.getData().getUrl() + "?token=" + UserSession.getUser().getSessionToken());
                    }

                }
                // One shared launch covers every branch that did not return early, including the
                // EMAIL fallback from the catch.
                getActivity().startActivity(intent);
            }
        });
        // Items of view type 0 (group headers) span the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 4, a header returns 4 and fills a row on its own, while
                // each app returns 1, so apps sit four to a row.
                return adapter.getItemViewType(position) == 0 ? (layoutManager.getSpanCount()) : 1;
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        // The fragment itself is the view the presenter reports to.
        return this;
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. unbinder is set in onCreateView, which always runs before
        // this.
        unbinder.unbind();
    }

    @Override
    public void showBanners(List<NewsResponseBean.DataBean> banners) {
        // A null or empty result leaves the current banners untouched. Otherwise newsList is
        // replaced in place and the banner is reset and restarted.
        if (banners != null && banners.size() > 0) {
            newsList.clear();
            newsList.addAll(banners);
            // A new factory and title adapter are set on every non-empty update.
            mMainXbanner.setViewFactory(new BannerViewFactory());
            mMainXbanner.setTitleAdapter(new BannerTitleAdapter());
            mMainXbanner.setDataList(newsList);
            mMainXbanner.start();
        }
    }

    @Override
    public void showWorkApps(List<WorkAppResponse.WorkAppBean> apps) {
        // The list is cleared before the null check, so a null or empty result leaves an empty
        // grid.
        workAppList.clear();
        if(apps != null && apps.size() > 0){
            // Groups are flattened into header entries (name, null), each followed by its items
            // (null, app). For example, group A with apps a1 and a2, then group B with no items,
            // gives [A, a1, a2, B].
            for(WorkAppResponse.WorkAppBean typeBean : apps){
                WorkAppLocalBean item = new WorkAppLocalBean(typeBean.getName(),null);
                workAppList.add(item);
                List<WorkAppResponse.WorkAppBean.ItemsBean> appItems = typeBean.getItems();
                if(appItems != null){
                    for(WorkAppResponse.WorkAppBean.ItemsBean appBean : appItems){
                        workAppList.add(new WorkAppLocalBean(null, appBean));
                    }
                }
            }
        }
        // A single full refresh is issued after the list is rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWebConfig(List<String> configs) {
        // An empty list keeps the selection stored earlier.
        if(!configs.isEmpty()){
            UserSession.setSelectedNames(configs);
        }
    }

    @Override
    public void showUnauthorized() {
        UserSession.clearUser();
        // The host activity is finished so that back does not return to this signed-out screen.
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Each banner's caption is the item's fdName.
     */
    public class BannerTitleAdapter implements BannerView.TitleAdapter<NewsResponseBean.DataBean> {
        @Override
        public CharSequence getTitle(NewsResponseBean.DataBean data) {
            return data.getFdName();
        }
    }

    public class BannerViewFactory implements BannerView.ViewFactory<NewsResponseBean.DataBean> {

        @Override
        public View create(final NewsResponseBean.DataBean data, int position, ViewGroup parent) {
            ImageView iv = new ImageView(parent.getContext());
            // Loads through the application context and decodes at a fixed 612 by 345, with a
            // placeholder shown until the image arrives and no fade. Results are cached on disk.
            Glide.with(parent.getContext().getApplicationContext())
                    .load(data.getImageUrl())
                    .placeholder(R.drawable.pic_empty)
                    .override(612, 345)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = data.getUrl();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CommonWebViewActivity.class);
                    // Uses the same token rule as the grid: "?token=" when the URL has no "?",
                    // otherwise "&token=".
                    intent.putExtra("url", url + (url.contains("?") ? "&token=" : "?token=") + UserSession.getUser().getSessionToken());
                    startActivity(intent);
                }
            });
            return iv;
        }
    }


}
