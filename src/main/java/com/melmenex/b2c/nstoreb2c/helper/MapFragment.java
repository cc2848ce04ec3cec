package com.melmenex.b2c.nstoreb2c.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * <h1>Map Fragment holds the map for selecting a location.</h1>
 * <p>
 * The map starts at the geo point passed in the arguments, else at the stored geo point, and at the
 * current location when location is available and the tracker has a fix. On each camera change the
 * address list of that lat long is fetched, the first address is shown in the address field and
 * kept in a {@link LocationStore}, which is handed to the activity on confirm.
 *
 * @see Geocoder
 */

public class MapFragment extends Fragment implements OnMapReadyCallback
{
    public TextView addressView;
    private View rootView;
    private OnAddressSelectedListener listener;
    private CoordinatorLayout coordinatorLayout;
    private GoogleMap googleMap;
    private AppLogger logger = new AppLogger();
    private MapView mapView;
    private RuntimeDataStore geoPointStore;
    private TextView confirmButton;
    private Geocoder geocoder;
    private List<Address> addresses;
    private LocationTracker locationTracker;
    private GeoPoint geoPoint;
    private LocationStore locationStore;

    /**
     * Hands the last geocoded address, if any, to the host activity, then pops the top back stack
     * entry.
     */
    public void finishSelection()
    {
        if (locationStore != null)
        {
            listener.onAddressSelected(locationStore);
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Interface to communicate with activity. Interface to contain and to identify the activity for
     * communicate.
     */
    public interface OnAddressSelectedListener
    {
        void onAddressSelected(LocationStore locationStore);
    }

    // for mapping the created activity for communicate in view.
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The host activity must implement OnAddressSelectedListener. Otherwise attaching
            // fails with ClassCastException.
            listener = (OnAddressSelectedListener) context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnAddressSelectedListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

    }

    // storing initial bundle values and
    // setting the content view for creating fragment.
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_address_map, container, false);
        Bundle bundle = getArguments();
        // The arguments bundle must be set. "areaGeo" may be missing, which leaves geoPoint null
        // and lets onMapReady fall back to the stored point.
        geoPoint = bundle.getParcelable("areaGeo");
        geoPointStore = new RuntimeDataStore(getContext());

