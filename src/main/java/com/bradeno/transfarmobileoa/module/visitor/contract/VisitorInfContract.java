/*
 * Callbacks for the visitor detail view: a loading state, the detail data, an error message, and
 * an invalid token.
 */
package com.bradeno.transfarmobileoa.module.visitor.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;

/**
 * Contract: 访客详情
 */
public class VisitorInfContract {
  public interface InfView extends BaseView {
    void showLoading();
    void showInfo(VisitorInfResponse.DataBean data);
    void error(String message);
    void tokenInvalid();
  }
}
