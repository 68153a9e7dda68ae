/*
 * Shows the organizational structure for contact selection as one flat vertical list. On view
 * creation it binds the views, asks the presenter to load the structure for the session's calendar
 * contact type, and attaches an adapter over a list this fragment keeps. The presenter answers
 * through showOrganizations, which rewrites that same list in place and refreshes the adapter.
 * Tapping the structure row opens the department detail screen.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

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
import com.bradeno.transfarmobileoa.module.contactselect.adapter.OrgStructureAdapter;
import com.bradeno.transfarmobileoa.module.contactselect.contract.OrganizationStructureContract;
import com.bradeno.transfarmobileoa.module.contactselect.presenter.SelectOrganizationalStructurePresenter;
import com.bradeno.transfarmobileoa.module.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectOrganizationalStructureFragment extends BaseFragment<SelectOrganizationalStructurePresenter> implements OrganizationStructureContract.OrganizationStructureView {
    @BindView(R.id.rv_org_structure)
    RecyclerView mRvOrgStructure;
    @BindView(R.id.iv_bradeno)
    ImageView mIvBradeno;
    @BindView(R.id.rl_org_structure)
    RelativeLayout mRlOrgStructure;
    Unbinder unbinder;
    OrgStructureAdapter adapter;
    /**
     * Shared with the adapter: showOrganizations changes this exact instance, so assigning a new
     * list here would leave the adapter showing the old one.
     */
    List<OrgBean> orgList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_organizational_structure, container, false);
        // Binding must come before the init calls, because they read the bound views. initData
        // must also precede initRecyclerView, because the adapter is built over orgList.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initRecyclerView();
        initListeners();
        return view;
    }

    private void initData() {
        orgList = new ArrayList<>();
        mPresenter.loadOrganizationalStructure(UserSession.getCalendarContactType());
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRvOrgStructure.setLayoutManager(manager);
        adapter = new OrgStructureAdapter(getActivity(), orgList);
        mRvOrgStructure.setAdapter(adapter);
    }

    private void initListeners() {
        mRlOrgStructure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectDepartmentDetailActivity.class);
                // No extras are put on the intent, so the detail screen receives no department
                // from here.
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
    public void hideLoading() {
        UserSession.clearUser();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showOrganizations(List<OrganizationalStructureResponse.DataBean> dataBeans) {
        // Flattens the tree one level deep. Each top-level entry becomes a row with flag true,
        // followed by its direct children as rows with flag false, and only each item's id and
        // name are used. For example, A with children B and C, then D with none, gives A(true),
        // B(false), C(false), D(true).
        orgList.clear();
        if(dataBeans != null && dataBeans.size() > 0){
            for(OrganizationalStructureResponse.DataBean dataBean : dataBeans){
                orgList.add(new OrgBean(dataBean.getFdId(),dataBean.getFdName(),true));
                List<OrganizationalStructureResponse.DataBean.FdChildrensBean> fdChildren = dataBean.getFdChildren();
                if(fdChildren != null && fdChildren.size() > 0){
                    for(OrganizationalStructureResponse.DataBean.FdChildrensBean fdChildrensBean : fdChildren){
                        orgList.add(new OrgBean(fdChildrensBean.getFdId(),fdChildrensBean.getFdName(),false));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
