/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package com.bradeno.transfarmobileoa.module.contactselect.bean;

public class ContactSelectFinishEvent {

}
