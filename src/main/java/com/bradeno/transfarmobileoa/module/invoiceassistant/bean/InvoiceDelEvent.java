package com.bradeno.transfarmobileoa.module.invoiceassistant.bean;

/**
 * Asks the common-invoices list to remove the invoice with this id.
 */
public class InvoiceDelEvent {
    private String id;

    public InvoiceDelEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
