package com.bradeno.transfarmobileoa.base.father;

/**
 * What every screen contract extends; a presenter holds its screen through it.
 */
public interface BaseView {
}
