/*
 * Holder for the organization view interface, which extends BaseView to receive the DataBean list
 * of an OrganizationalStructureResponse, an error message, and a hide-loading call.
 */
package com.bradeno.transfarmobileoa.module.contactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;

import java.util.List;

public class OrganizationStructureContract {

    public interface OrganizationStructureView extends BaseView {
        void showOrganizations(List<OrganizationalStructureResponse.DataBean> organizations);
        void showError(String msg);
        void hideLoading();
    }
}
