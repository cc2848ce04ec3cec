/*
 * Persists one GeoPoint in a private preferences file and reads it back. Each save overwrites the
 * same three keys, so only the latest point survives.
 */
package com.melmenex.b2c.nstoreb2c.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the latest location fix across runs in SharedPreferences, so the map can start there when
 * no live fix is at hand.
 */
public class RuntimeDataStore {

    private static final String PREFS_NAME = "runtime_data";
    private static final String KEY_LATITUDE = "geo_latitude";
    private static final String KEY_LONGITUDE = "geo_longitude";
    private static final String KEY_TIMESTAMP = "geo_timestamp";

    private final SharedPreferences preferences;

    public RuntimeDataStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored point with this one.
     */
    public void saveGeoPoint(GeoPoint geoPoint) {
        // Preferences have no double type, so each coordinate is stored as its exact 64-bit
        // pattern in a long and restored bit for bit by longBitsToDouble. apply writes to disk in
        // the background.
        preferences.edit()
                .putLong(KEY_LATITUDE, Double.doubleToLongBits(geoPoint.getLatitude()))
                .putLong(KEY_LONGITUDE, Double.doubleToLongBits(geoPoint.getLongitude()))
                .putString(KEY_TIMESTAMP, geoPoint.getTimestamp())
                .apply();
    }

    /**
     * @return the stored point, or null when none was saved yet
     */
    public GeoPoint loadGeoPoint() {
        // Both coordinates must be present; the timestamp is optional and may come back null.
        if (!preferences.contains(KEY_LATITUDE) || !preferences.contains(KEY_LONGITUDE)) {
            return null;
        }
        // The 0 defaults are never used, because the contains check above has already ensured both
        // keys exist.
        return new GeoPoint(Double.longBitsToDouble(preferences.getLong(KEY_LATITUDE, 0)),
                Double.longBitsToDouble(preferences.getLong(KEY_LONGITUDE, 0)),
                preferences.getString(KEY_TIMESTAMP, null));
    }
}
