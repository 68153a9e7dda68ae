/*
 * View callbacks for hiding loading, showing an error message and handling an invalid token.
 */
package com.bradeno.transfarmobileoa.module.visitor.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * Contract: 出错及token失效的处理
 */
public interface VisitorTokenContract {
  interface TokenView extends BaseView{
    void hideLoading();
    void error(String message);
    void tokenInvalid();
  }
}
