/*
 * Walks a department tree one level at a time, caching each loaded Page by department id and
 * keeping one breadcrumb list of Labels that every page is given. openDept serves a cached page at
 * once and otherwise fetches the sub-tree through ContactTreeModel in loadDepartment, which
 * builds, returns and caches the page. navigateToLabel and goBack trim the breadcrumbs and return
 * pages from the cache. The singleton keeps cache, breadcrumbs and the top-level flag across uses,
 * so reset clears them before a new walk.
 */
package com.bradeno.transfarmobileoa.module.contactselect.navigator;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.callback.PageCallback;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactTreeResponse;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Dept;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Label;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Page;
import com.bradeno.transfarmobileoa.module.contacttree.model.ContactTreeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactTreeNavigator {


    private static class SingletonHolder {
        public static final ContactTreeNavigator INSTANCE = new ContactTreeNavigator();
    }

    public static ContactTreeNavigator getInstance() {
        return ContactTreeNavigator.SingletonHolder.INSTANCE;
    }

    private ContactTreeNavigator() {

    }

    /**
     * Filled only after a successful load, so navigateToLabel and goBack need the target
     * department to have been loaded before.
     */
    private Map<String, Page> pageCache = new HashMap<>();
    /**
     * One breadcrumb list for the whole walk; every page is handed this same list through
     * setLabels.
     */
    private List<Label> labels = new ArrayList<>();
    public  ContactTreeModel model = new ContactTreeModel();
    /**
     * True until the first uncached openDept; fillDepts reads it to decide how to number
     * department levels.
     */
    boolean topLevel = true;

    public void reset() {
        topLevel = true;
        pageCache.clear();
        labels.clear();
    }

    public void openDept(final Dept dept, String fdType, final PageCallback callback) {

        final String id = dept.getId();

        // Cache hit: push a label for this department and hand back the stored page without a
        // network call.
        if (pageCache.get(id) != null) {
            Page page = pageCache.get(id);

            Label l = new Label();
            l.setDeptID(id);
            l.setDeptName(dept.getName());
            labels.add(l);
            page.setLabels(labels);
            callback.onPageLoaded(page);
        } else {

            // With a null callback nothing is fetched, yet topLevel is still cleared below.
            if (callback != null) {
                loadDepartment(dept, fdType, callback);
            }

            // Cleared after the request is started; loadDepartment has already captured the old
            // value in wasTopLevel.
            topLevel = false;
        }
    }


    public void navigateToLabel(Label label, PageCallback callback) {
        // The label's department must be in pageCache; breadcrumbs after that label are dropped.
        Page page1 = pageCache.get(label.getDeptID());
        trimLabelsTo(label);
        page1.setLabels(labels);
        callback.onPageLoaded(page1);
    }

    public Page goBack(Page currentPage) {
        // Fewer than two labels means the page is the first one of the walk, so there is no parent
        // to return to.
        if (currentPage.getLabels().size() < 2) {
            return null;
        }

        // The second-to-last label is the parent: labels [A, B, C] give B, trim the breadcrumbs to
        // [A, B] and return B's cached page.
        Label prevPageLable = currentPage.getLabels().get(currentPage.getLabels().size() - 2);


        trimLabelsTo(prevPageLable);

        Page page = pageCache.get(prevPageLable.getDeptID());
        page.setLabels( labels);


        return page;
    }

    private void trimLabelsTo(Label label) {
        // Empty breadcrumbs: nothing to trim.
        if (labels.size() < 1) {
            return;
        }


        // Locates the label's department id in the breadcrumbs; if it is absent the list stays
        // unchanged.
        int index = -1;
        for (final Label l : labels) {
            if (label.getDeptID().equals(l.getDeptID())) {
                index = labels.indexOf(l);
            }
        }

        if (index == -1) {
            return;
        }

        // Keeps labels 0 through index inclusive, e.g. index 1 of [A, B, C] leaves [A, B];
        // refilling the same list object keeps the reference held by pages.
        List<Label> tmp = new ArrayList<>();
        for (int i=0;i < index + 1; i++) {

            tmp.add(labels.get(i));
        }

        labels.clear();

        labels.addAll(tmp);

    }


    public void loadDepartment(final Dept dept, String fdType, final PageCallback callback) {
        // Captured before the request, because openDept sets topLevel to false right after this
        // call.
        final boolean wasTopLevel = topLevel;
        model.fetchSubTree(UserSession.getUser().getSessionToken(), dept.getId(), fdType, new Callback<ContactTreeResponse>() {
            @Override
            public void onResponse(Call<ContactTreeResponse> call, Response<ContactTreeResponse> response) {

                ContactTreeResponse tree = response.body();
                // A null body, which Retrofit gives for non-success responses, is treated as
                // failure and nothing is cached.
                if (tree == null) {
                    callback.onLoadFailed();
                    return;
                }

                Page page = new Page();
                // First level: wasTopLevel passes -1, and fillDepts yields 0 whether topLevel is
                // still true (0) or already false (-1 + 1). A child of a dept with sortID 2 gets
                // 3.
                fillDepts(page, tree, wasTopLevel ? -1 : dept.getSortID());

                fillStaffs(page, tree);
                // The breadcrumb is appended only after a successful load.
                appendLabel(page, dept);

                callback.onPageLoaded(page);

                // The page is cached only after the callback has returned.
                pageCache.put(dept.getId(), page);

            }

            @Override
            public void onFailure(Call<ContactTreeResponse> call, Throwable t) {
                callback.onLoadFailed();
            }
        });
    }

    private void fillDepts(Page page, ContactTreeResponse tree, int sortId) {
        List<Dept> depts = new ArrayList<>();

        // Every department on one page gets the same sort value, one deeper than its parent.
        int sort = topLevel ? 0 : sortId + 1;
        for (ContactTreeResponse.DataBean.DeptArratyBean dept : tree.getData().getDeptArraty()) {
            Dept data = new Dept();
            data.setName(dept.getFdName());
            data.setId(dept.getFdId());
            data.setSortID(sort);
            depts.add(data);
        }
        page.setDepts(depts);
    }


    private void fillStaffs(Page page, ContactTreeResponse tree) {

        // The person array from the response is stored as it comes, without conversion.
        page.setStaffs(tree.getData().getPersonArray());
    }


    private void appendLabel(Page page, Dept dept) {


        Label label = new Label();
        label.setDeptID(dept.getId());
        label.setDeptName(dept.getName());
        labels.add(label);


        page.setLabels(labels);
    }


}
