/*
 * Callbacks for a visitor action view: success, failure with a message, and completion.
 */
package com.bradeno.transfarmobileoa.module.visitor.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

/**
 * Contract: 访客操作
 */
public class VisitorActionContract {
  public interface ActionView extends BaseView {
    void onSuccess();
    void onFailure(String message);
    void onComplete();
  }
}
