/*
 * Shows the organization as a flat list built from a two-level department tree and offers an entry
 * row that opens the department detail screen. Each time the view is created, the presenter loads
 * the structure, and showDepartments turns the result into OrgBean rows for the adapter. A session
 * problem clears the user and returns to login.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrgBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;
import com.bradeno.transfarmobileoa.module.imcontactselect.adapter.OrgAdapter;
import com.bradeno.transfarmobileoa.module.imcontactselect.contract.OrganizationalStructureContract;
import com.bradeno.transfarmobileoa.module.imcontactselect.presenter.IMSelectOrganizationalStructurePresenter;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class IMSelectOrganizationalStructureFragment extends BaseFragment<IMSelectOrganizationalStructurePresenter>
        implements OrganizationalStructureContract.OrganizationalStructureView {
    /**
     * Created in initData and given to OrgAdapter in initRecycler. showDepartments refills it in
     * place.
     */
    List<OrgBean> orgs;
    OrgAdapter orgAdapter;
    Unbinder unbinder;
    @BindView(R.id.rv_org_structure)
    RecyclerView mRvOrgStructure;
    @BindView(R.id.iv_bradeno)
    ImageView mIvBradeno;
    @BindView(R.id.rl_org_structure)
    RelativeLayout mRlOrgStructure;


    private void initData() {
        orgs = new ArrayList<>();
        // The list is created before the load is requested, and initRecycler runs next with that
        // same list.
        mPresenter.loadOrganizationalStructure();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_select_organizational_structure, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initRecycler();
        initListeners();
        return view;
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRvOrgStructure.setLayoutManager(manager);
        orgAdapter = new OrgAdapter(getActivity(), orgs);
        mRvOrgStructure.setAdapter(orgAdapter);
    }

    private void initListeners() {
        mRlOrgStructure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IMSelectDepartmentDetailActivity.class);
                // No extras are sent, so the detail activity falls back to its built-in default
                // department.
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onUnauthorized() {
        // Clears the stored user, opens login and finishes the host activity.
        UserSession.clearUser();
        startActivity(new Intent(getActivity(),LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String errorMessage) {//error

    }

    @Override
    public void showDepartments(List<OrganizationalStructureResponse.DataBean> depts) {//success
        // Previous rows are always dropped first, so a reload replaces the list rather than
        // appending to it.
        orgs.clear();
        if (null == depts || depts.size() <= 0) {
            //todo 增加空界面
        } else {
            for (OrganizationalStructureResponse.DataBean dept : depts) {
                // Top-level departments are flagged true and children false, and each child row
                // follows its parent. For example, A with children a1 and a2, then B with none,
                // gives A(true), a1(false), a2(false), B(true).
                OrgBean org = new OrgBean(dept.getFdId(), dept.getFdName(), true);
                orgs.add(org);

                List<OrganizationalStructureResponse.DataBean.FdChildrensBean> childrens = dept.getFdChildren();
                if (null == childrens || childrens.size() <= 0) {
                    //没有下级则忽略
                } else {
                    for (OrganizationalStructureResponse.DataBean.FdChildrensBean children : childrens) {
                        OrgBean childOrg = new OrgBean(children.getFdId(), children.getFdName(), false);
                        orgs.add(childOrg);
                    }
                }
            }
            // Notifies after the whole list has been built.
            orgAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
