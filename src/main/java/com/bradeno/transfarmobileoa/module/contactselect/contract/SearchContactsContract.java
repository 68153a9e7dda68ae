/*
 * Holder for the search view interface, which extends BaseView to receive one search-result
 * DataBean, an error message and a hide-loading call.
 */
package com.bradeno.transfarmobileoa.module.contactselect.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;

public class SearchContactsContract {

    public interface SearchContactsView extends BaseView {
        void showSearchResult(SearchContactsResultResponse.DataBean data);
        void showError(String msg);
        void hideLoading();
    }
}
