/*
 * Lets a logged-in user edit their stored profile and send it to the server. On start it fills the
 * form from the local database record for the session's contact number. It then checks the PIN
 * code through an asynchronous lookup, and the result sets pincodeVerified; the same lookup runs
 * again whenever the PIN field reaches six characters. Submitting validates every field in order
 * and refuses to go on until the PIN is verified. It then posts the profile with an HMAC token and
 * saves it locally only when the server reports success. Tapping the address field's right-hand
 * icon opens a map fragment, and the address chosen there is split back into the form fields.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.helper.GeoPoint;
import com.melmenex.b2c.nstoreb2c.helper.LocationStore;
import com.melmenex.b2c.nstoreb2c.helper.LocationUtils;
import com.melmenex.b2c.nstoreb2c.helper.MapFragment;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.ViewShakeUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, editor-action and map-address listener, so callbacks from the button, the
 * keyboard and MapFragment all arrive in this class.
 */
public class EditProfileActivity extends AppCompatActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, MapFragment.OnAddressSelectedListener{

    private EditText firstNameField, lastNameField, emailField, cityField, stateField, countryField, pinCodeField, addressField;
    private Button updateButton;
    private Toolbar toolbar;
    private UserPreferences sessionManager;
    private ProgressDialog progressDialog;
    /**
     * Record loaded in loadProfile; submitProfile takes storeId, password and userType from it
     * because the form has no fields for them.
     */
    private UserDetails profile;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Passed to MapFragment under the key "areaGeo" each time the map is opened.
     */
    private GeoPoint areaGeo;
    /**
     * Set only by the outcome of the PIN lookup and cleared by PIN validation failures.
     * validateFields refuses submission while it is false, so a PIN that the server has not yet
     * confirmed blocks the update.
     */
    private boolean pincodeVerified = false;

    /**
     * Shows the forced-logout and unsupported-version dialogs for failure replies from the update
     * call.
     */
    final DialogHelper sessionHandler = new DialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Views must be bound before setUp, because setUp and loadProfile write into them.
        bindViews();
        setUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_profile:
                submitProfile();
                break;

        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        firstNameField = findViewById(R.id.input_f_name);
        lastNameField = findViewById(R.id.input_l_name);
        emailField = findViewById(R.id.input_email);
        cityField = findViewById(R.id.input_city);
        stateField = findViewById(R.id.input_state);
        countryField = findViewById(R.id.input_country);
        pinCodeField = findViewById(R.id.input_pin_code);
        addressField = findViewById(R.id.input_address);
        updateButton = findViewById(R.id.btn_update_profile);
        coordinatorLayout = findViewById(R.id.container);

        // initialize session manager
        sessionManager = new UserPreferences(this);
        progressDialog = new ProgressDialog(this);

        addressField.setLongClickable(false);

