package com.melmenex.b2c.nstoreb2c.helper;

import java.io.Serializable;

/**
 * <h1>Object which holds the selected location place of map into fields.</h1>
 * <p>
 * It stores the address fields by setter methods. The fields are static, so all objects share
 * the last stored address. It overrides Object's toString() method to return the formatted
 * address instead of the class name.
 */
public class LocationStore implements Serializable {

    /**
     * Every field is static, so all instances share one address. A new LocationStore does not
     * reset them, and a later store overwrites what earlier instances return. Static fields are
     * not serialized, so a deserialized instance reports whatever the fields hold in the current
     * process.
     */
    private static String address;
    private static boolean hasLatitude;
    private static double latitude;
    private static boolean hasLongitude;
    private static double longitude;
    private static String countryCode, countryName;
    private static String postalCode;
    private static String locality;

    public static void setLocality(String locality) {
        LocationStore.locality = locality;
    }

    public void setPostalCode(String postalCode) {
        LocationStore.postalCode = postalCode;
    }


    public void setCountryCode(String countryCode) {
        LocationStore.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        LocationStore.countryName = countryName;
    }

    public void setHasLatitude(boolean hasLatitude) {
        LocationStore.hasLatitude = hasLatitude;
    }

    public void setLatitude(double latitude) {
        LocationStore.latitude = latitude;
    }

    public void setHasLongitude(boolean hasLongitude) {
        LocationStore.hasLongitude = hasLongitude;
    }

    public void setLongitude(double longitude) {
        LocationStore.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the address stored in Object as text.
     *
     * @return -> Formatted address
     */
    @Override
    public String toString() {
        return address;
    }
}
