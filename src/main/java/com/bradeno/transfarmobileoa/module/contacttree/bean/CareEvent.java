/*
 * An empty class with no fields or methods.
 */
package com.bradeno.transfarmobileoa.module.contacttree.bean;

public class CareEvent {
}
