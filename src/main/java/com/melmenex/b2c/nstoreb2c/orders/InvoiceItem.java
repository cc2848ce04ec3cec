/*
 * Read-only line with getters only, filled from the reply. itemTotal is stored as received and
 * never derived here, so a caller comparing it with quantity times discountedRate must compute
 * that product itself.
 */
package com.melmenex.b2c.nstoreb2c.orders;

/**
 * One line of a delivery invoice: the item, the quantity, the rate after discount, the line total
 * and the GST percentage of the item.
 */
public class InvoiceItem {

    private String itemCode;
    private String productName;
    private int quantity;
    private double discountedRate;
    private double itemTotal;
    private double gstPercentage;

    public String getItemCode() {
        return itemCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getDiscountedRate() {
        return discountedRate;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }
}
