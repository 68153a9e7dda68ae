/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

public class RefreshVisitorListEvent {
}
