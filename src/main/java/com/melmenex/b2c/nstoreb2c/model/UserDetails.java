/*
 * Carries the logged-in user's row between the login table and the screens. Every field is text
 * that is set and read back as given, with no checks or parsing. contactNumber is a public field
 * as well as having accessors, so it can be written without setContactNumber.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * The logged-in user, one row of the login table.
 */
public class UserDetails {
    public String contactNumber;
    private String firstName;
    private String lastName;
    private String email;
    private String address;
    /**
     * The address is split across three fields that nothing here joins, so a caller showing the
     * full address must join them and skip null parts.
     */
    private String address2;
    private String address3;
    private String storeId;
    /**
     * status and statusMessage are separate text values, and nothing here keeps them consistent
     * with each other.
     */
    private String status;
    private String city;
    /**
     * pincode is text, so leading zeros are kept.
     */
    private String pincode;
    private String state;
    private String country;
    private String statusMessage;
    private String userType;
    /**
     * The password is held and returned by getPassword exactly as it was set.
     */
    private String password;
    /**
     * dpPriceThreshold is text, so a caller comparing it with a price must first parse it (for
     * example "500" into 500.0) and handle null or non-numeric text before doing so.
     */
    private String dpPriceThreshold;

    public String getContactNumber() { return contactNumber; }
    public void setContactNumber(String contactNumber) { this.contactNumber = contactNumber; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getAddress3() { return address3; }
    public void setAddress3(String address3) { this.address3 = address3; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPincode() { return pincode; }
    public void setPincode(String pincode) { this.pincode = pincode; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getStatusMessage() { return statusMessage; }
    public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getDpPriceThreshold() { return dpPriceThreshold; }
    public void setDpPriceThreshold(String dpPriceThreshold) { this.dpPriceThreshold = dpPriceThreshold; }
}
