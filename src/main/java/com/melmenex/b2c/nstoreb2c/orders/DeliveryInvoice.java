/*
 * Invoice record filled by name from the order-details reply. Only status has a setter, so a
 * screen can change it locally while every amount, item and partner field stays as received.
 */
package com.melmenex.b2c.nstoreb2c.orders;

import java.util.List;

/**
 * One delivery of an order: the invoice (invoiceDate "yyyyMMdd", invoiceTime "HHmmss"), its
 * amounts and line items, its status, and the delivery partner with the PIN the customer gives
 * them on delivery.
 */
public class DeliveryInvoice {

    private long diKey;
    private String invoiceNo;
    /**
     * Date and time are kept apart as text. Joining them gives a string that sorts in time order,
     * because both formats are fixed-width with the largest unit first.
     */
    private String invoiceDate;
    private String invoiceTime;
    private String status;
    /**
     * The amounts are stored as received, and nothing here adds them up. A caller checking
     * totalAmount against subTotal, gstAmount, discountAmount and offerAmount must do its own
     * arithmetic.
     */
    private double subTotal;
    private double gstAmount;
    private double discountAmount;
    private double offerAmount;
    private double totalAmount;
    private String pinToDeliveryPartner;
    private String deliveryPartnerName;
    private String deliveryPartnerPhone;
    private String deliveryPartnerLocation;
    /**
     * diItems has no initializer, so it stays null when the reply carries no items; check it
     * before iterating.
     */
    private List<InvoiceItem> diItems;

    public long getDiKey() {
        return diKey;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getGstAmount() {
        return gstAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getOfferAmount() {
        return offerAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getPinToDeliveryPartner() {
        return pinToDeliveryPartner;
    }

    public String getDeliveryPartnerName() {
        return deliveryPartnerName;
    }

    public String getDeliveryPartnerPhone() {
        return deliveryPartnerPhone;
    }

    public String getDeliveryPartnerLocation() {
        return deliveryPartnerLocation;
    }

    public List<InvoiceItem> getDiItems() {
        return diItems;
    }
}
