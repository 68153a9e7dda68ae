/*
 * Declares nothing beyond BaseView, so AboutUsPresenter has no screen-specific callbacks.
 */
package com.bradeno.transfarmobileoa.module.mine.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;

public interface AboutUsView extends BaseView{

}
