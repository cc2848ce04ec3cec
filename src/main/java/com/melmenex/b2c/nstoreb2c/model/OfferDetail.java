/*
 * Gson fills every field except appliedKey by name from the reply. Only appliedKey can be changed
 * afterwards, and missing numeric keys read 0 while missing text keys read null.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * An offer of the offers list, read by Gson from the server's data.offerDetails (dates as yyyyMMdd);
 * appliedKey is the banner colour the app gives it.
 */
public class OfferDetail {
    private int offerKey;
    private String offerName;
    private String offerCode;
    /**
     * discountPercent and discountAmount are kept side by side, and nothing here chooses between
     * them or applies minPurchaseAmount.
     */
    private double discountPercent;
    private double discountAmount;
    private double minPurchaseAmount;
    private String comments;
    /**
     * validFrom and validTo stay as text. Because yyyyMMdd is fixed-width with the year first,
     * comparing the strings orders them by date, so January of a year sorts before February of
     * that year.
     */
    private String validFrom;
    private String validTo;
    private int appliedKey;

    public int getOfferKey() { return offerKey; }
    public String getOfferName() { return offerName; }
    public String getOfferCode() { return offerCode; }
    public double getDiscountPercent() { return discountPercent; }
    public double getDiscountAmount() { return discountAmount; }
    public double getMinPurchaseAmount() { return minPurchaseAmount; }
    public String getComments() { return comments; }
    public String getValidFrom() { return validFrom; }
    public String getValidTo() { return validTo; }
    public int getAppliedKey() { return appliedKey; }
    public void setAppliedKey(int appliedKey) { this.appliedKey = appliedKey; }
}
