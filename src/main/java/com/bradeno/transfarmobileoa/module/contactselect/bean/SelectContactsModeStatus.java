/*
 * Marker annotation for parameters that has no members and is kept only in source, so it is
 * discarded when compiled.
 */
package com.bradeno.transfarmobileoa.module.contactselect.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface SelectContactsModeStatus {
}
