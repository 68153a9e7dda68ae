/*
 * Ties MineModel to MineView through BasePresenter and adds no behavior; the constructor only
 * calls super.
 */
package com.bradeno.transfarmobileoa.module.mine.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.mine.contract.MineView;
import com.bradeno.transfarmobileoa.module.mine.model.MineModel;

public class MinePresenter extends BasePresenter<MineModel,MineView> {

    public MinePresenter() {
        super();
    }


}
