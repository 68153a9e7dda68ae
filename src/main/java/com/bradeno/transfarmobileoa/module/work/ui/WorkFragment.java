/*
 * Shows the work tab, which has three lists: a compact six-column row of the user's chosen apps, a
 * four-column editable grid of the same chosen apps, and a grid of all apps grouped by section.
 * onCreateView asks the presenter to load data, and the lists fill when the presenter calls
 * showAllApps. A toggle switches between normal and edit mode. In edit mode, tapping an app in the
 * full list adds it to the chosen list, and long-press drag reorders the chosen grid. In normal
 * mode, a tap opens the app's page or screen. Event-bus messages remove chosen apps and supply the
 * target view for a one-time guide overlay.
 */
package com.bradeno.transfarmobileoa.module.work.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bradeno.corelib.config.ServerConfig;
import com.bradeno.corelib.util.TrayPrefs;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.AppInfo;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.guide.component.GuideComponent;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceAssistantActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;
import com.bradeno.transfarmobileoa.module.main.bean.ShowGuideViewEvent;
import com.bradeno.transfarmobileoa.module.main.other.MainFunctionListGridLayoutManager;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleActivity;
import com.bradeno.transfarmobileoa.module.work.adapter.EditAppAdapter;
import com.bradeno.transfarmobileoa.module.work.adapter.NormalAppAdapter;
import com.bradeno.transfarmobileoa.module.work.adapter.WorkAllAppsAdapter;
import com.bradeno.transfarmobileoa.module.work.contract.WorkContract;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;
import com.bradeno.transfarmobileoa.module.work.bean.MainToolbarChangeEvent;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAllLocalBean;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppChangeEvent;
import com.bradeno.transfarmobileoa.module.work.bean.WorkEditState;
import com.bradeno.transfarmobileoa.module.work.bean.WorkLocalBean;
import com.bradeno.transfarmobileoa.module.work.other.WorkItemTouchCallback;
import com.bradeno.transfarmobileoa.module.work.other.WorkLocalBeanMapper;
import com.bradeno.transfarmobileoa.module.work.presenter.WorkPresenter;
import com.bradeno.transfarmobileoa.skype.SkypeHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class WorkFragment extends BaseFragment<WorkPresenter> implements WorkContract.WorkView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView, so the three lists already exist when
        // initRecyclerViews passes them to the adapters. After this point the fragment only
        // changes them in place and never reassigns them.
        initData();
    }

    private void initData() {
        checkedApps = new ArrayList<>();
        miniApps = new ArrayList<>();
        allApps = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_work, container, false);
        // Binding has to come before initRecyclerViews and initListeners, because both use the
        // bound views straight away.
        binder = ButterKnife.bind(this, rootView);
        initRecyclerViews();
        initListeners();
        // Registered here and unregistered in onDestroyView, so the subscriber methods get events
        // only while this view exists.
        EventBus.getDefault().register(this);
        // Loading is requested last, after all three adapters exist, because showAllApps calls
        // notifyDataSetChanged on each of them.
        mPresenter.loadAllApps();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册listener，view绘制完成后就会接收到回调
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // The guide target may already have arrived through ShowGuideViewEvent. showGuide is
        // attempted both here and after data loads in showAllApps.
        if (guideTargetView != null) {
            showGuide(guideTargetView);
        }
    }


    @BindView(R.id.rv_mine_apps_expand)
    RecyclerView mRvMineAppsExpand;
    @BindView(R.id.llayout_homepage_app_edit)
    LinearLayout mLlayoutHomepageAppEdit;
    @BindView(R.id.rv_mine_app_list_mini)
    RecyclerView mRvMineAppListMini;
    @BindView(R.id.llayout_homepage_app_normal)
    LinearLayout mLlayoutHomepageAppNormal;
    @BindView(R.id.rv_all_app_list)
    RecyclerView mRvAllAppList;
    @BindView(R.id.tv_set_editable)
    TextView mTvSetEditable;
    Unbinder binder;
    private View rootView;

    /**
     * Chosen apps that back the editable grid. Their ids decide which modules in allApps are
     * marked as added.
     */
    private List<AllAppResponse.DataBean.CheckedBean> checkedApps;
    /**
     * Shown in the six-column row. It holds at most five chosen apps plus one extra entry built in
     * showAllApps.
     */
    private List<AllAppResponse.DataBean.CheckedBean> miniApps;
    List<WorkAllLocalBean> allApps;

    private EditAppAdapter expandAdapter;
    private NormalAppAdapter miniAdapter;

    private ItemTouchHelper itemTouchHelper;
    WorkItemTouchCallback touchCallback;
    private WorkAllAppsAdapter allAppAdapter;
    private GridLayoutManager allAppLayoutManager;
    /**
     * Starts as NORMAL. initRecyclerViews reads it for the first visibility, and only setEditState
     * changes it afterwards.
     */
    private WorkEditState editState = WorkEditState.NORMAL;

    private void initRecyclerViews() {
        // Only one of the two layouts is visible at a time: the normal row in NORMAL, the editable
        // grid otherwise.
        mLlayoutHomepageAppNormal.setVisibility(editState == WorkEditState.NORMAL ? View.VISIBLE : View.GONE);
        mLlayoutHomepageAppEdit.setVisibility(editState == WorkEditState.NORMAL ? View.GONE : View.VISIBLE);

        miniAdapter = new NormalAppAdapter(getActivity(), miniApps);
        // Six columns fit the first five chosen apps plus the extra "more" entry that showAllApps
        // appends.
        MainFunctionListGridLayoutManager normalAppLayoutManager = new MainFunctionListGridLayoutManager(getActivity(), 6);
        //为RecyclerView设置禁止滑动属性
        normalAppLayoutManager.setScrollEnabled(false);
        normalAppLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMineAppListMini.setLayoutManager(normalAppLayoutManager);
        mRvMineAppListMini.setAdapter(miniAdapter);

        expandAdapter = new EditAppAdapter(getActivity(), checkedApps);
        MainFunctionListGridLayoutManager editAppLayoutManager = new MainFunctionListGridLayoutManager(getActivity(), 4);
        //为RecyclerView设置禁止滑动属性
        editAppLayoutManager.setScrollEnabled(false);
        editAppLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMineAppsExpand.setLayoutManager(editAppLayoutManager);

        // The editable flag is set only by setEditState. While it is false, long-press drag is off
        // and getMovementFlags returns 0, so touches in the editable grid cannot move anything.
        touchCallback = new WorkItemTouchCallback() {
            boolean editable = false;

            @Override
            public void setEditable(boolean editable) {
                this.editable = editable;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return editable;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (editable) {
                    //拖拽的方向
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//左右上下拖拽
                    //滑动的方向
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    final int touchFlags = makeMovementFlags(dragFlags, swipeFlags);
                    return touchFlags;
                } else {
                    return 0;
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcView, RecyclerView.ViewHolder targetView) {
                if (editable) {
                    //拖拽的不同item位置交换
                    expandAdapter.moveItem(srcView.getAdapterPosition(), targetView.getAdapterPosition());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (editable) {
                    expandAdapter.removeItem(viewHolder.getAdapterPosition());
                }
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                //禁用条目的滑动事件
                return false;
            }
        };
        mRvMineAppsExpand.setAdapter(expandAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(mRvMineAppsExpand);

        // Four spans per row. The span lookup set at the end of this method decides which items
        // take a whole row.
        allAppLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        mRvAllAppList.setLayoutManager(allAppLayoutManager);
        allAppAdapter = new WorkAllAppsAdapter(getActivity(), allApps);
        mRvAllAppList.setAdapter(allAppAdapter);

        allAppAdapter.setOnModuleClickListener(new WorkAllAppsAdapter.OnModuleClickListener() {
            @Override
            public void onModuleClick(View view, WorkLocalBean bean) {
                // In edit mode a tap adds the module to the chosen apps instead of opening it, and
                // no activity is started.
                if (editState == WorkEditState.EDIT) {
                    // Caps the chosen apps at 8. With 8 already chosen, a ninth tap only shows an
                    // error and nothing changes.
                    if (checkedApps.size() >= 8) {
                        showError(getString(R.string.text_max_app_count));
                        return;
                    }

                    // Duplicates are detected by id. Chosen entries with a null id never match, so
                    // they don't block an add.
                    for (AllAppResponse.DataBean.CheckedBean app : checkedApps) {
                        if (app.getId() != null && app.getId().equals(bean.getBean().getId())) {
                            showError(getString(R.string.text_item_can_not_be_add_again));
                            return;
                        }
                    }

                    // The new chosen entry copies id, name, image URL and page URL from the tapped
                    // module's bean.
                    AllAppResponse.DataBean.CheckedBean checkedBean = new AllAppResponse.DataBean.CheckedBean();
                    checkedBean.setId(bean.getBean().getId());
                    checkedBean.setFdName(bean.getBean().getFdName());
                    checkedBean.setImageUrl(bean.getBean().getImageUrl());
                    checkedBean.setUrl(bean.getBean().getUrl());
                    checkedApps.add(checkedBean);
                    // Every module in every group whose id matches gets type 0. removeCheckedApp
                    // sets it back to 1. Both adapters are refreshed so the marks and the new grid
                    // entry appear.
                    for (int i = 0; i < allApps.size(); i++) {
                        WorkAllLocalBean tmp = allApps.get(i);
                        for (WorkLocalBean subBean : tmp.getModules()) {
                            if (subBean.getBean().getId().equals(checkedBean.getId())) {
                                subBean.setType(0);
                            }
                        }
                    }
                    allAppAdapter.notifyDataSetChanged();
                    expandAdapter.notifyDataSetChanged();
                    return;
                }
                Intent intent = new Intent();
                // In normal mode the routes are tried in this order: an unavailable app goes to
                // the placeholder screen with its name as title; otherwise a non-empty URL opens
                // the web view; otherwise the road type decides.
                if (!bean.getBean().isFdAvailable()) {
                    intent.putExtra("title", bean.getBean().getFdName());
                    intent.setClass(getActivity(), DevelopingActivity.class);
                } else {
                    if (!TextUtils.isEmpty(bean.getBean().getUrl())) {
                        // Only these four names record an analytics point. Any other name with a
                        // URL still opens the web view, just without a point.
                        switch (bean.getBean().getFdName()) {
                            case "任务跟踪":
                                AnalyticsUtil.setAnalyticPoint(getActivity(), "TASK_TRACE");
                                break;
                            case "流程待办":
                                AnalyticsUtil.setAnalyticPoint(getActivity(), "FLOW_TODO");
                                break;
                            case "启动流程":
                                AnalyticsUtil.setAnalyticPoint(getActivity(), "LAUNCH_FLOW");
                                break;
                            case "BPM流程":
                                AnalyticsUtil.setAnalyticPoint(getActivity(), "BPM_FLOW");
                                break;
                        }

                        intent.setClass(getActivity(), CommonWebViewActivity.class);
                        // The session token is appended with "&" if the URL already has a query
                        // and with "?" if not. For example, "page" becomes "page?token=T" and
                        // "page?x=1" becomes "page?x=1&token=T".
                        intent.putExtra("url", bean.getBean().getUrl().contains("?") ? bean.getBean().getUrl() + "&token=" + UserSession.getUser().getSessionToken() : bean.getBean().getUrl() + "?token=" + UserSession.getUser().getSessionToken());
                    } else {
                        // 带有字段名的移动端应用点击统计
                        if (TextUtils.isEmpty(bean.getBean().getRoadType())) {
                            // With no URL and no road type, the app falls back to the placeholder
                            // screen.
                            intent.setClass(getActivity(), DevelopingActivity.class);
                            intent.putExtra("title", bean.getBean().getFdName());
                        } else {
                            // The point is recorded before the switch, so road types that hit the
                            // default case are still counted.
                            AnalyticsUtil.setAnalyticPoint(getActivity(), bean.getBean().getRoadType());
                            switch (bean.getBean().getRoadType()) {
                                case "CALEDNAR":
                                    intent.setClass(getActivity(), ScheduleActivity.class);
                                    break;
                                case "SKYPE":
                                    // Launches through the helper and returns early, so no intent
                                    // is started for this type.
                                    SkypeHelper.getInstance().launch(getActivity());
                                    return;
                                case "INVOICE":
                                    intent.setClass(getActivity(), InvoiceAssistantActivity.class);
                                    break;
                                default:
                                    intent.setClass(getActivity(), DevelopingActivity.class);
                                    intent.putExtra("title", bean.getBean().getFdName());
                                    break;
                            }
                        }

                    }
                }

                // Reached on every normal-mode route except "SKYPE", which returns first.
                getActivity().startActivity(intent);
            }
        });
        allAppLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 take the whole row of four spans. All other items take one
                // span, so they sit four per row.
                return allAppAdapter.getItemViewType(position) == 0 ? allAppLayoutManager.getSpanCount() : 1;
            }
        });
    }

    private void initListeners() {
        mTvSetEditable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state first and posts the toolbar event afterwards, so the event
                // carries the new state.
                setEditState(editState == WorkEditState.NORMAL ? WorkEditState.EDIT : WorkEditState.NORMAL);
                EventBus.getDefault().post(new MainToolbarChangeEvent(editState == WorkEditState.EDIT ? MainToolbarChangeEvent.Type.WORK_EDIT : MainToolbarChangeEvent.Type.WORK_NORMAL));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before unbinding, so no event handler can run against views that are
        // already cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAllApps(AllAppResponse.DataBean data) {
        // Null data is ignored. Each section is replaced only when its list is non-null, so a
        // response with no checked list keeps the previous chosen apps.
        if (data == null) {
            return;
        }
        if (data.getChecked() != null) {
            checkedApps.clear();
            miniApps.clear();
            checkedApps.addAll(data.getChecked());
            //如果大于5个，
            if (data.getChecked().size() > 5) {
                for (int i = 0; i < 5; i++) {
                    miniApps.add(data.getChecked().get(i));
                }
                AllAppResponse.DataBean.CheckedBean tmp = new AllAppResponse.DataBean.CheckedBean();
                tmp.setImageUrl(ServerConfig.getInstance().getBaseUrl() + "resource/style/default/apiIcon/icon_more.png");
                miniApps.add(tmp);
            } else {
                miniApps.addAll(data.getChecked());
            }
            expandAdapter.notifyDataSetChanged();
            miniAdapter.notifyDataSetChanged();
        }

        if (data.getAll() != null) {
            allApps.clear();
            for (AllAppResponse.DataBean.AllBean item : data.getAll()) {
                // The mapper receives checkedApps, which was already refreshed above. That is why
                // the checked section is handled before the all-apps section.
                allApps.add(WorkLocalBeanMapper.toWorkAllLocalBean(item, checkedApps));
            }
            allAppAdapter.notifyDataSetChanged();
        }

        if (guideTargetView != null) {
            showGuide(guideTargetView);
        }
    }

    @Override
    public void showUnauthorized() {
        // Clears the stored session, opens the login screen and finishes the hosting activity.
        UserSession.clearUser();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }


    private View guideTargetView;
    Guide guideView;

    public void setEditState(WorkEditState state) {
        this.editState = state;
        // Passes the edit flag to the touch callback and the all-apps adapter. The module view
        // type is 1 in normal mode and 2 in edit mode. All three adapters are refreshed because
        // visibility and item modes change together.
        touchCallback.setEditable(editState != WorkEditState.NORMAL);
        allAppAdapter.setEditMode(editState != WorkEditState.NORMAL);
        mLlayoutHomepageAppNormal.setVisibility(editState == WorkEditState.NORMAL ? View.VISIBLE : View.GONE);
        mLlayoutHomepageAppEdit.setVisibility(editState == WorkEditState.NORMAL ? View.GONE : View.VISIBLE);
        if (editState == WorkEditState.NORMAL) {
            allAppAdapter.setModuleViewType(1);
        } else {
            allAppAdapter.setModuleViewType(2);
        }
        expandAdapter.notifyDataSetChanged();
        miniAdapter.notifyDataSetChanged();
        allAppAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkAppChangeEvent event) {
        // Delivered on the main thread, since removeCheckedApp changes lists that the adapters
        // show.
        removeCheckedApp(event.getPosion());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowGuideViewEvent event) {
        // Only stores the view. The guide is attempted at the next onViewCreated or showAllApps.
        guideTargetView = event.getTargetView();
    }


    public void removeCheckedApp(int position) {
        for (WorkAllLocalBean tmp : allApps) {
            for (WorkLocalBean subBean : tmp.getModules()) {
                // The id is read from checkedApps before the removal below. Doing the removal
                // first would compare against the following entry or run past the end of the list.
                if (subBean.getBean().getId().equals(checkedApps.get(position).getId())) {
                    subBean.setType(1);
                }
            }
        }
        // Modules matching the removed id are already reset to type 1 above, so the all-apps grid
        // can offer them again.
        checkedApps.remove(position);
        expandAdapter.notifyDataSetChanged();
        allAppAdapter.notifyDataSetChanged();
    }

    public void showGuide(View targetView) {
        // Returns unless the app's version code equals this exact constant.
        if (2017081519 != AppInfo.getVersionCode()) {
            return;
        }

        // The flag is written before the guide is shown, so it appears at most once even when both
        // onViewCreated and showAllApps reach this point.
        if (TrayPrefs.getBoolean(MyApplication.getInstance(), "invoice_guide", false)) {
            return;
        } else {
            TrayPrefs.putBoolean(MyApplication.getInstance(), "invoice_guide", true);
        }


        GuideBuilder builder = new GuideBuilder();
        // The overlay fills fl_work, dims with alpha 150 and cuts a circle around the target with
        // padding 10, and it dismisses itself on touch.
        builder.setTargetView(targetView).setFullingViewId(R.id.fl_work).setAlpha(150).setHighTargetCorner(60).setHighTargetPadding(10)
                .setAutoDismiss(true).setHighTargetGraphStyle(Component.CIRCLE).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new GuideComponent());
        guideView = builder.createGuide();
        // Asks the guide to check the target's position in the window before showing it over the
        // activity.
        guideView.setShouldCheckLocInWindow(true);

        guideView.show(getActivity());
    }


    @Override
    public BaseView getBaseView() {
        return this;
    }
}
