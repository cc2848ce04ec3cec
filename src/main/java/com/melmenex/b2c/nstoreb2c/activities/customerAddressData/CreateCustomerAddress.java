/*
 * Runs a form screen for adding or editing one customer address of the type given in the intent,
 * prefilled from the passed address and optionally filled from a point picked on a map. The static
 * isEditMode flag is set from the passed phone number in initViews. It then decides whether a
 * fresh Address2 is built, which endpoint is called and whether addr_id is sent. A save validates
 * the fields, builds JSON from the form and the logged-in user's record, and posts it through
 * ApiClient. On success the local defaults of that type are cleared when needed, the address is
 * stored in DatabaseHelper and the screen finishes with RESULT_OK. Back navigation pops an open
 * map first, otherwise it finishes with RESULT_CANCELED.
 */
package com.melmenex.b2c.nstoreb2c.activities.customerAddressData;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.helper.GeoPoint;
import com.melmenex.b2c.nstoreb2c.helper.LocationStore;
import com.melmenex.b2c.nstoreb2c.helper.LocationTracker;
import com.melmenex.b2c.nstoreb2c.helper.LocationUtils;
import com.melmenex.b2c.nstoreb2c.helper.MapFragment;
import com.melmenex.b2c.nstoreb2c.helper.RuntimeDataStore;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the save button and, as the map fragment's address listener, receives the
 * place the user picked so it can split it into the form fields.
 */
