/*
 * Carries one checkout bill line exactly as its caller sets it. Nothing here computes GST, totals
 * or the price to charge, so gstValue and gstPercentage are never derived from each other or from
 * price.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * One line of the bill at checkout: the product, its prices (dp for distributors), GST and quantity.
 */
public class BillingDetails {
    private String productId;
    private String itemName;
    /**
     * price is a boxed Double and stays null until set, unlike dp and the GST fields, which
     * default to 0.0. Unboxing a null price throws NullPointerException.
     */
    private Double price;
    private double dp;
    private double gstValue;
    private double gstPercentage;
    /**
     * qty defaults to 0 until set, and nothing here rejects a negative value.
     */
    private int qty;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public Double getPrice() { return price; }
    public void setPrice(Double price) { this.price = price; }
    public double getDp() { return dp; }
    public void setDp(double dp) { this.dp = dp; }
    public double getGstValue() { return gstValue; }
    public void setGstValue(double gstValue) { this.gstValue = gstValue; }
    public double getGstPercentage() { return gstPercentage; }
    public void setGstPercentage(double gstPercentage) { this.gstPercentage = gstPercentage; }
    public int getQty() { return qty; }
    public void setQty(int qty) { this.qty = qty; }
}
