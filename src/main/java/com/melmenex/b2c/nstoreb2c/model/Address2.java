/*
 * Mutable bean for one customer address, with plain getters and setters and no checks, so any
 * String field can be set to null and any int to any value. Being Serializable, the whole object,
 * every field included, can be written and restored through Java serialization.
 */
package com.melmenex.b2c.nstoreb2c.model;

import java.io.Serializable;

/**
 * A customer address, one row of customer_address. A new one has an empty type (the mark of a new
 * address) and an empty phone.
 */
public class Address2 implements Serializable {
    /**
     * Defaults to 0 until set, as do isDefault and active.
     */
    private int addressId;
    private String name;
    /**
     * Starts as the empty string rather than null, so getPhone on a new address returns "" until
     * setPhone runs; setPhone(null) can still make it null.
     */
    private String phone = "";
    /**
     * Kept as an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private int isDefault;
    private String customerType;
    /**
     * Empty by default, so a freshly made Address2 carries the new-address mark until
     * setAddressType replaces it.
     */
    private String addressType = "";
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String city;
    private String state;
    private String pincode;
    private String country;
    /**
     * An int flag like isDefault, and no setter restricts its range.
     */
    private int active;

    public int getAddressId() { return addressId; }
    public void setAddressId(int addressId) { this.addressId = addressId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getIsDefault() { return isDefault; }
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }
    public String getCustomerType() { return customerType; }
    public void setCustomerType(String customerType) { this.customerType = customerType; }
    public String getAddressType() { return addressType; }
    public void setAddressType(String addressType) { this.addressType = addressType; }
    public String getAddressLine1() { return addressLine1; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
    public String getAddressLine2() { return addressLine2; }
    public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }
    public String getAddressLine3() { return addressLine3; }
    public void setAddressLine3(String addressLine3) { this.addressLine3 = addressLine3; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getPincode() { return pincode; }
    public void setPincode(String pincode) { this.pincode = pincode; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public int getActive() { return active; }
    public void setActive(int active) { this.active = active; }
}
