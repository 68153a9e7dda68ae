/*
 * The view type is Object, so any object can be attached and there are no contract callbacks to
 * call.
 */
package com.bradeno.transfarmobileoa.module.mine.presenter;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.mine.model.PersonalInfModel;

public class PersonInfPresenter extends BasePresenter<PersonalInfModel,Object>{
    public PersonInfPresenter() {
        super();
    }
}