public class CreateCustomerAddress extends AppCompatActivity implements OnClickListener, MapFragment.OnAddressSelectedListener {
    /**
     * Shared by both location permission requests and matched again in onRequestPermissionsResult,
     * so the two requests must keep using this same value.
     */
    private static final int REQUEST_CODE_PERMISSION = 45;
    /**
     * Being static, the flag is shared by every instance of this screen in the process; onClick
     * and buildAddressJson both read it, and a successful update resets it to false.
     */
    public static boolean isEditMode;
    TextInputEditText nameInput;
    TextInputEditText mobileInput;
    TextInputEditText address1Input;
    TextInputEditText address2Input;
    TextInputEditText address3Input;
    TextInputEditText cityInput;
    TextInputEditText stateInput;
    TextInputEditText countryInput;
    TextInputEditText pincodeInput;
    Button saveButton;
    SwitchCompat defaultSwitch;
    /**
     * Read from the "addressType" extra; it picks the switch label and scopes the local count,
     * clear and save calls to one type.
     */
    String addressType = "";
    String title = "";
    /**
     * Comes from the "customerAddressData" extra; in add mode onClick replaces it with a new
     * Address2 before filling it from the form.
     */
    Address2 customerAddress;
    TextView titleText;
    DatabaseHelper addressDatabase;
    /**
     * Read from the "isDefault" extra with false as fallback; when true the default switch row is
     * hidden.
     */
    private Boolean isDefault;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog progressDialog;
    private UserPreferences sessionManager;
    private RuntimeDataStore locationHelper;
    /**
     * Starts as the point stored by RuntimeDataStore, or a fresh GPS fix when none is stored, and
     * is handed to the map as "areaGeo"; it can stay null when neither is available.
     */
    private GeoPoint geoLocation;
    private Toolbar toolbar;
    private LinearLayout defaultLayout;
    /**
     * Created only in initViews when no stored point exists and location is available, so
     * onDestroy must null-check it.
     */
    private LocationTracker gpsTracker;
    private String screenName = "";
    private AppLogger logger = new AppLogger();
    /**
     * Handles the server failure replies, either logging out on session errors or showing the
     * version alert.
     */
    final DialogHelper errorHandler = new DialogHelper();
    /**
     * Keeps only letters, digits, underscores and, once such a character has been kept,
     * whitespace; everything else is dropped from the typed or pasted text. For example, with
     * hasContent false the input " a-b c" becomes "ab c": the leading space goes because nothing
     * was kept yet, and the hyphen is never allowed.
     */
    InputFilter alphanumericFilter = new InputFilter() {
        // Survives between filter calls, so once content has been kept, later whitespace is
        // accepted even when it arrives in a separate call.
        boolean hasContent = false;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source resets the flag, so leading whitespace is dropped again until a
            // letter, digit or underscore is kept.
            if (source.equals("")) {
                hasContent = false;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char chr = source.charAt(i);
                if (Character.isLetterOrDigit(chr) || chr == '_') {
                    builder.append(chr);
                    hasContent = true;
                }
                if (Character.isWhitespace(chr) && hasContent) {
                    builder.append(chr);
                }
            }
            // The returned string replaces the whole source range start to end; an empty result
            // rejects all of it.
            return builder.toString();
        }
    };

    /**
     * Reads the extras before initViews, because initViews already uses customerAddress and
     * addressType. initHelpers runs afterwards, so the database helper exists only from the count
     * below onward.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_create_customer_address);
        addressType = getIntent().getStringExtra("addressType");
        title = getIntent().getStringExtra("title");
        customerAddress = (Address2) getIntent().getSerializableExtra("customerAddressData");
        isDefault = getIntent().getBooleanExtra("isDefault", false);
        screenName = getIntent().getStringExtra("scrName");
        initViews();
        initHelpers();


        // Number of locally stored addresses of this type; it drives both the forced default and
        // the visibility of the switch row.
        int addressCount = addressDatabase.countCustomerAddresses(addressType);
        // A passed address with an empty type, a caller asking for a default, and no stored
        // address of this type together force the switch on and lock it, so the first address
        // saved becomes the default.
        if (customerAddress.getAddressType().equalsIgnoreCase("") && isDefault && addressCount == 0) {
            defaultSwitch.setChecked(true);
            defaultSwitch.setEnabled(false);
        }


        // The row is hidden when the caller asks for a default, when no address of this type
        // exists, or when the only stored one is being edited. For example, addressCount 1 with
        // the title "Edit Address" hides it.
        if (isDefault || addressCount == 0) {
            defaultLayout.setVisibility(RelativeLayout.GONE);

        } else if (addressCount == 1 && title.equalsIgnoreCase("Edit Address")) {
            defaultLayout.setVisibility(RelativeLayout.GONE);
        }

        // An address that is already the default cannot be switched off from this screen, since
        // its row is hidden.
        if (customerAddress != null && customerAddress.getIsDefault() == 1) {
            defaultLayout.setVisibility(RelativeLayout.GONE);
        }

        setupToolbar(title);
    }

    /**
     * Puts the intent title back on the toolbar each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(title);
    }

    /**
     * The tracker started for the first map point stops its location updates with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpsTracker != null) {
            gpsTracker.stopTracking();
        }
    }

    /**
     * Binds the toolbar again and makes it the action bar on every call, then shows the back
     * arrow; onSupportNavigateUp routes that arrow through onBackPressed.
     */
    public void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Binds the form views, prefills them from the passed address, sets up the map tap on the
     * first address line, and finds a starting point for the map.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title);
        nameInput = (TextInputEditText) findViewById(R.id.et_del_cus_name);
        mobileInput = (TextInputEditText) findViewById(R.id.et_del_cus_mobile);
        address1Input = (TextInputEditText) findViewById(R.id.et_delivery_address1);
        address2Input = (TextInputEditText) findViewById(R.id.et_delivery_address2);
        address3Input = (TextInputEditText) findViewById(R.id.et_delivery_address3);

        cityInput = (TextInputEditText) findViewById(R.id.et_delivery_city);
        stateInput = (TextInputEditText) findViewById(R.id.et_delivery_state);
        countryInput = (TextInputEditText) findViewById(R.id.et_delivery_country);
        pincodeInput = (TextInputEditText) findViewById(R.id.et_delivery_pincode);

        saveButton = (Button) findViewById(R.id.btn_save_address);
        saveButton.setOnClickListener(this);
        defaultLayout = (LinearLayout) findViewById(R.id.layoutForDefault);
        defaultSwitch = (SwitchCompat) findViewById(R.id.switch_default_address);

        // EDIT DATA

        if (customerAddress != null) {


            // The phone length alone chooses the mode. A passed address with at least 10 phone
            // characters is treated as an edit, using the update endpoint and sending addr_id. A
            // shorter one, such as an empty phone on a blank address, is treated as an add.
            if (customerAddress.getPhone().length() < 10) {
                isEditMode = false;
            } else {
                isEditMode = true;
            }

            nameInput.setText(customerAddress.getName());
            mobileInput.setText(customerAddress.getPhone());
            address1Input.setText(customerAddress.getAddressLine1());
            address2Input.setText(customerAddress.getAddressLine2());
            address3Input.setText(customerAddress.getAddressLine3());

            cityInput.setText(customerAddress.getCity());
            stateInput.setText(customerAddress.getState());
            countryInput.setText(customerAddress.getCountry());
            pincodeInput.setText(customerAddress.getPincode());
            // The switch mirrors the stored flag: 1 means on, any other value means off.
            if (customerAddress.getIsDefault() == 1) {
                defaultSwitch.setChecked(true);
            } else {
                defaultSwitch.setChecked(false);
            }
        }

        // Any type equal to "billing", in any letter case, gets the billing wording; every other
        // type gets the delivery wording.
        if(addressType.equalsIgnoreCase("billing")) {
            titleText.setText("Make this as default billing address for your orders.");
        } else {
            titleText.setText("Make this as default delivery address for your orders.");
        }
        // Sets the switch to the state it already reports. CompoundButton ignores a setChecked
        // call that does not change the state, so this does not call the listener again.
        defaultSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    defaultSwitch.setChecked(true);
                } else {
                    defaultSwitch.setChecked(false);
                }
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.container);
        // Tints every compound drawable of the first address line, including the right-hand icon
        // that serves as the map button.
        tintDrawables(address1Input, R.color.colorPrimary);
        // With long press off, the field's text selection menu does not open from a long press.
        address1Input.setLongClickable(false);

        // A tap on the right-hand drawable opens the area picker
        address1Input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A release whose
                    // x lies within that drawable's width of the field's right edge counts as a
                    // tap on the icon; returning true consumes it, and any other touch falls
                    // through to normal editing.
                    if (event.getRawX() >= (address1Input.getRight() - address1Input.getCompoundDrawables()[2].getBounds().width())) {
                        hideKeyboard(v);
                        showAreaPicker();
                        return true;
                    }
                }
                return false;
            }
        });
        // A stored point is preferred, and a live tracker is started only when none exists. If
        // location is not available but services are on and permission is held, none of the
        // branches below applies and geoLocation stays null.
        locationHelper = new RuntimeDataStore(getBaseContext());
        geoLocation = locationHelper.loadGeoPoint();
        if (geoLocation == null) {
            if (LocationUtils.isLocationAvailable(CreateCustomerAddress.this)) {
                gpsTracker = new LocationTracker(getBaseContext());
                geoLocation = new GeoPoint(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            } else if (!LocationUtils.isLocationEnabled()) {
                LocationUtils.showLocationDialog(CreateCustomerAddress.this);
            } else if (!LocationUtils.hasLocationPermission(CreateCustomerAddress.this)) {
                // On KitKat and later both location permissions are requested with
                // REQUEST_CODE_PERMISSION; on older versions the location dialog is shown instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ActivityCompat.requestPermissions(CreateCustomerAddress.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
                } else {
                    LocationUtils.showLocationDialog(CreateCustomerAddress.this);
                }
            }
        }
    }

    /**
     * Runs after initViews, so addressDatabase, sessionManager and progressDialog are null during
     * view setup.
     */
    private void initHelpers() {
        addressDatabase = new DatabaseHelper(this);
        sessionManager = new UserPreferences(this);
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Unset positions in getCompoundDrawables come back as null and are skipped; SRC_IN keeps each
     * icon's shape but paints it fully in the given color.
     */
    private void tintDrawables(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Opens the map in the container with geoLocation, which may be null, under "areaGeo". When
     * location is not available it follows the same order of checks as initViews: the settings
     * dialog if services are off, otherwise a permission request.
     */
    public void showAreaPicker() {
        if (LocationUtils.isLocationAvailable(CreateCustomerAddress.this)) {
            MapFragment mapFragment = new MapFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("areaGeo", geoLocation);
            mapFragment.setArguments(bundle);
            replaceFragment(R.id.container, mapFragment);
        } else if (!LocationUtils.isLocationEnabled()) {
            LocationUtils.showLocationDialog(CreateCustomerAddress.this);
        } else if (!LocationUtils.hasLocationPermission(CreateCustomerAddress.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ActivityCompat.requestPermissions(CreateCustomerAddress.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
            } else {
                LocationUtils.showLocationDialog(CreateCustomerAddress.this);
            }
        }
    }

    /**
     * A missing input service or window token only gets logged, so the map can still open.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.i("CreateCustomerAddress", "No Keyboard available. " + e.getLocalizedMessage());
        }
    }

    /**
     * Tags the fragment with its class name and adds it to the back stack. onBackPressed relies on
     * that single entry to pop the map instead of finishing the screen.
     */
    public void replaceFragment(int containerId, Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(containerId, newFragment, newFragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Splits the picked address on commas: the last three parts are country, "state plus pin" and
     * city, and the rest go to the three address lines. For example, "a, b, c, d, e, City, State
     * 123456, Nation" gives line1 "a ,  b", line2 " c ,  d", line3 " e", city " City", state "
     * State ", and pin "123456". Parts are not trimmed here; onClick trims them on save.
     */
    @Override
    public void onAddressSelected(LocationStore location) {
        if (location != null) {
            String addressString = location.getAddress();
            if (!TextUtils.isEmpty(addressString)) {
                String[] addressArray = addressString.split(",");
                int length = addressArray.length;

                // At least three parts are needed to read country, state and city; with fewer, no
                // field is touched.
                if (length > 2) {
                    String country = addressArray[length - 1];
                    String state = addressArray[length - 2];
                    String city = addressArray[length - 3];

                    StringBuilder addressLine1 = new StringBuilder("");
                    StringBuilder addressLine2 = new StringBuilder("");
                    StringBuilder addressLine3 = new StringBuilder("");
                    String pinCode, sState;

                    for (int i = 0; i < (addressArray.length - 3); i++) {

                        if (i < 2) {
                            if (addressLine1.length() > 0) {
                                addressLine1.append(" , ");
                            }
                            addressLine1.append(addressArray[i]);


                        } else if (i < 4) {
                            if (addressLine2.length() > 0) {
                                addressLine2.append(" , ");
                            }

                            addressLine2.append(addressArray[i]);

                        } else {
                            if (addressLine3.length() > 0) {
                                addressLine3.append(" , ");
                            }
                            addressLine3.append(addressArray[i]);
                        }
                    }

                    String sAddressLine1 = addressLine1.toString();
                    String sAddressLine2 = addressLine2.toString();
                    String sAddressLine3 = addressLine3.toString();

                    // The state part ends with the six-digit pin code
                    int stateLength = state.length();
                    // A state part of five characters or fewer leaves every field unchanged,
                    // because the six-character pin could not be cut from it.
                    if (stateLength <= 5) {
                        return;
                    }

                    // The last six characters become the pin whether or not they are digits. A
                    // state part of exactly six characters gives the whole part as pin and an
                    // empty state.
                    pinCode = state.substring((stateLength - 6), stateLength);
                    sState = state.substring(0, (stateLength - 6));

                    address1Input.setText(sAddressLine1);
                    address2Input.setText(sAddressLine2);
                    address3Input.setText(sAddressLine3);

                    cityInput.setText(city);
                    stateInput.setText(sState);
                    countryInput.setText(country);
                    pincodeInput.setText(pinCode);

                }
            }

        }
    }

    /**
     * Only the first result, the coarse location permission, is examined; a grant does nothing
     * further, so the user taps the map icon again. When the system would show a rationale, the
     * snackbar appears only if location services are off. Otherwise, for example after the user
     * chose not to be asked again, a snackbar offers the settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(CreateCustomerAddress.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (!LocationUtils.isLocationEnabled()) {
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "XPress location access denied.", "APP SETTINGS", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LocationUtils.openLocationSettings(CreateCustomerAddress.this);
                            }
                        });
                    }
                } else {
                    SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Allow App to access device location.", "PROCEED", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LocationUtils.openLocationSettings(CreateCustomerAddress.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles only the save button. It validates the form, fills the address from the fields, and
     * posts it to the add or update endpoint depending on isEditMode.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_save_address:

                if (validateForm()) {
                    // Disabled so a second tap cannot send another request while this one runs;
                    // every exit path below enables it again.
                    saveButton.setEnabled(false);

                    // In add mode a blank object replaces the passed one, so no id or other field
                    // carries over from it. In edit mode the passed object is changed in place and
                    // keeps its addr_id.
                    if (!isEditMode) {
                        customerAddress = new Address2();
                    }

                    // Choosing default flags the new record default; the other defaults of this
                    // type are cleared (clearDefaultAddress) only once the server has saved it.
                    if (defaultSwitch.isChecked()) {

                        customerAddress.setIsDefault(1);
                    } else {
                        // Turning default off is allowed only when countActiveAddresses reports
                        // more than zero for this type; at zero the save stops here with a
                        // message.
                        int activeAddressCount = addressDatabase.countActiveAddresses(addressType);
                        if (activeAddressCount > 0) {
                            customerAddress.setIsDefault(0);
                        } else {
                            Toast.makeText(this, "Please maintain one default address.", Toast.LENGTH_SHORT).show();
                            saveButton.setEnabled(true);
                            return;
                        }
                    }

                    // Customer type is always sent empty. Phone and pincode are stored as typed,
                    // while the other text fields are trimmed.
                    customerAddress.setAddressType(addressType);
                    customerAddress.setCustomerType("");
                    customerAddress.setName(nameInput.getText().toString().trim());
                    customerAddress.setPhone(mobileInput.getText().toString());
                    customerAddress.setAddressLine1(address1Input.getText().toString().trim());
                    customerAddress.setAddressLine2(address2Input.getText().toString().trim());
                    customerAddress.setAddressLine3(address3Input.getText().toString().trim());
                    customerAddress.setCity(cityInput.getText().toString().trim());
                    customerAddress.setState(stateInput.getText().toString().trim());
                    customerAddress.setCountry(countryInput.getText().toString().trim());
                    customerAddress.setPincode(pincodeInput.getText().toString());
                    customerAddress.setActive(1);
                    //RUN server api here
                    ApiClient apiClientService = ApiClient.getInstance(CreateCustomerAddress.this);
                    // On success the edited object goes back with RESULT_OK, the local copy is
                    // saved and the edit flag is cleared.
                    if (isEditMode) {
                        // The update call sends the edited address as JSON, including addr_id,
                        // together with the session parameters from AppHelperUtils.
                        apiClientService.sendAuthRequest(Request.Method.POST, ApiEndpoints.updateAddressUrl, buildAddressJson(customerAddress), AppHelperUtils.buildSessionParams(CreateCustomerAddress.this),
                                new ApiClient.ResponseCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // Enabled again on every server reply before parsing, so a
                                        // failure reply also leaves the form usable.
                                        saveButton.setEnabled(true);
                                        Log.e("update address : ", "" + response);
                                        try {
                                            // A missing "status" or "statusmessage" key throws
                                            // JSONException, which the catch below handles by
                                            // re-enabling the button.
                                            String responseStatus = response.getString("status");
                                            String responseMsg = response.getString("statusmessage");

                                            if (responseStatus.equalsIgnoreCase("success")) {
                                                isEditMode = false;
                                                if (customerAddress.getIsDefault() == 1) {
                                                    // Clearing runs before saving, so the address just
                                                    // saved as default is not cleared along with the
                                                    // older defaults of its type.
                                                    addressDatabase.clearDefaultAddress(addressType);
                                                }
                                                addressDatabase.saveCustomerAddress(customerAddress);
                                                Intent  intent = new Intent();
                                                intent.putExtra("customerAddressData", customerAddress);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else if (responseStatus.trim().equalsIgnoreCase("Failure")) {
                                                // Session errors log out, and statuscode 5 shows the
                                                // version alert. Any other failure leaves the screen
                                                // open with the button enabled again.
                                                if (responseMsg.equalsIgnoreCase("Session Expired.") || responseMsg.equalsIgnoreCase("User does not exist") || responseMsg.equalsIgnoreCase("Not an active user.")) {
                                                    errorHandler.showSessionErrorAndLogout(CreateCustomerAddress.this, responseMsg);
                                                } else {
                                                    // The "statuscode" key is optional; only the value 5
                                                    // triggers the version alert, and other codes show
                                                    // nothing.
                                                    if(response.has("statuscode")) {
                                                        int responseCode = response.getInt("statuscode");
                                                        if (responseCode == 5) {
                                                            errorHandler.showVersionNotSupportedAlert(CreateCustomerAddress.this);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            saveButton.setEnabled(true);
                                            e.printStackTrace();
                                        }
                                    }

                                    // The form stays open with what was entered, so the user can try again.
                                    @Override
                                    public void onError(VolleyError error) {
                                        saveButton.setEnabled(true);
                                        Toast.makeText(CreateCustomerAddress.this, "There is some internet problem.Try again after sometimes.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    } else {
                        // The add call omits addr_id, because isEditMode is false in this branch
                        // when buildAddressJson runs.
                        apiClientService.sendAuthRequest(Request.Method.POST, ApiEndpoints.addAddressUrl, buildAddressJson(customerAddress), AppHelperUtils.buildSessionParams(CreateCustomerAddress.this),
                                new ApiClient.ResponseCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        saveButton.setEnabled(true);
                                        Log.e("insert address : ", "" + response);
                                        try {
                                            String responseStatus = response.getString("status");
                                            String responseMsg = response.getString("statusmessage");

                                            if (responseStatus.equalsIgnoreCase("success")) {
                                                // The id assigned by the server is stored on the
                                                // object before the local save, so the local row
                                                // carries the server id.
                                                int addressId = response.getInt("addr_id");
                                                customerAddress.setAddressId(addressId);
                                                if (customerAddress.getIsDefault() == 1) {
                                                    addressDatabase.clearDefaultAddress(addressType);
                                                }
                                                addressDatabase.saveCustomerAddress(customerAddress);
                                                // The caller receives whatever getCustomerAddress
                                                // returns for the type "delivery", looked up after
                                                // the save.
                                                Address2 result = addressDatabase.getCustomerAddress("delivery");
                                                Intent intent = new Intent();
                                                intent.putExtra("customerAddressData", result);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }  else if (responseStatus.trim().equalsIgnoreCase("Failure")) {
                                                if (responseMsg.equalsIgnoreCase("Session Expired.") || responseMsg.equalsIgnoreCase("User does not exist") || responseMsg.equalsIgnoreCase("Not an active user.")) {
                                                    errorHandler.showSessionErrorAndLogout(CreateCustomerAddress.this, responseMsg);
                                                } else {
                                                    if(response.has("statuscode")) {
                                                        int responseCode = response.getInt("statuscode");
                                                        if (responseCode == 5) {
                                                            errorHandler.showVersionNotSupportedAlert(CreateCustomerAddress.this);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            saveButton.setEnabled(true);
                                            e.printStackTrace();
                                        }
                                    }

                                    // Same as the update path: the button is enabled again and the
                                    // entered data stays in the form for a retry.
                                    @Override
                                    public void onError(VolleyError error) {
                                        saveButton.setEnabled(true);
                                        Toast.makeText(CreateCustomerAddress.this, "There is some internet problem.Try again after sometimes.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                }
                break;
        }
    }

    /**
     * Sends the toolbar arrow through onBackPressed, so an open map is closed before the screen
     * itself finishes.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, showing a toast and
     * moving focus to that field. The emptiness checks trim the text, while the length checks for
     * name, address, city, state and country count it untrimmed; for example " a" passes the name
     * length check with 2 characters.
     */
    public boolean validateForm() {
        // Name
        if (nameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter customer name", Toast.LENGTH_SHORT).show();
            nameInput.requestFocus();
            return false;
        }

        if(nameInput.getText().toString().length() < 2) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct customer name", Toast.LENGTH_SHORT).show();
            nameInput.requestFocus();
            return false;
        }

        // Mobile
        if (mobileInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter customer mobile number", Toast.LENGTH_SHORT).show();
            mobileInput.requestFocus();
            return false;
        }

        // A mobile number needs at least 10 characters after trimming; there is no upper limit
        // here.
        if (mobileInput.getText().toString().trim().length() < 10) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct customer mobile number", Toast.LENGTH_SHORT).show();
            mobileInput.requestFocus();
            return false;
        }

        if (!isValidPhone(mobileInput.getText().toString())) {
            Toast.makeText(CreateCustomerAddress.this, "Enter valid phone number", Toast.LENGTH_SHORT).show();
            mobileInput.requestFocus();
            return false;
        }

        // Address 1
        if (address1Input.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter address", Toast.LENGTH_SHORT).show();
            address1Input.requestFocus();
            return false;
        }

        if(address1Input.getText().toString().length() < 5) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct address", Toast.LENGTH_SHORT).show();
            address1Input.requestFocus();
            return false;
        }

        // City
        if (cityInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter city", Toast.LENGTH_SHORT).show();
            cityInput.requestFocus();
            return false;
        }

        if(cityInput.getText().toString().length() < 2) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct city", Toast.LENGTH_SHORT).show();
            cityInput.requestFocus();
            return false;
        }

        // After trimming, city may contain only ASCII letters and spaces, so digits, hyphens and
        // accented letters are rejected; state and country below use the same rule.
        if(!cityInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct city", Toast.LENGTH_SHORT).show();
            cityInput.requestFocus();
            return false;
        }

        // State
        if (stateInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter state", Toast.LENGTH_SHORT).show();
            stateInput.requestFocus();
            return false;
        }

        if(stateInput.getText().toString().length() < 2) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct state", Toast.LENGTH_SHORT).show();
            stateInput.requestFocus();
            return false;
        }

        if(!stateInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct state", Toast.LENGTH_SHORT).show();
            stateInput.requestFocus();
            return false;
        }

        // Country
        if (countryInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter country", Toast.LENGTH_SHORT).show();
            countryInput.requestFocus();
            return false;
        }

        if(countryInput.getText().toString().length() < 2) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct country", Toast.LENGTH_SHORT).show();
            countryInput.requestFocus();
            return false;
        }

        if(!countryInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct country", Toast.LENGTH_SHORT).show();
            countryInput.requestFocus();
            return false;
        }

        // Pin Code
        if (pincodeInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(CreateCustomerAddress.this, "Enter pincode", Toast.LENGTH_SHORT).show();
            pincodeInput.requestFocus();
            return false;
        }

        // At least six characters after trimming are required; digits-only and a maximum length
        // are not enforced here.
        if(pincodeInput.getText().toString().trim().length() < 6) {
            Toast.makeText(CreateCustomerAddress.this, "Enter correct pincode", Toast.LENGTH_SHORT).show();
            pincodeInput.requestFocus();
            return false;
        }

        // Rejects a pin made of one digit repeated six times, from 000000 to 999999.
        if(pincodeInput.getText().toString().trim().equals("000000") || pincodeInput.getText().toString().equals("111111") ||
                pincodeInput.getText().toString().equals("222222") || pincodeInput.getText().toString().equals("333333") ||
                pincodeInput.getText().toString().equals("444444") || pincodeInput.getText().toString().equals("555555") ||
                pincodeInput.getText().toString().equals("666666") || pincodeInput.getText().toString().equals("777777") ||
                pincodeInput.getText().toString().equals("888888") || pincodeInput.getText().toString().equals("999999") ) {
            pincodeInput.requestFocus();
            Toast.makeText(this, "Enter correct Pin Code", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Rejects only a value made entirely of ASCII letters; anything else passes if it is at least
     * 10 characters long. For example, "98765abcde" is accepted because it is not letters only.
     */
    private boolean isValidPhone(String phone) {
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            return (phone.length() >= 10);
        }
        return false;
    }

    /**
     * Builds the request body from the address plus the contact number and store id of the user
     * found by the session's contact number. If no user is found, both stay null, and
     * JSONObject.put with a null value leaves those keys out. A JSONException is only printed, and
     * the object filled so far is returned.
     */
    public JSONObject buildAddressJson(Address2 addressData) {
        JSONObject addressJson = new JSONObject();
        try {
            UserPreferences session = new UserPreferences(CreateCustomerAddress.this);
            String contactNumber = session.getContactNo();
            UserDetails userDetails = addressDatabase.findLogin(contactNumber);

            String storeId = null;
            String phoneNo = null;

            if (userDetails != null) {
                phoneNo = userDetails.getContactNumber();
            }

            if (userDetails != null) {
                storeId = userDetails.getStoreId();
            }

            // addr_id identifies the row to update, so it is sent only in edit mode; the add
            // endpoint gets the id back in its reply.
            if (isEditMode) {
                addressJson.put("addr_id", addressData.getAddressId());
            }
            addressJson.put("addr_type", addressData.getAddressType());
            addressJson.put("name", addressData.getName());
            addressJson.put("phone", addressData.getPhone());
            addressJson.put("addr1", addressData.getAddressLine1());
            addressJson.put("addr2", addressData.getAddressLine2());
            addressJson.put("addr3", addressData.getAddressLine3());
            addressJson.put("city", addressData.getCity());
            addressJson.put("state", addressData.getState());
            addressJson.put("country", addressData.getCountry());
            addressJson.put("pincode", addressData.getPincode());
            addressJson.put("is_default", addressData.getIsDefault());
            addressJson.put("is_active", addressData.getActive());
            addressJson.put("contactnumber", phoneNo);
            addressJson.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addressJson;
    }

    /**
     * One back-stack entry means the map opened by replaceFragment is showing. The map's own child
     * back stack is popped first, then the map itself. Any other count finishes the screen with
     * RESULT_CANCELED and the stored delivery address.
     */
    @Override
    public void onBackPressed() {
        int cnt = getSupportFragmentManager().getBackStackEntryCount();
        logger.logInfo("Count : " + cnt);
        if (cnt == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof MapFragment) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                int count = fragmentManager.getBackStackEntryCount();
                if (count > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            Address2 result = addressDatabase.getCustomerAddress("delivery");
            Intent intent = new Intent();
            intent.putExtra("customerAddressData", result);
            setResult(RESULT_CANCELED, intent);
            this.finish();
        }
    }
}
