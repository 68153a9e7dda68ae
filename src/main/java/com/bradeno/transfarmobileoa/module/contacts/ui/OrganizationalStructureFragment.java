/*
 * Shows the organization tree as a flat list: each top-level department followed by its direct
 * children, with true passed to OrgBean for a top-level entry and false for a child. onCreateView
 * binds views, creates orgList, asks the presenter to load, then builds the RecyclerView adapter
 * over that list. Results arrive through showOrganizationalStructure, which refills orgList.
 * Tapping the organization header row opens DepartmentDetailActivity.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseFragment;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.adapter.OrganizationalStructureAdapter;
import com.bradeno.transfarmobileoa.module.contacts.contract.OrganizationalStructureContract;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrgBean;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;
import com.bradeno.transfarmobileoa.module.contacts.presenter.OrganizationalStructurePresenter;
import com.bradeno.transfarmobileoa.module.contacttree.ui.DepartmentDetailActivity;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构
 */

public class OrganizationalStructureFragment extends BaseFragment<OrganizationalStructurePresenter> implements OrganizationalStructureContract.View {

    @BindView(R.id.iv_bradeno)
    ImageView mIvBradeno;
    @BindView(R.id.rl_org_structure)
    RelativeLayout mRlOrgStructure;
    @BindView(R.id.rv_org_structure)
    RecyclerView mRvOrgStructure;

    /**
     * adapter is constructed with orgList, and showOrganizationalStructure changes orgList in
     * place and then notifies adapter.
     */
    OrganizationalStructureAdapter adapter;
    List<OrgBean> orgList;
    Unbinder unbinder;

    private void initData() {
        orgList = new ArrayList<>();
        // orgList must exist before the load starts, because the result handler clears and fills
        // it.
        mPresenter.loadOrganizationalStructure();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_organizational_structure, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        // initRecyclerView runs after initData because it needs orgList to build the adapter.
        initRecyclerView();
        initListener();
        return view;
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvOrgStructure.setLayoutManager(manager);
        adapter = new OrganizationalStructureAdapter(getActivity(),orgList);
        mRvOrgStructure.setAdapter(adapter);
    }

    private void initListener() {
        mRlOrgStructure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras.
                Intent intent = new Intent(getActivity(), DepartmentDetailActivity.class);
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
    public void showError(String error) {
        // Only a toast is shown; the list stays as it was.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void tokenInvalid() {
        // An invalid token clears the stored user, opens LoginActivity and finishes the host
        // activity.
        UserSession.clearUser();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showOrganizationalStructure(List<OrganizationalStructureResponse.DataBean> orgBeanList) {
        // orgList is emptied first, so each result replaces the previous entries instead of adding
        // to them.
        orgList.clear();
        if (orgBeanList != null && orgBeanList.size() > 0){
            for (OrganizationalStructureResponse.DataBean dataBean : orgBeanList) {
                // Example: one department with two children gives three entries. The department
                // comes first with true, then its two children with false, in the order received.
                orgList.add(new OrgBean(dataBean.getFdId(),dataBean.getFdName(),true));
                List<OrganizationalStructureResponse.DataBean.FdChildrensBean> childrenList = dataBean.getFdChildren();
                // Children may be null or empty; the department entry is still added.
                if (childrenList != null && childrenList.size() > 0){
                    for (OrganizationalStructureResponse.DataBean.FdChildrensBean childrenBean : childrenList) {
                        orgList.add(new OrgBean(childrenBean.getFdId(),childrenBean.getFdName(),false));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
