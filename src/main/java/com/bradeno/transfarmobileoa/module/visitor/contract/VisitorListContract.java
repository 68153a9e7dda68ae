/*
 * Callbacks for the visitor list view: a loading state, the list data as
 * VisitorListResponse.DataBean, and an error message.
 */
package com.bradeno.transfarmobileoa.module.visitor.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;

/**
 * Contract: 访客列表
 */
public class VisitorListContract {
  public interface VisitorListView extends BaseView {
    void showLoading();
    void showList(VisitorListResponse.DataBean data);
    void showError(String message);
  }
}
