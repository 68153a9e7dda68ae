/*
 * Declares what an organization-structure screen must handle: the department data list from the
 * server, a session rejected with code 401, and an error text.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;

import java.util.List;

public class OrganizationalStructureContract {

    public interface OrganizationalStructureView extends BaseView {

        void showDepartments(List<OrganizationalStructureResponse.DataBean> data);

        void onUnauthorized();

        void showError(String msg);
    }

}
