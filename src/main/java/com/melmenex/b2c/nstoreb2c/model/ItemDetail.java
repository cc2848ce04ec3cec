/*
 * Carries one catalogue item between the item table, the sync code and the screens. Every field is
 * set through a setter or an alias, and nothing is computed from another field. Some fields have
 * two writers: setDp and setDistributorPrice both write distributorPrice, setInStock and setAdded
 * both write added, and setValueFromFlag and setValue both write value, so whichever runs last
 * wins. Boxed Double fields read null when unset, while primitives read 0 or false.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A catalogue item of the item table, as ItemDaoImpl binds and reads it (distributorPrice is the dp
 * column; uom, uomType, uomMin, uomMax and uomIncrement hold the uom,
 * type, min, max and incr columns).
 */
public class ItemDetail {
    private String itemCode;
    private int count;
    private int uomId;
    private int cardCount;
    /**
     * quantity is public as well as having accessors, so writes can bypass setQuantity. count and
     * cardCount are separate counters, and nothing here ties them to it.
     */
    public int quantity;
    /**
     * total is never derived here. For example, price 50 and quantity 3 leave total at its last
     * set value, or 0.0 if it was never set.
     */
    private double total;
    private String itemName;
    private String productId;
    private String description;
    private String image;
    private String category;
    private double price;
    /**
     * price is a double but purchasedPrice is an int, so a fractional amount must be rounded or
     * truncated by the caller before setPurchasedPrice.
     */
    private int purchasedPrice;
    /**
     * added is also written by setInStock, so isAdded returns whichever of the two ran last.
     */
    private boolean added;
    /**
     * value is 1 or 0 when written through setValueFromFlag, but setValue accepts any int.
     */
    private int value;
    private String videoLink;
    private String rate;
    private String review;
    private Double bv;
    /**
     * distributorPrice is boxed, so getDistributorPrice returns null until setDistributorPrice or
     * setDp runs, and unboxing it earlier throws NullPointerException.
     */
    private Double distributorPrice;
    private Double indianPv;
    private Double gstPercentage;
    private Double discount;
    private String category2;
    private String category3;
    private String category4;
    private int deliveryPurchaseDuration;
    /**
     * uomMin, uomMax and uomIncrement are doubles while quantity is an int, and nothing here keeps
     * quantity within min and max or on a step.
     */
    private String uom;
    private String uomType;
    private double uomMin;
    private double uomMax;
    private double uomIncrement;
    private boolean savedLocally;

    public String getItemCode() { return itemCode; }
    public void setItemCode(String itemCode) { this.itemCode = itemCode; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getUomId() { return uomId; }
    public void setUomId(int uomId) { this.uomId = uomId; }
    public int getCardCount() { return cardCount; }
    public void setCardCount(int cardCount) { this.cardCount = cardCount; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public double getTotal() { return total; }
    public void setTotal(double total) { this.total = total; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getPurchasedPrice() { return purchasedPrice; }
    public void setPurchasedPrice(int purchasedPrice) { this.purchasedPrice = purchasedPrice; }
    public boolean isAdded() { return added; }
    public void setAdded(boolean added) { this.added = added; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getVideoLink() { return videoLink; }
    public void setVideoLink(String videoLink) { this.videoLink = videoLink; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getReview() { return review; }
    public void setReview(String review) { this.review = review; }
    public Double getBv() { return bv; }
    public void setBv(Double bv) { this.bv = bv; }
    public Double getDistributorPrice() { return distributorPrice; }
    public void setDistributorPrice(Double distributorPrice) { this.distributorPrice = distributorPrice; }
    public Double getIndianPv() { return indianPv; }
    public void setIndianPv(Double indianPv) { this.indianPv = indianPv; }
    public Double getGstPercentage() { return gstPercentage; }
    public void setGstPercentage(Double gstPercentage) { this.gstPercentage = gstPercentage; }
    public Double getDiscount() { return discount; }
    public void setDiscount(Double discount) { this.discount = discount; }
    public String getCategory2() { return category2; }
    public void setCategory2(String category2) { this.category2 = category2; }
    public String getCategory3() { return category3; }
    public void setCategory3(String category3) { this.category3 = category3; }
    public String getCategory4() { return category4; }
    public void setCategory4(String category4) { this.category4 = category4; }
    public int getDeliveryPurchaseDuration() { return deliveryPurchaseDuration; }
    public void setDeliveryPurchaseDuration(int deliveryPurchaseDuration) { this.deliveryPurchaseDuration = deliveryPurchaseDuration; }
    public String getUom() { return uom; }
    public void setUom(String uom) { this.uom = uom; }
    public String getUomType() { return uomType; }
    public void setUomType(String uomType) { this.uomType = uomType; }
    public double getUomMin() { return uomMin; }
    public void setUomMin(double uomMin) { this.uomMin = uomMin; }
    public double getUomMax() { return uomMax; }
    public void setUomMax(double uomMax) { this.uomMax = uomMax; }
    public double getUomIncrement() { return uomIncrement; }
    public void setUomIncrement(double uomIncrement) { this.uomIncrement = uomIncrement; }

    // The names the sync code uses for the item code, dp, isAdded and isValue; savedLocally is not stored.
    public String getCode() { return itemCode; }
    /**
     * Autoboxes into distributorPrice, so after setDp(120.5) getDistributorPrice() returns 120.5
     * rather than null.
     */
    public void setDp(double dp) { this.distributorPrice = dp; }
    /**
     * Writes the same field as setAdded: setInStock(true) makes isAdded() return true.
     */
    public void setInStock(boolean inStock) { this.added = inStock; }
    /**
     * setValueFromFlag(true) makes getValue() return 1; false makes it return 0.
     */
    public void setValueFromFlag(boolean flag) { this.value = flag ? 1 : 0; }
    public void setSavedLocally(boolean savedLocally) { this.savedLocally = savedLocally; }
}
