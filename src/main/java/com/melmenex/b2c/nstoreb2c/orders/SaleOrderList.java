/*
 * data has no initializer, so getData returns null when the reply lacks the key.
 */
package com.melmenex.b2c.nstoreb2c.orders;

import java.util.ArrayList;

/**
 * The getmyorder reply: the user's orders under "data".
 */
public class SaleOrderList {

    private ArrayList<SaleOrder> data;

    public ArrayList<SaleOrder> getData() {
        return data;
    }
}
