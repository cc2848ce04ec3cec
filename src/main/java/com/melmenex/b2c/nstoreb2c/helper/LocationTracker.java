/*
 * Registers this object as a listener on the network and GPS providers and keeps the latest fix in
 * location, latitude and longitude. The constructor starts tracking at once. startTracking asks
 * the network provider first and seeds the fields from its last known fix. onLocationChanged then
 * replaces the fix and saves each new point, with a timestamp, to a RuntimeDataStore. stopTracking
 * unregisters the listener, and updates keep arriving until it runs.
 */
package com.melmenex.b2c.nstoreb2c.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.melmenex.b2c.nstoreb2c.App;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;

/**
 * <h1> LocationTracker used for tracking the current location.</h1>
 * <p>
 *
 * </p>
 * <b>Note:</b>
 * <dl>
 *  <dt>Location tracker is used for getting the current location and
 *  based on the enabled providers it uses the network and gps provider for tracking the current location.
 *  </dt>
 * </dl>
 *
 * @see LocationManager
 * @see android.content.Context
 */


public class LocationTracker implements LocationListener
{
    protected Context context;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Only ever set to true, once either provider is enabled; nothing here resets it to false.
     */
    boolean providerFound = false;
    /**
     * Stays null until a last known fix or an update arrives. Until then latitude and longitude
     * keep their default 0.0.
     */
    Location location;
    double latitude;
    protected RuntimeDataStore geoPointStore;
    protected LocationManager locationManager;
    double longitude;
    private AppLogger logger = new AppLogger();

    public LocationTracker(Context context)
    {
        this.context = context;
        startTracking(context);
    }

    public Location startTracking(Context context)
    {
        try
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Get GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Get network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // check if GPS or Network is enabled
            if (gpsEnabled || networkEnabled)
            {
                this.providerFound = true;
                if (networkEnabled)
                {
                    // Updates arrive at most about every 60000 ms and only after at least 10
                    // metres of movement.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                    Log.d("GPS Tracker Network ", "Network");
                    if (locationManager != null)
                    {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null)
                        {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // If GPS enabled, get latitude/longitude using GPS Services
                if (gpsEnabled)
                {
                    // GPS is used only when the network provider gave no last known fix. So with
                    // both providers enabled and a network fix present, GPS updates are never
                    // requested.
                    if (location == null)
                    {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                        Log.d("GPS Tracker Enabled", "GPS Enabled");
                        if (locationManager != null)
                        {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null)
                            {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }
        } catch (SecurityException | NullPointerException e)
        {
            e.printStackTrace();

        }
        return location;
    }


    /**
     * Unregisters this listener from every provider, so no more updates arrive.
     */
    public void stopTracking()
    {
        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Re-reads the value from location whenever a fix exists. Without one it returns the cached
     * field, which is 0.0 if no fix ever arrived.
     */
    public double getLatitude()
    {
        // location is the latest fix, from startTracking or from onLocationChanged.
        if (location != null)
        {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude()
    {
        if (location != null)
        {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    @Override
    public void onLocationChanged(Location newLocation)
    {
        if (newLocation != null)
        {
            // Replacing location here lets later getLatitude and getLongitude calls return this
            // newest fix instead of the start-up one.
            location = newLocation;
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
            logger.logInfo(new StringBuilder().append("GPS Tracker LOCATION RECEIVED : Lon - ").append(newLocation.getLongitude()).append(",Lat - ").append(newLocation.getLatitude()).toString());
            if (geoPointStore == null)
            {
                // The store is created lazily on the first update and uses the application
                // context, not the context given to the constructor.
                geoPointStore = new RuntimeDataStore(App.getAppContext());
            }
            if (geoPointStore != null)
            {
                // Every non-null update is persisted, so the store holds the most recent point for
                // later readers.
                geoPointStore.saveGeoPoint(new GeoPoint(latitude, longitude, currentTimestamp()));
            }
        }

    }

    @Override
    public void onProviderDisabled(String provider)
    {
        logger.logInfo("GPS Tracker " + "LOCATION Provider Disabled ");
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        logger.logInfo("GPS Tracker " + "LOCATION Provider Enabled " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        logger.logInfo("GPS Tracker Status Changed " + " provider - " + provider + " status - " + status);
    }

    /**
     * Returns the current time in milliseconds as a decimal string, the form passed into each
     * saved GeoPoint.
     */
    public static String currentTimestamp()
    {
        return String.valueOf(System.currentTimeMillis());
    }
}
