/*
 * Shows the signed-in user's profile and saved addresses, and starts the screens that add, edit or
 * list addresses. The user row comes from the local database, looked up by the contact number kept
 * in UserPreferences; showProfile fills the name, phone, address fields and an initials avatar
 * from it. fetchAddresses posts that user's contact number and store id to the address endpoint
 * and rebuilds the local address table from the reply. showAddresses then fills the billing and
 * delivery panels from that table. A floating button picks a new profile photo once storage and
 * camera permissions are granted.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CreateCustomerAddress;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CustomerAddressActivity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AvatarDrawableBuilder;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import media.chooser.lib.ImageChooser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {


    /**
     * The shown billing and delivery addresses, set by showAddresses. They go to the edit screen
     * as they are, and a null one makes the next created address of that type the default.
     */
    Address2 billingAddress = null;
    Address2 deliveryAddress = null;
    /**
     * Its isDialogShowing check keeps a second session or version dialog from opening over one
     * already shown.
     */
    final DialogHelper sessionHelper = new DialogHelper();
    private ImageView backgroundImage;
    private ImageView profileImage;
    private FloatingActionButton editFab;
    private TextView nameText;
    private TextView emailText;
    private TextView phoneText;
    private TextView addressText;
    private TextView cityText;
    private TextView stateText;
    private TextView countryText;
    private TextView pinCodeText;
    private TextView userTypeText;
    private LinearLayout deliveryAddressLayout;
    private ImageView addDeliveryButton;
    private ImageView editDeliveryButton;
    private ImageView viewDeliveryButton;
    private ImageView addBillingButton;
    private ImageView editBillingButton;
    private ImageView viewBillingButton;
    private TextView billAddressText;
    private TextView billCityText;
    private TextView billStateText;
    private TextView billCountryText;
    private TextView billPinCodeText;
    private DatabaseHelper databaseHelper;
    private ApiClient apiClient;

    /**
     * Not cancelable by the user; the address callbacks cancel it on success, on Failure, on a
     * parse error and on a network error.
     */
    private ProgressDialog progressDialog;
    private TextView profileAddressText;
    private TextView profileCityText;
    private TextView profileStateText;
    private TextView profileCountryText;
    private TextView profilePinCodeText;

    private UserPreferences session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // binding views
        bindViews();
        // bindViews must run first. fetchAddresses uses databaseHelper and progressDialog, and
        // showProfile, called from setupListeners, uses session; all three are created there.
        fetchAddresses();
        setupListeners();


    }

    /**
     * Besides finding views, creates the progress dialog, session and database helper, and wires
     * the six address buttons.
     */
    private void bindViews() {
        backgroundImage = (ImageView) findViewById(R.id.img_bg_profile);
        profileImage = (ImageView) findViewById(R.id.img_profile);
        editFab = (FloatingActionButton) findViewById(R.id.fab_edit);
        nameText = (TextView) findViewById(R.id.txt_name);
        emailText = (TextView) findViewById(R.id.txt_email);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        addressText = (TextView) findViewById(R.id.txt_address);
        cityText = (TextView) findViewById(R.id.txt_city);
        stateText = (TextView) findViewById(R.id.txt_state);
        countryText = (TextView) findViewById(R.id.txt_country);
        pinCodeText = (TextView) findViewById(R.id.txt_pin_code);
        userTypeText = (TextView) findViewById(R.id.txt_user_type);

        profileAddressText = (TextView) findViewById(R.id.txt_profileaddress);
        profileCityText = (TextView) findViewById(R.id.txt_profilecity);
        profileStateText = (TextView) findViewById(R.id.txt_profilestate);
        profileCountryText = (TextView) findViewById(R.id.txt_profilecountry);
        profilePinCodeText = (TextView) findViewById(R.id.txt_profilepin_code);

        deliveryAddressLayout = (LinearLayout) findViewById(R.id.layDeliveryaddress);
        addDeliveryButton = (ImageView) findViewById(R.id.iv_add_deliveryadd);
        editDeliveryButton = (ImageView) findViewById(R.id.iv_edit_deliveryadd);
        viewDeliveryButton = (ImageView) findViewById(R.id.iv_view_deliveryadd);
        addBillingButton = (ImageView) findViewById(R.id.iv_add_billingadd);
        editBillingButton = (ImageView) findViewById(R.id.iv_edit_billingadd);
        viewBillingButton = (ImageView) findViewById(R.id.iv_view_billingadd);
        billAddressText = (TextView) findViewById(R.id.txt_bill_address);
        billCityText = (TextView) findViewById(R.id.txt_bill_city);
        billStateText = (TextView) findViewById(R.id.txt_bill_state);
        billCountryText = (TextView) findViewById(R.id.txt_bill_country);
        billPinCodeText = (TextView) findViewById(R.id.txt_bill_pin_code);


        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        session = new UserPreferences(this);
        databaseHelper = new DatabaseHelper(this);
        addDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateAddress("Delivery");
            }
        });

        editDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets the address the panel shows, plus a screen name that marks
                // the profile as the caller.
                Intent i = new Intent(ProfileActivity.this, CreateCustomerAddress.class);
                i.putExtra("addressType", "delivery");
                i.putExtra("title", "Edit Address");
                i.putExtra("customerAddressData", deliveryAddress);
                i.putExtra("scrName", "profile screen");
                startActivity(i);
            }
        });

        viewDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list screen is told only which address type to list.
                Intent viewDeliveryAddressIntent = new Intent(ProfileActivity.this, CustomerAddressActivity.class);
                viewDeliveryAddressIntent.putExtra("type", "delivery");
                startActivity(viewDeliveryAddressIntent);
            }
        });
        
        addBillingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateAddress("Billing");
            }
        });
        editBillingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ProfileActivity.this, CreateCustomerAddress.class);
                i.putExtra("addressType", "billing");
                i.putExtra("title", "Edit Address");
                i.putExtra("customerAddressData", billingAddress);
                i.putExtra("scrName", "profile screen");
                startActivity(i);
            }
        });
        viewBillingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewBillingAddressIntent = new Intent(ProfileActivity.this, CustomerAddressActivity.class);
                viewBillingAddressIntent.putExtra("type", "billing");
                startActivity(viewBillingAddressIntent);
            }
        });
    }

    private void setupListeners() {
        // Fills the profile views once; the address panels are filled later by the request
        // callback.
        showProfile();


        // attach listener to camera button - edit profile pic
        editFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                pickProfilePhoto();
            }
        });
    }

    /**
     * Picks a new image for profile
     */
    private void pickProfilePhoto() {

        //ask permissions
        if (hasPhotoPermissions()) {

            // The chooser saves under a folder named after the app and uses request code 4, the
            // same code as the permission request.
            ImageChooser.configure(this).setFolderName(getString(R.string.app_name));
            ImageChooser.openChooser(this, "Choose Profile Photo", 4);

        } else {
            // Asks for both permissions at once; onRequestPermissionsResult calls this method
            // again once both are granted.
            ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA
                    },
                    4);
        }
    }


    private void showProfile() {

        // A new helper each call. The user is matched by the session's contact number, and when
        // none matches, every view keeps its layout value.
        DatabaseHelper helper = new DatabaseHelper(this);
        String contactNumber = session.getContactNo();
        UserDetails user = helper.findLogin(contactNumber);
        if (user == null) {
            return;
        }
        // The literal text null is shown as blank, while a real null is passed on unchanged.
        String fname = user.getFirstName();
        if (fname != null) {
            if (fname.equalsIgnoreCase("null")) {
                fname = "";
            }
        }
        String lname = user.getLastName();
        if (lname != null) {
            if (lname.equalsIgnoreCase("null")) {
                lname = "";
            }
        }

        String name = AppHelperUtils.joinNameParts(fname, lname);

        String profileEmail = user.getEmail();
        if (profileEmail != null) {
            if (profileEmail.equalsIgnoreCase("null")) {
                profileEmail = "";
            }
        }
        String profileAddress = user.getAddress();
        String profileCity = user.getCity();
        String profileState = user.getState();
        String profilePincode = user.getPincode();
        user.getUserType();

        // The avatar is drawn only for a non-empty name; otherwise the profile image stays as laid
        // out.
        if (name != null && !TextUtils.isEmpty(name) && !name.equalsIgnoreCase("null")) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2.1310999E09F, getResources().getDisplayMetrics());

            // The colour is picked from the initials text, then a round drawable with bold white
            // 40-size sans-serif initials is built.
            String userInitials = AppHelperUtils.getInitials(name);
            int color = AppHelperUtils.getColorForText(userInitials);
            AvatarDrawableBuilder avatarDrawable = AvatarDrawableBuilder.builder().beginConfig()
                    .textColor(R.color.white)
                    .useFont(Typeface.SANS_SERIF)
                    .fontSize(40.0F).bold().endConfig()
                    .buildRound(userInitials, color);
            if (avatarDrawable != null) {
                profileImage.setImageDrawable(avatarDrawable);
            }
        }

        nameText.setText(name);
        emailText.setText(profileEmail);
        phoneText.setText(contactNumber);

        profileAddressText.setText(profileAddress);
        profileCityText.setText(profileCity);
        profileStateText.setText(profileState);
        // The country is fixed here rather than read from the user row.
        profileCountryText.setText("India");
        profilePinCodeText.setText(profilePincode);

        userTypeText.setText(profileEmail);
        emailText.setVisibility(View.GONE);
    }

    private boolean hasPhotoPermissions() {

        // Both permissions must be granted; one alone counts as missing.
        return ContextCompat.checkSelfPermission(ProfileActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ProfileActivity.this,
                android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Takes a View so that it fits the signature a layout's android:onClick handler needs.
     */
    public void onBack(View v) {
        super.onBackPressed();
    }

    public void onEdit(View v) {
        // edit profile click
        startActivity(new Intent(ProfileActivity.this, EditProfileActivity.class));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // method to get user address data
    @Override
    protected void onResume() {
        // Refetches addresses on every return to this screen, such as after creating or editing
        // one. On first start, onResume follows onCreate, so this runs right after the call there.
        super.onResume();
        fetchAddresses();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4:
//If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && hasPhotoPermissions()) {
                    pickProfilePhoto();// now try again
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }

    }

    /**
     * Requests this user's addresses and stores them locally; the screen updates only from the
     * callback.
     */
    private void fetchAddresses() {
        databaseHelper.hasCustomerAddresses();
        UserPreferences prefs = new UserPreferences(ProfileActivity.this);
        String contactNumber = prefs.getContactNo();
        // The user row supplies the contact number and store id that the server expects.
        UserDetails user = databaseHelper.findLogin(contactNumber);
        String contactNo = null;
        String store_id = null;
        if (user != null) {
            contactNo = user.getContactNumber();
            store_id = user.getStoreId();
        }
        JSONObject sendObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key for a null value, so with no local user the
            // body carries neither field.
            sendObject.put("contactnumber", contactNo);
            sendObject.put("store_id", store_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // show progress spinner
        apiClient = ApiClient.getInstance(ProfileActivity.this);
        Log.e("url for profile : ", ApiEndpoints.getAddressUrl);

        Log.e("url for profile : ", "" + sendObject);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        // Stays up until a callback cancels it.
        progressDialog.show();

        // The session parameters from AppHelperUtils go with the body, and the reply arrives
        // through the callback below.
        apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.getAddressUrl, sendObject, AppHelperUtils.buildSessionParams(ProfileActivity.this), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.e("list of address : ", "" + response);
                    String status = response.getString("status");
                    // Read before status is checked, so a reply without statusmessage ends in the
                    // catch even when the status is success.
                    String statusmessage = response.getString("statusmessage");
                    if (status.equalsIgnoreCase("success")) {
                        // clear old data
                        databaseHelper.clearCustomerAddresses();
                        JSONArray customerAddressArray = response.getJSONArray("cus_addr");
                        saveAddresses(databaseHelper, customerAddressArray);
                        if (customerAddressArray != null) {
                            // An empty list skips showAddresses, so the panels keep whatever they
                            // showed before.
                            if (customerAddressArray.length() > 0)
                                showAddresses();
                        }

                        if (progressDialog != null)
                            progressDialog.cancel();
                    } else if (status.trim().equalsIgnoreCase("Failure")) {

                        // These three messages end the session through a logout dialog; any other
                        // failure is checked for status code 5, which shows the
                        // unsupported-version alert.
                        if (statusmessage.equalsIgnoreCase("Session Expired.") ||
                                statusmessage.equalsIgnoreCase("User does not exist"
                                ) || statusmessage.equalsIgnoreCase("Not an active user.")) {
                            if (!sessionHelper.isDialogShowing()) {
                                sessionHelper.showSessionErrorAndLogout(ProfileActivity.this, statusmessage);

                            }
                        } else if (response.has("statuscode")) {
                            int statuscode = response.getInt("statuscode");
                            if (statuscode == 5) {
                                if (!sessionHelper.isDialogShowing()) {
                                    sessionHelper.showVersionNotSupportedAlert(ProfileActivity.this);
                                }
                            }
                        }
                        if (progressDialog != null)
                            progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    // hide progress spinner
                    if (progressDialog != null)
                        progressDialog.cancel();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // A network error only hides the spinner; no message is shown.
                if (progressDialog != null)
                    progressDialog.cancel();
            }
        });
    }

    /**
     * Stores each address of the address endpoint's "cus_addr" list in the local address table.
     * MoreFeaturesActivity stores them with it too, and so does the checkout when it finds no
     * delivery address.
     */
    static void saveAddresses(DatabaseHelper databaseHelper, JSONArray customerAddressArray) throws JSONException {
        for (int i = 0; i < customerAddressArray.length(); i++) {
            JSONObject addressObj = customerAddressArray.getJSONObject(i);
            Address2 customerAddress = new Address2();
            customerAddress.setAddressId(JsonUtils.getInt(addressObj, "addr_id"));
            customerAddress.setName(JsonUtils.getString(addressObj, "name"));
            customerAddress.setPhone(JsonUtils.getString(addressObj, "phone"));
            customerAddress.setAddressLine1(JsonUtils.getString(addressObj, "addr1"));
            customerAddress.setAddressLine2(JsonUtils.getString(addressObj, "addr2"));
            customerAddress.setAddressLine3(JsonUtils.getString(addressObj, "addr3"));
            customerAddress.setAddressType(JsonUtils.getString(addressObj, "addr_type"));
            customerAddress.setCustomerType(JsonUtils.getString(addressObj, "cus_type"));
            customerAddress.setCity(JsonUtils.getString(addressObj, "city"));
            customerAddress.setState(JsonUtils.getString(addressObj, "state"));
            customerAddress.setCountry(JsonUtils.getString(addressObj, "country"));
            customerAddress.setPincode(JsonUtils.getString(addressObj, "pincode"));
            // The server's booleans are stored as 1 or 0. A missing is_default or
            // is_active throws, which ends the loop through the caller's catch.
            if (addressObj.getBoolean("is_default")) {
                customerAddress.setIsDefault(1);
            } else {
                customerAddress.setIsDefault(0);
            }
            if (addressObj.getBoolean("is_active")) {
                customerAddress.setActive(1);
            } else {
                customerAddress.setActive(0);
            }
            databaseHelper.saveCustomerAddress(customerAddress);
        }
    }

    /**
     * Reads one billing and one delivery address from the local table and fills the two panels.
     * Edit and view for billing appear only when a billing address exists, and INVISIBLE keeps
     * their space in the layout. Edit for delivery likewise; both edit buttons start invisible.
     */
    public void showAddresses() {
        // Both fields are overwritten on each call, so the edit buttons pass the address stored
        // most recently.
        billingAddress = databaseHelper.getCustomerAddress("billing");
        deliveryAddress = databaseHelper.getCustomerAddress("delivery");

        if (billingAddress != null) {
            String addr1 = "", addr2 = "", addr3 = "";
            String city = billingAddress.getCity();
            String state = billingAddress.getState();
            String country = billingAddress.getCountry();
            String zipcode = billingAddress.getPincode();
            // Null or empty lines become empty strings, so setText gets no null line.
            if (!TextUtils.isEmpty(billingAddress.getAddressLine1())) {
                addr1 = billingAddress.getAddressLine1();
            }
            if (!TextUtils.isEmpty(billingAddress.getAddressLine2())) {
                addr2 = billingAddress.getAddressLine2();
            }
            if (!TextUtils.isEmpty(billingAddress.getAddressLine3())) {
                addr3 = billingAddress.getAddressLine3();
            }

            editBillingButton.setVisibility(View.VISIBLE);
            viewBillingButton.setVisibility(View.VISIBLE);

            billAddressText.setText(addr1);
            billCityText.setText(city);
            billStateText.setText(state);
            billCountryText.setText(country);
            billPinCodeText.setText(zipcode);
        } else {
            editBillingButton.setVisibility(View.INVISIBLE);
            viewBillingButton.setVisibility(View.INVISIBLE);
        }
        if (deliveryAddress != null) {
            String addr1 = "", addr2 = "", addr3 = "";
            String city = deliveryAddress.getCity();
            String state = deliveryAddress.getState();
            String country = deliveryAddress.getCountry();
            String zipcode = deliveryAddress.getPincode();
            if (!TextUtils.isEmpty(deliveryAddress.getAddressLine1())) {
                addr1 = deliveryAddress.getAddressLine1();
            }
            if (!TextUtils.isEmpty(deliveryAddress.getAddressLine2())) {
                addr2 = deliveryAddress.getAddressLine2();
            }
            if (!TextUtils.isEmpty(deliveryAddress.getAddressLine3())) {
                addr3 = deliveryAddress.getAddressLine3();
            }
            editDeliveryButton.setVisibility(View.VISIBLE);
            // Line breaks become spaces so that the delivery address shows as one line of text.
            addr1 = addr1.replace("\n", " ");
            addr2 = addr2.replace("\n", " ");
            addr3 = addr3.replace("\n", " ");

            addressText.setText(addr1);
            cityText.setText(city);
            stateText.setText(state);
            countryText.setText(country);
            pinCodeText.setText(zipcode);
        } else {
            editDeliveryButton.setVisibility(View.INVISIBLE);
        }
    }

    private void openCreateAddress(String type) {
        // check count of billing / delivery addresses
        int count;

        // The type is matched ignoring case: Delivery selects delivery addresses, and any other
        // value selects billing.
        if (type.equalsIgnoreCase("Delivery")) {
            count = databaseHelper.countCustomerAddresses("delivery");

        } else {
            count = databaseHelper.countCustomerAddresses("billing");

        }
        // Allows at most five per type: with four stored the create screen opens, and with five a
        // toast shows instead. The count comes from the local table as last filled by
        // fetchAddresses.
        if (count < 5) {
            Intent i = new Intent(ProfileActivity.this, CreateCustomerAddress.class);
            if (type.equalsIgnoreCase("Delivery")) {
                i.putExtra("addressType", "delivery");
            } else {
                i.putExtra("addressType", "billing");
            }
            i.putExtra("title", "Create Address");
            // The new address is marked default only when no address of this type is shown, and
            // the screen gets an empty Address2 to fill.
            if (type.equalsIgnoreCase("Delivery")) {
                if (deliveryAddress != null) {
                    i.putExtra("isDefault", false);
                } else {
                    i.putExtra("isDefault", true);
                }
                i.putExtra("customerAddressData", new Address2());
                startActivity(i);
            } else {
                if (billingAddress != null) {
                    i.putExtra("isDefault", false);
                } else {
                    i.putExtra("isDefault", true);
                }
                i.putExtra("customerAddressData", new Address2());
                startActivity(i);
            }
        } else {
            Toast.makeText(ProfileActivity.this, "You already reached your maximum address limit", Toast.LENGTH_SHORT).show();
        }
    }
}
