/*
 * Mirrors one stored cart line plus the dp value. The DAO fills it through the setters after a
 * query and reads it through the getters to bind a write, so the fields must stay in step with the
 * cart_item columns. No method calculates anything: total, discount, shippingCost and the unit
 * values are only what a caller stored. Boxed Double fields stay null when unset, while int and
 * double fields read 0, so code that unboxes price, bv, indianPv, gstPercentage, discount or total
 * must check for null first.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A line of the cart_item table; CartItemDaoImpl binds and reads every field but dp, which comes with
 * the line from the server and is not stored.
 */
public class CartItem {
    /**
     * itemCode and qty are public as well as having accessors, so they can change without going
     * through the setters, and nothing here validates them.
     */
    public String itemCode;
    private String contactNo;
    /**
     * Nothing here compares qty with availableQty or reqQty, so any limit on the quantity must be
     * enforced by the caller.
     */
    public int qty;
    private String itemName;
    private Double price;
    private String image;
    private String videoLink;
    private String activityName;
    private String review;
    private Double bv;
    /**
     * uomId is an int and reads 0 when never set.
     */
    private int uomId;
    private String category2;
    private String category3;
    private String category4;
    private int availableQty;
    private String orderId;
    private int reqQty;
    private String stockStatus;
    private int deliveryPurchaseDuration;
    private String unitName;
    /**
     * unitPrice, unitWeight and shippingCost default to 0.0. Nothing multiplies them by qty here;
     * for example, unitPrice 20 with qty 3 leaves total at whatever was set.
     */
    private double unitPrice;
    private double unitWeight;
    private double shippingCost;
    private String note;
    private Double indianPv;
    /**
     * These are boxed so that a missing value can be told apart from 0; their getters return null
     * when unset.
     */
    private Double gstPercentage;
    private Double discount;
    private Double total;
    /**
     * dp is a primitive, so it reads 0.0 when never set. Because the DAO does not store it, a line
     * read back from cart_item has dp 0.0 until it is set again.
     */
    private double dp;

    public String getItemCode() { return itemCode; }
    public void setItemCode(String itemCode) { this.itemCode = itemCode; }
    public String getContactNo() { return contactNo; }
    public void setContactNo(String contactNo) { this.contactNo = contactNo; }
    public int getQty() { return qty; }
    public void setQty(int qty) { this.qty = qty; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public Double getPrice() { return price; }
    public void setPrice(Double price) { this.price = price; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getVideoLink() { return videoLink; }
    public void setVideoLink(String videoLink) { this.videoLink = videoLink; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getReview() { return review; }
    public void setReview(String review) { this.review = review; }
    public Double getBv() { return bv; }
    public void setBv(Double bv) { this.bv = bv; }
    public int getUomId() { return uomId; }
    public void setUomId(int uomId) { this.uomId = uomId; }
    public String getCategory2() { return category2; }
    public void setCategory2(String category2) { this.category2 = category2; }
    public String getCategory3() { return category3; }
    public void setCategory3(String category3) { this.category3 = category3; }
    public String getCategory4() { return category4; }
    public void setCategory4(String category4) { this.category4 = category4; }
    public int getAvailableQty() { return availableQty; }
    public void setAvailableQty(int availableQty) { this.availableQty = availableQty; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public int getReqQty() { return reqQty; }
    public void setReqQty(int reqQty) { this.reqQty = reqQty; }
    public String getStockStatus() { return stockStatus; }
    public void setStockStatus(String stockStatus) { this.stockStatus = stockStatus; }
    public int getDeliveryPurchaseDuration() { return deliveryPurchaseDuration; }
    public void setDeliveryPurchaseDuration(int deliveryPurchaseDuration) { this.deliveryPurchaseDuration = deliveryPurchaseDuration; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public double getUnitPrice() { return unitPrice; }
    public void setUnitPrice(double unitPrice) { this.unitPrice = unitPrice; }
    public double getUnitWeight() { return unitWeight; }
    public void setUnitWeight(double unitWeight) { this.unitWeight = unitWeight; }
    public double getShippingCost() { return shippingCost; }
    public void setShippingCost(double shippingCost) { this.shippingCost = shippingCost; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public Double getIndianPv() { return indianPv; }
    public void setIndianPv(Double indianPv) { this.indianPv = indianPv; }
    public Double getGstPercentage() { return gstPercentage; }
    public void setGstPercentage(Double gstPercentage) { this.gstPercentage = gstPercentage; }
    public Double getDiscount() { return discount; }
    public void setDiscount(Double discount) { this.discount = discount; }
    public Double getTotal() { return total; }
    public void setTotal(Double total) { this.total = total; }
    public double getDp() { return dp; }
    public void setDp(double dp) { this.dp = dp; }
}
