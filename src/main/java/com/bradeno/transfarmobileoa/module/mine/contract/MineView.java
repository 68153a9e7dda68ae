/*
 * Declares nothing beyond BaseView, so MinePresenter has no view callbacks to call.
 */
package com.bradeno.transfarmobileoa.module.mine.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public interface MineView extends BaseView{

}
