/*
 * saleOrder has no initializer, so getSaleOrder returns null when the reply lacks it.
 */
package com.melmenex.b2c.nstoreb2c.orders;

/**
 * The getDeepOrderDetails reply: one order with its delivery invoices under "saleOrder".
 */
public class SaleOrderResponse {

    private SaleOrderDetail saleOrder;

    public SaleOrderDetail getSaleOrder() {
        return saleOrder;
    }
}
