/*
 * Adds nothing to BaseModel, and its constructor only calls super.
 */
package com.bradeno.transfarmobileoa.module.mine.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;

public class MineModel extends BaseModel {
    public MineModel() {
        super();
    }


}