        initViews(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * Initialising views with id's and onclick and other operations are held inside. The selection
     * is only confirmed when an address was found.
     *
     * @param view
     * @param savedInstanceState
     */

    private void initViews(View view, Bundle savedInstanceState)
    {

        this.rootView = view;
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinate_layout);
        addressView = (TextView) view.findViewById(R.id.profile_name);
        confirmButton = (TextView) view.findViewById(R.id.options);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirming is ignored while the field reads "Unknown", the text set when
                // geocoding found no usable address.
                if (!addressView.getText().toString().equalsIgnoreCase("Unknown"))
                {
                    finishSelection();
                }
            }
        });
        mapView = (MapView) view.findViewById(R.id.map);
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState)
    {
        // Address lines are returned in the device's default language.
        geocoder = new Geocoder(getContext(), Locale.getDefault());
        try
        {
            MapsInitializer.initialize(getActivity());
            mapView.a(savedInstanceState);
            mapView.getMapAsync(this);
            // The tracker is only created when location is available. onMapReady repeats the same
            // check before using it.
            if (LocationUtils.isLocationAvailable(getContext()))
            {

                locationTracker = new LocationTracker(getContext());
            }
        } catch (InflateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap)
    {

        this.googleMap = googleMap;

        // Priority: the argument point, then the stored point. Either is replaced by the current
        // location when location is available and the tracker has a fix.
        if (geoPoint == null)
        {
            geoPoint = geoPointStore.loadGeoPoint();
        }
        if (LocationUtils.isLocationAvailable(getContext()) && locationTracker.location != null)
        {
            geoPoint = new GeoPoint(locationTracker.getLatitude(), locationTracker.getLongitude());
            logger.logInfo("GPS Lat : " + locationTracker.getLatitude() + ", Lon " + locationTracker.getLongitude());
        }

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().a(false);
        googleMap.getUiSettings().b(false);

        //Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                getContext(), R.raw.style_json);

        googleMap.setMapStyle(style);
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
        {
            @Override
            public void onCameraChange(CameraPosition cameraPosition)
            {
                try
                {
                    // Runs on every camera change and asks for at most one result.
                    addresses = geocoder.getFromLocation(cameraPosition.target.latitude, cameraPosition.target.longitude, 1);
                    if (addresses != null && addresses.size() > 0)
                    {
                        final Address address = addresses.get(0);
                        String addressText = "";
                        // Joins the address lines with ", ". For example, lines "12 Main St" and
                        // "Springfield" give "12 Main St, Springfield". A max index of -1 means no
                        // lines, so the text stays empty and "Unknown" is shown.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                        {
                            addressText = (i > 0) ? addressText.concat(", ").concat(address.getAddressLine(i)) : addressText.concat(address.getAddressLine(i));
                        }
                        // The store is replaced even when the text is empty; the "Unknown" check
                        // then blocks confirming.
                        locationStore = new LocationStore();
                        locationStore.setAddress(addressText);
                        locationStore.setLocality(address.getLocality());
                        locationStore.setPostalCode(address.getPostalCode());
                        locationStore.setCountryCode(address.getCountryCode());
                        locationStore.setCountryName(address.getCountryName());
                        locationStore.setHasLatitude(address.hasLatitude());
                        locationStore.setLatitude(address.getLatitude());
                        locationStore.setHasLongitude(address.hasLongitude());
                        locationStore.setLongitude(address.getLongitude());
                        if (!TextUtils.isEmpty(addressText))
                        {
                            addressView.setText(addressText);
                        } else
                        {
                            addressView.setText("Unknown");
                        }
                    } else
                    {
                        addressView.setText("Unknown");
                    }
                } catch (IOException e)
                {
                    // When the geocoder fails, "Unknown" is shown, which blocks confirming the
                    // previous address.
                    addressView.setText("Unknown");
                    e.printStackTrace();
                }
            }
        });
        // The camera is moved only after the listener is set, so the first move already triggers a
        // lookup.
        showLocation(geoPoint);
    }

    private void showLocation(GeoPoint geoPoint)
    {

        if (geoPoint != null)
        {
            Double latitude = geoPoint.getLatitude();
            Double longitude = geoPoint.getLongitude();
            // The ranges are inclusive: latitude -90 to 90 and longitude -180 to 180.
            if (isValidLatitude(latitude.toString()) && isValidLongitude(longitude.toString()))
            {
                //Moved the camera to the user's location.
                LatLng myLocation = new LatLng(latitude, longitude);
                googleMap.a(CameraUpdateFactory.newLatLng(myLocation));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(myLocation, 16));
                if (LocationUtils.isLocationAvailable(getContext()))
                {
                    try
                    {
                        googleMap.a(true);
                    } catch (SecurityException ex)
                    {
                        // A SecurityException is caught, so the map still shows at the chosen
                        // point.
                        ex.printStackTrace();
                    }
                }
            }
        } else
        {
            logger.logInfo("GeoPoint : null");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.b(outState);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mapView.c();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mapView.a();
        setActionBarTitle("Select Location");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapView.b();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mapView.onDestroy();
        if (locationTracker != null)
        {
            locationTracker.stopTracking();
        }
    }

    // setting the actionbar title.
    public void setActionBarTitle(String title)
    {
        try
        {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.setTitle(title);
            }
        } catch (NullPointerException e)
        {
            // Reached when the fragment has no activity, for example after it was detached.
            logger.logSevere("ActionBar was not getting which returns null. " + e.getMessage());
        }
    }

    public static boolean isValidLatitude(String value)
    {
        // The value must be numeric, or parseDouble throws NumberFormatException. For example,
        // "91.0" gives false and "-90" gives true.
        Double latitude = Double.parseDouble(value);
        return (latitude == null) ? false : (latitude >= -90.0 && latitude <= 90.0);
    }

    public static boolean isValidLongitude(String value)
    {
        // The value must be numeric. For example, "180.0" gives true and "180.5" gives false.
        Double longitude = Double.parseDouble(value);
        return (longitude == null) ? false : (longitude >= -180.0 && longitude <= 180.0);
    }

}
