/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.bean;

public class InvoiceRefreshEvent {
}