        // Turns the address field's right compound drawable into a button that opens the map
        // picker.
        addressField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Index into getCompoundDrawables, which returns the left, top, right and bottom
                // drawables in that order.
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    // A release counts as a tap on the icon when its x lies within the drawable's
                    // width of the field's right edge. For example, with the field ending at 1000
                    // and a 48-wide icon, any x from 952 upward opens the map.
                    if(event.getRawX() >= (addressField.getRight() - addressField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        hideKeyboard(v);
                        selectLocation();
                        // Consuming the event keeps the EditText from handling this release
                        // itself.
                        return true;
                    }
                }
                // Any other touch goes to the EditText as normal.
                return false;
            }
        });
    }

    private void setUp() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setClickListeners();
        loadProfile();
    }

    private void setClickListeners() {
        updateButton.setOnClickListener(this);
    }

    private void loadProfile() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // Depends on a saved login for the session's contact number; the returned record feeds
        // both the form and the later update.
        profile = databaseHelper.findLogin(sessionManager.getContactNo());

        String fName = profile.getFirstName();
        String lName = profile.getLastName();
        String emailId = profile.getEmail();
        String address = profile.getAddress();
        String city = profile.getCity();
        String state = profile.getState();
        String country = profile.getCountry();
        String pincode = profile.getPincode();

        firstNameField.setText(fName);
        lastNameField.setText(lName);
        emailField.setText(emailId);
        cityField.setText(city);
        stateField.setText(state);
        countryField.setText(country);
        addressField.setText(address);
        pinCodeField.setText(pincode);

        // A saved PIN that is missing or not exactly six characters is flagged at once, with no
        // network call; a six-character PIN goes to the lookup.
        if (TextUtils.isEmpty(pincode) || pincode.length() != 6) {
            pinCodeField.setError(getString(R.string.error_invalid_pin_code));
            ViewShakeUtils.shake(this, pinCodeField);
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        } else {
            checkPincode(pincode);
        }

        // The watcher is attached after the fields are filled, so loading the saved PIN does not
        // start a second lookup.
        pinCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pincode = s.toString();
                // Every edit that leaves exactly six characters starts a fresh lookup; shorter or
                // longer text starts none.
                if (!TextUtils.isEmpty(pincode) && pincode.length() == 6) {
                    checkPincode(pincode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no network, the PIN is marked unverified, so submission stays blocked until a lookup
     * succeeds.
     */
    private void checkPincode(String pincode) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            lookupPincode(pincode);
        } else {
            pincodeVerified = false;
            // Displays a message indicating no network connection
            Toast.makeText(this, R.string.er_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private void lookupPincode(String pincode) {
        // The progress dialog is shared with the update call, so its message is replaced before it
        // is shown.
        progressDialog.setMessage("validating pincode..");
        showProgress();


        // The base URL comes from the backend.url system property, falling back to a built-in
        // default, with "api/pincode/" and the PIN appended; the GET sends an empty JSON body.
        ApiClient.getInstance(this).sendRequest(Request.Method.GET, System.getProperty("backend.url", "http://postalpincode.in/").concat("api/pincode/").concat(pincode), new JSONObject(), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                String status = JsonUtils.getString(response, "Status");
                JSONArray postOfficeArray = JsonUtils.getJSONArray(response, "PostOffice");

                // A non-empty PostOffice array is what marks the PIN as known.
                if (postOfficeArray.length() > 0) {
                    //pincode found
                    pincodeVerified = true;

                    JSONObject postOffice = JsonUtils.getJSONObject(postOfficeArray, 0);
                    // The state of the first post office replaces whatever is in the state field,
                    // so a verified PIN also sets the state; an empty state leaves the field
                    // alone.
                    String state = JsonUtils.getString(postOffice, "State");

                    if (!TextUtils.isEmpty(state)) {
                        stateField.setText(state);
                    }

                    Toast.makeText(getApplicationContext(), "Pincode verified successfully", Toast.LENGTH_SHORT).show();
                    hideProgress();

                } else {
                    pincodeVerified = false;
                    //pincode not found
                    hideProgress();
                    pinCodeField.setError(getString(R.string.error_invalid_pin_code));
                    ViewShakeUtils.shake(EditProfileActivity.this, pinCodeField);
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network or server errors also leave the PIN unverified.
                pincodeVerified = false;
                hideProgress();
                Toast.makeText(getApplicationContext(), "Pincode not found.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the trimmed form values and adds the non-editable values from the stored profile and
     * the session contact number. It calls updateProfile only when validation passes.
     */
    private void submitProfile() {
        String firstName = firstNameField.getText().toString().trim();
        String lastName = lastNameField.getText().toString().trim();
        // storeId here and storeID below both come from profile.getStoreId(); updateProfile sends
        // the first as passcode and the second as storeid.
        String storeId = profile.getStoreId();
        String password = profile.getPassword();
        String email = emailField.getText().toString().trim();
        String city = cityField.getText().toString().trim();
        String state = stateField.getText().toString().trim();
        String country = countryField.getText().toString().trim();
        String pin_code = pinCodeField.getText().toString().trim();
        String address = addressField.getText().toString().trim();

        String contactNumber = sessionManager.getContactNo();
        String storeID = profile.getStoreId();
        String userType = profile.getUserType();

        if (validateFields(firstName, lastName, email, city, state, country, pin_code, address)) {
            updateProfile(firstName, lastName, storeId, password, contactNumber, email, city, state, country, pin_code, address, storeID, userType);
        }

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. That field gets an error,
     * focus and a shake, and the device vibrates for 100 ms, so the user sees one problem at a
     * time.
     */
    private boolean validateFields(String firstName, String lastName, String email, String city, String state, String country, String pin_code, String address) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (TextUtils.isEmpty(firstName) || !AppHelperUtils.isValidAlphanumeric(firstName)) {
            firstNameField.setError(getString(R.string.error_empty));
            firstNameField.requestFocus();

            ViewShakeUtils.shake(this, firstNameField);
            vibrator.vibrate(100);

            return false;
        } else if (!AppHelperUtils.isValidAlphanumeric(firstName)) {
            firstNameField.setError(getString(R.string.error_fName));
            firstNameField.requestFocus();

            ViewShakeUtils.shake(this, firstNameField);
            vibrator.vibrate(100);

            return false;
        } else if (TextUtils.isEmpty(lastName)) {
            lastNameField.setError(getString(R.string.error_empty));
            lastNameField.requestFocus();

            ViewShakeUtils.shake(this, lastNameField);
            vibrator.vibrate(100);

            return false;
        } else if (!AppHelperUtils.isValidAlphanumeric(lastName)) {
            lastNameField.setError(getString(R.string.error_lName));
            lastNameField.requestFocus();

            ViewShakeUtils.shake(this, lastNameField);
            vibrator.vibrate(100);

            return false;
        } else if (!email.equals("") && !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            emailField.setError(getString(R.string.error_email));
            emailField.requestFocus();

            ViewShakeUtils.shake(this, emailField);
            vibrator.vibrate(100);

            return false;
        } else if (TextUtils.isEmpty(city)) {
            cityField.setError(getString(R.string.error_empty));
            cityField.requestFocus();

            ViewShakeUtils.shake(this, cityField);
            vibrator.vibrate(100);

            return false;
        } else if (!AppHelperUtils.isValidAlphanumeric(city)) {
            cityField.setError(getString(R.string.error_city));
            cityField.requestFocus();

            ViewShakeUtils.shake(this, cityField);
            vibrator.vibrate(100);

            return false;
        } else if (!state.trim().matches("[a-zA-Z ]+")) {
            stateField.setError(getString(R.string.error_invalid_state));
            stateField.requestFocus();

            ViewShakeUtils.shake(this, stateField);
            vibrator.vibrate(100);

            return false;
        } else if (TextUtils.isEmpty(pin_code)) {
            pincodeVerified = false;
            pinCodeField.setError(getString(R.string.error_empty));
            pinCodeField.requestFocus();

            ViewShakeUtils.shake(this, pinCodeField);
            vibrator.vibrate(100);

            return false;
        } else if (pin_code.length() < 6) {
            pincodeVerified = false;
            pinCodeField.setError(getString(R.string.error_pin_code_length));
            pinCodeField.requestFocus();

            ViewShakeUtils.shake(this, pinCodeField);
            vibrator.vibrate(100);

            return false;
        } else if (!pincodeVerified) {
            pincodeVerified = false;
            pinCodeField.setError(getString(R.string.error_invalid_pin_code));
            pinCodeField.requestFocus();

            ViewShakeUtils.shake(this, pinCodeField);
            vibrator.vibrate(100);

            return false;
        } else if (TextUtils.isEmpty(address)) {
            addressField.setError(getString(R.string.error_empty));
            addressField.requestFocus();

            ViewShakeUtils.shake(this, addressField);
            vibrator.vibrate(100);

            return false;
        }
        return true;
    }

    /**
     * Sends the edited profile to the profile update endpoint with the session values. On a
     * Success status it stores the same values locally and then leaves the screen.
     */
    private void updateProfile(String fName, String lName, String storeId, String password, String contactNumber, String email, String city, String state, String country, String pin_code, String address, String storeID, String userType) {
        progressDialog.setMessage("Updating profile..");
        showProgress();

        // The token input joins store ID, email and contact number with commas. With storeID "S1",
        // an empty email and contact "123", the message is "S1,,123".
        String message = storeID + "," + email + "," + contactNumber;
        String secret = "YOUR_TOKEN_SECRET";
        // The HMAC-SHA256 of that message, keyed with the string above, goes to the server as the
        // token field.
        String token = HmacUtils.hmacSha256(message, secret);

        // Built up front but saved to the local database only after a Success reply, so the stored
        // record changes only when the server accepts the update.
        final UserDetails userDetails = new UserDetails();
        userDetails.setFirstName(fName);
        userDetails.setLastName(lName);
        userDetails.setStoreId(storeID);
        userDetails.setPassword(password);
        userDetails.setContactNumber(contactNumber);
        userDetails.setEmail(email);
        userDetails.setAddress(address);
        // The extra address lines are always blank, both here and in the request body.
        userDetails.setAddress2("");
        userDetails.setAddress3("");
        userDetails.setPincode(pin_code);
        userDetails.setState(state);
        userDetails.setCountry(country);
        userDetails.setCity(city);
        userDetails.setUserType(userType);

        Map<String, String> params = new HashMap<>();
        params.put("firstname", fName);
        params.put("lastname", lName);
        params.put("passcode", storeId);
        params.put("password", password);
        params.put("contactnumber", contactNumber);
        params.put("emailid", email);
        params.put("address", address);
        params.put("address2", "");
        params.put("address3", "");
        params.put("pincode", pin_code);
        params.put("state", state);
        params.put("country", country);
        params.put("city", city);
        params.put("token", token);
        params.put("storeid", storeID);

        // The request carries the session values from buildSessionParams together with the JSON
        // body built from params.
        ApiClient.getInstance(this).sendAuthRequest(Request.Method.POST, ApiEndpoints.profileUpdateUrl, new JSONObject(params), AppHelperUtils.buildSessionParams(this), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Both keys must be present; a missing key throws JSONException, which is only
                    // printed.
                    String status = response.getString("status");
                    String statusMessage = response.getString("statusmessage");
                    // The status is compared trimmed and without regard to case.
                    if (status.trim().equalsIgnoreCase("Success")) {
                        // store profile in app
                        DatabaseHelper databaseHelper = new DatabaseHelper(EditProfileActivity.this);
                        databaseHelper.saveLogin(userDetails);

                        hideProgress();
                        Toast.makeText(EditProfileActivity.this, "Your Profile is updated successfully", Toast.LENGTH_SHORT).show();
                        navigateUp(response);
                    } else if (status.trim().equalsIgnoreCase("Failure")) {
                        hideProgress();
                        // These three messages mean the session can't continue, so the user is
                        // shown the message and logged out.
                        if (statusMessage.equalsIgnoreCase("Session Expired.") || statusMessage.equalsIgnoreCase("User does not exist")
                                || statusMessage.equalsIgnoreCase("Not an active user.")) {
                            sessionHandler.showSessionErrorAndLogout(EditProfileActivity.this, statusMessage);
                        } else {
                            // When a statuscode is present, only code 5 gets a response, which is
                            // the unsupported-version alert; the message toast appears only when
                            // the reply has no statuscode.
                            if (response.has("statuscode")) {
                                int statusCode = response.getInt("statuscode");
                                if (statusCode == 5) {
                                    sessionHandler.showVersionNotSupportedAlert(EditProfileActivity.this);
                                }
                            } else {
                                Toast.makeText(EditProfileActivity.this, statusMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed request hides the progress dialog and keeps the form as typed, so the
                // user can submit again.
                hideProgress();

                Toast.makeText(getApplicationContext(), "My Profile not updated.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void navigateUp(JSONObject response) {
        // Returns to this activity's declared parent within the same task.
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Guarded by isShowing so that overlapping calls from the lookup and the update don't show or
     * dismiss the dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any NullPointerException while setting the title is swallowed, leaving the previous title in
     * place.
     */
    public void setActionBarTitle(String title) {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onAddressSelected(LocationStore location) {
        setActionBarTitle("Edit Profile");
        if(location != null){
            String address = location.getAddress();
            if(!TextUtils.isEmpty(address)) {
                String[] addressParts = address.split(",");
                int partLength = addressParts.length;
                // Needs at least three parts; with exactly three, the loop adds nothing and the
                // address field is set empty.
                if (partLength > 2) {
                    String country = addressParts[partLength - 1];
                    String stateAndPin = addressParts[partLength - 2];
                    String city = addressParts[partLength - 3];

                    StringBuilder locality = new StringBuilder("");
                    StringBuilder subLocality = new StringBuilder("");
                    StringBuilder street = new StringBuilder("");

                    // Parts before the city go two to locality, two to subLocality and the rest to
                    // street. For "a,b,c,d,e,City,State 123456,Country", locality is "a , b",
                    // subLocality is "c , d", street is "e", city is "City" and country is
                    // "Country".
                    for (int i = 0; i < addressParts.length-3; i++) {
                        if (i < 2) {
                            if(locality.length()> 0){
                                locality.append(" , ");
                            }
                            locality.append(addressParts[i]);
                        } else if (i < 4) {
                            if(subLocality.length()> 0){
                                subLocality.append(" , ");
                            }
                            subLocality.append(addressParts[i]);
                        } else {
                            if(street.length()> 0){
                                street.append(" , ");
                            }
                            street.append(addressParts[i]);
                        }
                    }
                    String locAddress = locality.toString();
                    String subLoca = subLocality.toString();
                    String streetName = street.toString();

                    //Create pin code & state
                    int pinLength = 6;
                    int stateAndPinLength = stateAndPin.length();
                    // The last six characters are taken as the PIN and the rest as the state, so
                    // "State 123456" gives PIN "123456" and state "State " with its trailing
                    // space. A part shorter than six leaves every field unchanged.
                    if (stateAndPinLength >= pinLength) {
                        int pinStart = stateAndPinLength - pinLength;
                        String pin = stateAndPin.substring(pinStart, stateAndPinLength);
                        String state = stateAndPin.substring(0, pinStart);

                        //Set Address
                        StringBuilder addressBuilder = new StringBuilder(locAddress);
                        // Sub-locality and street follow locality, each after " , "; street is
                        // included only alongside a non-empty sub-locality.
                        if (!TextUtils.isEmpty(subLoca) && !TextUtils.isEmpty(streetName)) {
                            addressBuilder.append(" , ");
                            addressBuilder.append(subLoca);
                            addressBuilder.append(" , ");
                            addressBuilder.append(streetName);
                        } else if (!TextUtils.isEmpty(subLoca)) {
                            addressBuilder.append(" , ");
                            addressBuilder.append(subLoca);
                        }
                        addressField.setText(addressBuilder.toString());

                        //Set other field
                        cityField.setText(city);
                        stateField.setText(state);
                        countryField.setText(country);
                        // Setting the PIN fires the text watcher, so a six-character PIN is looked
                        // up again and pincodeVerified is refreshed.
                        pinCodeField.setText(pin);
                    }
                }
            }
        }
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        // The transaction goes on the back stack, so Back removes the fragment and shows the form
        // again; the fragment's class name serves as its tag.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(containerId, fragment, fragment.getClass().getName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Request code 45 used below is the code that onRequestPermissionsResult checks.
     */
    public void selectLocation() {
        //If location available then show map or requestLocation
        boolean locationAvailable = LocationUtils.isLocationAvailable(this);
        if (locationAvailable) {
            // When location is usable, the map opens over the form container and receives the
            // current areaGeo.
            MapFragment fragment = new MapFragment();
            Bundle args = new Bundle();
            args.putParcelable("areaGeo", areaGeo);
            fragment.setArguments(args);
            replaceFragment(R.id.container, fragment);
        } else if (!LocationUtils.isLocationEnabled()) {
            LocationUtils.showLocationDialog(this);
        } else if (!LocationUtils.hasLocationPermission(this)) {
            // From KitKat upward both location permissions are requested under code 45; older
            // versions get the location dialog instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 45);
            } else {
                LocationUtils.showLocationDialog(this);
            }
        }
    }

    public void hideKeyboard(View view) {
        // Any exception, such as no input method being present, is caught and logged, so it never
        // propagates into the map-opening tap.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.i("EditProfile", "No Keyboard available. " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 45) {
            // Only the first result, coarse location, decides the response. A grant does nothing
            // here, so the map opens on the next tap of the icon.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // When the system would show a rationale, the snackbar appears only if location
                // services are also off. Otherwise, typically after the user chose not to be asked
                // again, a snackbar offers the location settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (!LocationUtils.isLocationEnabled()) {
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "XPress location access denied.", "APP SETTINGS", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LocationUtils.openLocationSettings(EditProfileActivity.this);
                            }
                        });

                    }
                } else {
                    SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Allow App to access device location.", "PROCEED", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocationUtils.openLocationSettings(EditProfileActivity.this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // On the keyboard's Next action, places the cursor at the end of the next field's text, in
        // the order first name, last name, email, city, state, country, PIN, address. Returning
        // false leaves the action unconsumed, so the default focus move still happens.
        if(i == EditorInfo.IME_ACTION_NEXT){
            switch (textView.getId()) {
                case R.id.input_f_name:
                    EditText lName = (EditText) findViewById(R.id.input_l_name);
                    lName.setSelection(lName.getText().length());
                    break;
                case R.id.input_l_name:
                    EditText inEmail = (EditText) findViewById(R.id.input_email);
                    inEmail.setSelection(inEmail.getText().length());
                    break;
                case R.id.input_email:
                    EditText city = (EditText) findViewById(R.id.input_city);
                    city.setSelection(city.getText().length());
                    break;
                case R.id.input_state:
                    EditText inCountry = (EditText) findViewById(R.id.input_country);
                    inCountry.setSelection(inCountry.getText().length());
                    break;
                case R.id.input_city:
                    EditText inState = (EditText) findViewById(R.id.input_state);
                    inState.setSelection(inState.getText().length());
                    break;
                case R.id.input_pin_code:
                    EditText address = (EditText) findViewById(R.id.input_address);
                    address.setSelection(address.getText().length());
                    break;
                case R.id.input_country:
                    EditText pincode = (EditText) findViewById(R.id.input_pin_code);
                    pincode.setSelection(pincode.getText().length());
                    break;
            }
        }
        return false;
    }
}
