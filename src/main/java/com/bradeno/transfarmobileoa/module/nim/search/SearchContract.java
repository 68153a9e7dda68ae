/*
 * Declares the view side of the search screen: a page gets the result sections from the server
 * search, or an error message.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean;

import java.util.List;

public class SearchContract {

    public interface SearchResultView extends BaseView {
        void showResults(List<SearchResultResponseBean.DataBean> list);

        void showError(String msg);
    }
}
