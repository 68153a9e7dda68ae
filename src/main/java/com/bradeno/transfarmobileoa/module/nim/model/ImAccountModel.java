package com.bradeno.transfarmobileoa.module.nim.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;

/**
 * Declares no members of its own; all behaviour comes from BaseModel.
 */
public class ImAccountModel extends BaseModel {
}
