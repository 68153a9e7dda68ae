/*
 * Ties AboutUsModel to AboutUsView through BasePresenter and adds no behavior of its own; the
 * constructor only calls super.
 */
package com.bradeno.transfarmobileoa.module.mine.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.mine.contract.AboutUsView;
import com.bradeno.transfarmobileoa.module.mine.model.AboutUsModel;

public class AboutUsPresenter extends BasePresenter<AboutUsModel,AboutUsView>{
    public AboutUsPresenter() {
        super();
    }
}
