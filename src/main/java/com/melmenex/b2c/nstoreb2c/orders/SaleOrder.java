/*
 * Summary order row in which only orderStatus can be set, so a screen can update the status
 * locally while id, date and total stay as received.
 */
package com.melmenex.b2c.nstoreb2c.orders;

/**
 * One order of the user's order list (a row of the getmyorder reply). orderDate reads
 * "yyyy-MM-dd hh:mm:ss.SSS".
 */
public class SaleOrder {

    private String orderId;
    /**
     * orderDate is kept as text, so sorting or showing it needs parsing with the documented
     * pattern.
     */
    private String orderDate;
    private String orderStatus;
    private double total;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getTotal() {
        return total;
    }
}
