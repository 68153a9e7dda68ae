/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.bradeno.transfarmobileoa.module.contactselect.bean;

public class SelectContactChangeEvent {

}
