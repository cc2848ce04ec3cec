/*
 * Holds one earnings bill only as text. Dates and amounts are strings, so any sum or sort of
 * entries must parse them first.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * One bill of the earnings list: its date, the bill and earned amounts as text, and a description.
 */
public class BillEntry {
    private String billDate;
    /**
     * The two amounts are public fields that have setters but no getters, so readers take them
     * straight from the fields.
     */
    public String billAmount;
    public String earningAmount;
    private String description;

    public String getBillDate() { return billDate; }
    public void setBillDate(String billDate) { this.billDate = billDate; }
    public void setBillAmount(String billAmount) { this.billAmount = billAmount; }
    public void setEarningAmount(String earningAmount) { this.earningAmount = earningAmount; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
