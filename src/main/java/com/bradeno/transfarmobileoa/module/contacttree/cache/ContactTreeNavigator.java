/*
 * Browses the department tree through one shared instance. It fetches a department's children
 * through ContactTreeModel and caches each built Page by department id. It also keeps one
 * breadcrumb trail of Labels, which grows when a department opens and is cut back on label taps or
 * back navigation. Results go out through PageCallback, and reset() returns everything to the root
 * state.
 */
package com.bradeno.transfarmobileoa.module.contacttree.cache;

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
    public ContactTreeModel model;

    private Map<String, Page> pageCache;

    /**
     * Breadcrumb trail; every page handed out gets its labels set from this one list.
     */
    private List<Label> labels;

    /**
     * True until an uncached department is opened; it decides between depth 0 and parent depth
     * plus one for fetched children.
     */
    boolean atRoot;

    public static ContactTreeNavigator getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private ContactTreeNavigator() {
        atRoot = true;
        pageCache = new HashMap<>();
        labels = new ArrayList<>();
        model = new ContactTreeModel();
    }

    public void reset() {
        atRoot = true;
        pageCache.clear();
        labels.clear();
    }

    /**
     * A cached department is served synchronously, with its label appended to the trail and atRoot
     * left as is. Otherwise the fetch starts and atRoot is cleared before its response arrives.
     */
    public void openDept(Dept dept, PageCallback callback) {
        String deptId = dept.getId();
        if (pageCache.get(deptId) != null) {
            Page cachePage = pageCache.get(deptId);
            Label label = new Label();
            label.setDeptID(deptId);
            label.setDeptName(dept.getName());
            labels.add(label);
            cachePage.setLabels(labels);
            callback.onPageLoaded(cachePage);
            return;
        } else {
            if (callback != null) {
                fetchDept(dept, callback);
            }
        }
        atRoot = false;
    }

    public void openLabel(Label label, PageCallback callback) {
        Page cachePage = pageCache.get(label.getDeptID());
        trimLabelsTo(label);
        cachePage.setLabels(labels);
        callback.onPageLoaded(cachePage);
    }

    /**
     * For a trail [A, B, C] the second-last label B is chosen, the trail becomes [A, B] and B's
     * cached page is returned; fewer than two labels gives null.
     */
    public Page goBack(Page page) {
        if (page.getLabels().size() < 2) {
            return null;
        }
        Label previousLabel = page.getLabels().get(page.getLabels().size() - 2);
        trimLabelsTo(previousLabel);

        Page cachePage = pageCache.get(previousLabel.getDeptID());
        cachePage.setLabels(labels);
        return cachePage;
    }

    /**
     * Keeps trail entries 0 through the matching dept id inclusive: for [A, B, C, D] and C,
     * cutPosition is 2 and [A, B, C] remains. An empty trail or no match changes nothing.
     */
    private void trimLabelsTo(Label label) {
        if (labels.size() < 1) {
            return;
        }
        int cutPosition = -1;
        for (Label l : labels) {
            if (label.getDeptID().equals(l.getDeptID())) {
                cutPosition = labels.indexOf(l);
            }
        }
        if (cutPosition == -1) {
            return;
        }

        List<Label> tempLabels = new ArrayList<>();
        for (int i = 0; i < cutPosition + 1; i++) {
            tempLabels.add(labels.get(i));
        }
        labels.clear();
        labels.addAll(tempLabels);
    }

    /**
     * The JVM creates INSTANCE once, through class initialisation, on the first getInstance()
     * call.
     */
    private static class InstanceHolder {
        public static final ContactTreeNavigator INSTANCE = new ContactTreeNavigator();
    }

    /**
     * On success this builds the page, appends its label, delivers it and then caches it by dept
     * id. An unsuccessful status or a transport failure calls onError and changes neither trail
     * nor cache.
     */
    public void fetchDept(final Dept dept, final PageCallback callback) {
        String sessionToken = UserSession.getUser().getSessionToken();
        String deptId = dept.getId();
        // Captured now, because openDept clears atRoot before the response arrives.
        final boolean fetchAtRoot = atRoot;
        model.fetchTree(sessionToken, deptId, new Callback<ContactTreeResponse>() {
            @Override
            public void onResponse(Call<ContactTreeResponse> call, Response<ContactTreeResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onError();
                    return;
                }
                ContactTreeResponse tree = response.body();
                Page page = new Page();
                // A parent sortID of -1 makes top-level children 0 once atRoot is already false.
                fillDepts(page, tree, fetchAtRoot ? -1 : dept.getSortID());
                fillStaffs(page, tree);
                addDeptLabel(page, dept);
                callback.onPageLoaded(page);
                pageCache.put(dept.getId(), page);
            }

            @Override
            public void onFailure(Call<ContactTreeResponse> call, Throwable t) {
                callback.onError();
            }
        });
    }

    /**
     * All children on one page share a sortID one above the parent's, so a parent at 2 gives 3;
     * while atRoot is true the value is 0. A null tree or data gives an empty list.
     */
    private void fillDepts(Page page, ContactTreeResponse tree, int sortID) {
        List<Dept> depts = new ArrayList<>();
        int tempSortId = 0;
        if (atRoot) {
            tempSortId = 0;
        } else {
            tempSortId = sortID + 1;
        }
        if (tree != null && tree.getData() != null) {
            for (ContactTreeResponse.DataBean.DeptArratyBean daBean : tree.getData().getDeptArraty()) {
                Dept dept = new Dept();
                dept.setName(daBean.getFdName());
                dept.setId(daBean.getFdId());
                dept.setSortID(tempSortId);
                depts.add(dept);
            }
        }
        page.setDepts(depts);
    }

    /**
     * With no data, the page's staffs are left unset.
     */
    private void fillStaffs(Page page, ContactTreeResponse tree) {
        if (tree != null && tree.getData() != null) {
            page.setStaffs(tree.getData().getPersonArray());
        }
    }

    private void addDeptLabel(Page page, Dept dept) {
        Label label = new Label();
        label.setDeptID(dept.getId());
        label.setDeptName(dept.getName());
        labels.add(label);
        page.setLabels(labels);
    }
}
