/*
 * Member-less marker annotation for parameters; its source-only retention means it is gone after
 * compilation.
 */
package com.bradeno.transfarmobileoa.module.contactselect.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface SelectContactsTypeStatus {
}
