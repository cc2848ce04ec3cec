/*
 * Holds one order's header and its delivery invoices. Every field is read-only except
 * deliveryInvoices, whose setter lets a caller replace the whole list without touching the header.
 * The list stays null until it is filled or set, so callers must check it before iterating.
 */
package com.melmenex.b2c.nstoreb2c.orders;

import java.util.List;

/**
 * An order in detail: its status, the customer, the payment mode and the delivery invoices the
 * order was shipped in.
 */
public class SaleOrderDetail {

    private String orderStatus;
    private String customerName;
    private String customerPhone;
    private String email;
    private String paymentMode;
    private String comments;
    private List<DeliveryInvoice> deliveryInvoices;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getComments() {
        return comments;
    }

    public List<DeliveryInvoice> getDeliveryInvoices() {
        return deliveryInvoices;
    }

    public void setDeliveryInvoices(List<DeliveryInvoice> deliveryInvoices) {
        this.deliveryInvoices = deliveryInvoices;
    }
}
