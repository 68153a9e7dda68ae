/*
 * Declares the view callbacks OrganizationalStructurePresenter uses: the list of DataBean entries
 * from the response, an error message, or tokenInvalid when the server answers with code 401.
 */
package com.bradeno.transfarmobileoa.module.contacts.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;

import java.util.List;

public class OrganizationalStructureContract {

    public interface View extends BaseView {

        void tokenInvalid();

        void showError(String msg);

        void showOrganizationalStructure(List<OrganizationalStructureResponse.DataBean> list);

    }

}
