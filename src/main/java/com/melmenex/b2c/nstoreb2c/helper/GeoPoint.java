/*
 * Immutable holder for a latitude, a longitude and an optional timestamp text. Its Parcelable
 * support writes the three fields in a fixed order and reads them back through CREATOR into the
 * three-argument constructor.
 */
package com.melmenex.b2c.nstoreb2c.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude and longitude, with the time of the fix (milliseconds since the epoch as text) when it
 * came from a location update. Parcelable, so it can be passed in a fragment's arguments.
 */
public class GeoPoint implements Parcelable {

    private final double latitude;
    private final double longitude;
    /**
     * Null when built with the two-argument constructor; writeString and readString carry that
     * null through a parcel.
     */
    private final String timestamp;

    public GeoPoint(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public GeoPoint(double latitude, double longitude, String timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is latitude, longitude, timestamp, and createFromParcel reads in this
        // same order, so the two must change together.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(timestamp);
    }

    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readDouble fills latitude and
            // the second fills longitude.
            return new GeoPoint(in.readDouble(), in.readDouble(), in.readString());
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
