/*
 * Shows the customer's stored billing and delivery addresses, along with help, logout,
 * privacy-policy and app-version entries. onCreate first clears the local address table. It then
 * posts the user's contact number and store id to the address endpoint, and on success saves the
 * returned list locally through ProfileActivity.saveAddresses. loadAddresses reads the "billing"
 * and "delivery" rows back into the two text views, and onResume calls it again so changes made in
 * the address screens show on return. The loaded address fields and addressType, set by whichever
 * menu button was tapped, are shared state read by the popup-menu code to choose visible items and
 * the address to pass on.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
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
import com.melmenex.b2c.riddhisiddhi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFeaturesActivity extends AppCompatActivity implements  View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private Toolbar toolbar;
    private RelativeLayout referFriendLayout;
    private boolean hideReferFriend;
    private CardView askHelpCard, logoutCard;
    private TextView deliveryMenuButton, billingMenuButton;
    private TextView privacyView, versionText;
    private TextView deliveryAddressText, billingAddressText;
    private Context context;
    private CoordinatorLayout coordinatorLayout;

    private DatabaseHelper addressDatabase;
    private ApiClient requestManager;
    /**
     * Null until loadAddresses finds a stored row of that type. Once non-null, the popup menu
     * offers edit and view, and creating a new address of that type is sent with isDefault false.
     */
    Address2 billingAddress = null, deliveryAddress = null;
    /**
     * Either "Delivery" or "Billing", set in onClick just before the popup is shown.
     * updateMenuVisibility, onMenuItemClick and openCreateAddress all read it, so it must be set
     * before any of them runs.
     */
    String addressType;

    /**
     * Shows the session-expiry logout and the unsupported-version alert from the address response
     * handler.
     */
    final DialogHelper sessionHelper = new DialogHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        this.context = this;

        addressDatabase = new DatabaseHelper(this);
        requestManager = ApiClient.getInstance(this);

        initViews();
        // The request completes asynchronously. onResume runs after onCreate, so the first
        // loadAddresses reads the table right after it was cleared here, and the views are filled
        // once the response arrives.
        fetchProfileAddresses();

    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        referFriendLayout = (RelativeLayout)findViewById(R.id.refferfriend);
        if (hideReferFriend){
            referFriendLayout.setVisibility(View.GONE);}
        privacyView = (TextView)findViewById(R.id.privacy_item);
        privacyView.setOnClickListener(this);
        askHelpCard = (CardView) findViewById(R.id.cardView_askhelp_title_layout);
        logoutCard = (CardView) findViewById(R.id.cardView_logout_title_layout);
        deliveryMenuButton = (TextView) findViewById(R.id.iv_more);
        billingMenuButton = (TextView) findViewById(R.id.iv_more_billing);
        deliveryAddressText = (TextView) findViewById(R.id.tv_delivery_address);
        billingAddressText = (TextView) findViewById(R.id.tv_billing_address);
        referFriendLayout.setOnClickListener(this);
        // Runs after the hideReferFriend check, so the refer-friend row is hidden either way.
        referFriendLayout.setVisibility(View.GONE);
        versionText = (TextView) findViewById(R.id.version);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate_layout);

        askHelpCard.setOnClickListener(this);
        logoutCard.setOnClickListener(this);
        deliveryMenuButton.setOnClickListener(this);
        billingMenuButton.setOnClickListener(this);

        showAppVersion();
    }

    @Override
    public void onClick(View v) {

        // Views are told apart by id. Each branch handles one of the listeners registered in
        // initViews.
        if (v.getId() == R.id.cardView_askhelp_title_layout)
        {
            Intent ticketActivityIntent = new Intent(MoreFeaturesActivity.this, Ticket_Activity.class);
            ticketActivityIntent.putExtra("screen","More Features");
            startActivity(ticketActivityIntent);
        }
        else if (v.getId() == R.id.cardView_logout_title_layout)
        {
            logout(MoreFeaturesActivity.this);
        }
        else if (v.getId() == R.id.iv_more)
        {
            // Must be set before showAddressMenu, because updateMenuVisibility reads it to decide
            // whether edit and view are shown.
            addressType = "Delivery";
            showAddressMenu(v);

        }
        else if (v.getId() == R.id.iv_more_billing)
        {
            addressType = "Billing";
            showAddressMenu(v);
        }
        else if(v.getId() == R.id.privacy_item) {
            openPrivacyPolicy();
        }

    }

    private void showAppVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            // For an app name of "Store" and a versionName of "1.2", the text becomes "Store V
            // 1.2". If the package lookup fails, the text view is left unchanged.
            versionText.setText(getString(R.string.app_name).concat(" V ").concat(version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showAddressMenu(View view) {

        // The popup is anchored to the tapped button, and this activity receives the item clicks
        // in onMenuItemClick.
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.popup_moremenu_address);

        updateMenuVisibility(popupMenu);

        popupMenu.show();
    }

    private void updateMenuVisibility(PopupMenu popupMenu) {
        Menu popupMenuItems = popupMenu.getMenu();

        // Edit and view start hidden and are re-shown only when an address of the chosen type is
        // loaded. The create item keeps the visibility the menu resource gives it.
        popupMenuItems.findItem(R.id.edit_item).setVisible(false);
        popupMenuItems.findItem(R.id.view_item).setVisible(false);

        if(addressType.equalsIgnoreCase("Delivery")) {

            if (deliveryAddress != null) {
                popupMenuItems.findItem(R.id.edit_item).setVisible(true);
                popupMenuItems.findItem(R.id.view_item).setVisible(true);
            }
        }

        if(addressType.equalsIgnoreCase("Billing")) {
            if (billingAddress != null) {
                popupMenuItems.findItem(R.id.edit_item).setVisible(true);
                popupMenuItems.findItem(R.id.view_item).setVisible(true);
            }
        }
    }
    private void openPrivacyPolicy() {
        String privacyLink = getString(R.string.privacy_policy_link);

        // An empty privacy link string makes the tap do nothing instead of firing a view intent
        // with an empty URI.
        if(!TextUtils.isEmpty(privacyLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(privacyLink));
            startActivity(intent);
        }
    }

    /**
     * Reads one billing and one delivery address from the local table and formats each as a name
     * line followed by comma-separated parts ending in a period. A text view is only updated when
     * its address is found, so a missing row leaves whatever text the view already had.
     */
    public void loadAddresses() {

        //address
        billingAddress = addressDatabase.getCustomerAddress("billing");
        deliveryAddress = addressDatabase.getCustomerAddress("delivery");

        if(billingAddress != null) {
            // City, state and country get a trailing comma and pincode a period. These four
            // getters must not return null, or concat throws a NullPointerException.
            String  city = billingAddress.getCity().concat(","),state = billingAddress.getState().concat(","), country = billingAddress.getCountry().concat(","), pincode = billingAddress.getPincode().concat(".");
            String title = "";
            String addrLine1, addrLine2, addrLine3;
            addrLine1 = addrLine2 = addrLine3 = "";

            // Empty optional address lines are dropped entirely, so no empty ",," pieces appear.
            if (!TextUtils.isEmpty(billingAddress.getAddressLine1())) {
                addrLine1 = billingAddress.getAddressLine1().concat(",");
            }

            if (!TextUtils.isEmpty(billingAddress.getAddressLine2())) {
                addrLine2 = billingAddress.getAddressLine2().concat(",");
            }
            if (!TextUtils.isEmpty(billingAddress.getAddressLine3())) {
                addrLine3 = billingAddress.getAddressLine3().concat(",");
            }

            title = billingAddress.getName() + "\n";

            // For example, lines "12 Main St", "" and "Flat 3" with city Springfield, state SP,
            // country India and pincode 411001 give "<name>\n12 Main St,Flat
            // 3,Springfield,SP,India,411001.".
            addrLine1 = addrLine1.concat(addrLine2).concat(addrLine3);

            billingAddressText.setText(title + addrLine1 + city + state  + country + pincode);
        }

        if (deliveryAddress != null) {
            String title = "";
            String addrLine1, addrLine2, addrLine3;
            String  city = deliveryAddress.getCity().concat(","), state = deliveryAddress.getState().concat(","), country = deliveryAddress.getCountry().concat(","), pincode = deliveryAddress.getPincode().concat("."); ;
            addrLine1 = addrLine2 = addrLine3 = "";

            if (!TextUtils.isEmpty(deliveryAddress.getAddressLine1())) {
                 addrLine1 = deliveryAddress.getAddressLine1().concat(",");
            }

            if (!TextUtils.isEmpty(deliveryAddress.getAddressLine2())) {
                addrLine2 = deliveryAddress.getAddressLine2().concat(",");
            }
            if (!TextUtils.isEmpty(deliveryAddress.getAddressLine3())) {
                addrLine3 = deliveryAddress.getAddressLine3().concat(",");
            }

            // Only the delivery lines have embedded newlines turned into spaces, so the delivery
            // text keeps the name as its only separate line. The billing text can keep line breaks
            // taken from its address lines.
            addrLine1 = addrLine1.replace("\n", " ");
            addrLine2 = addrLine2.replace("\n", " ");
            addrLine3 = addrLine3.replace("\n", " ");
            title = deliveryAddress.getName() + "\n";

            addrLine1 = addrLine1.concat(addrLine2).concat(addrLine3).concat(city).concat(state).concat(country).concat(pincode);

            deliveryAddressText.setText(title + addrLine1);
        }

    }

    // fetching addresses from the server
    private void fetchProfileAddresses() {
        // first clearing up locally stored addresses
        addressDatabase.clearCustomerAddresses();

        // The contact number saved in preferences selects the login row. If no row is found, both
        // request values stay null.
        String contactNo = new UserPreferences(this).getContactNo();
        UserDetails userDetails = addressDatabase.findLogin(contactNo);

        String contactNum = null, storeID = null;

        if (userDetails != null) {
            contactNum =  userDetails.getContactNumber();
            storeID =  userDetails.getStoreId();
        }

        // org.json removes a key when put is given null, so with no login row the body is sent as
        // an empty object.
        JSONObject params = new JSONObject();
        try {
            params.put("contactnumber", contactNum);
            params.put("store_id", storeID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        requestManager = ApiClient.getInstance(this);
        Log.e("url for profile : ", ApiEndpoints.getAddressUrl);
        Log.e("url for profile : ", ""+params);

        // Sent with the session parameters from AppHelperUtils. Everything after this point runs
        // later, in the callback.
        requestManager.sendAuthRequest(Request.Method.POST, ApiEndpoints.getAddressUrl, params, AppHelperUtils.buildSessionParams(this), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(final JSONObject response) {

                try {

                    Log.e("list of address : ", ""+response);

                    // A response without "status" or "statusmessage" throws here. The catch only
                    // prints the error, so the screen keeps its current text.
                    String status = response.getString("status");
                    String statusmessage = response.getString("statusmessage");

                    if (status.equalsIgnoreCase("success")) {

                        // Cleared again so the table holds exactly the server's list, even if rows
                        // were written after the clear at the start of this method.
                        addressDatabase.clearCustomerAddresses();

                        JSONArray addresses = response.getJSONArray("cus_addr");
                        // A missing or non-boolean "is_default" or "is_active" throws: the
                        // addresses saved so far stay in the table and loadAddresses() is not called.
                        ProfileActivity.saveAddresses(addressDatabase, addresses);

                        //load the addresses to the UI.
                        if ((addresses != null) && (addresses.length() > 0)) {
                            // Only called for a non-empty list. An empty list leaves the table
                            // empty but does not blank the text views.
                            loadAddresses();
                        }
                    } else if (status.trim().equalsIgnoreCase("Failure")) {
                        // check for session expiry and logout the user if required
                        if (statusmessage.equalsIgnoreCase("Session Expired.")
                                || statusmessage.equalsIgnoreCase("User does not exist")
                                || statusmessage.equalsIgnoreCase("Not an active user.")) {
                            // These three messages are matched exactly apart from letter case,
                            // including the trailing period. Any of them shows the session error
                            // and logs the user out.
                            sessionHelper.showSessionErrorAndLogout(MoreFeaturesActivity.this, statusmessage);
                            return;
                        }

                        // Check for version support. (show alert if version is not supported).
                        if(response.has("statuscode")) {
                            int statusCode = response.getInt("statuscode");

                            // A failure carrying status code 5 shows the unsupported-version
                            // alert. Other failure codes are ignored.
                            if(statusCode == 5) {
                                sessionHelper.showVersionNotSupportedAlert(MoreFeaturesActivity.this);
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, and the screen keeps whatever loadAddresses last showed.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }


    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Handles the address popup. The addressType chosen by the last tapped button decides
        // whether the delivery or billing address is used.
        final int id = item.getItemId();

        switch (id)
        {
            case R.id.create_item:
                openCreateAddress();
                return true;

            case R.id.edit_item:
                // Edit is only visible when the matching address is loaded, so the object passed
                // as "customerAddressData" is the address currently shown on this screen.
                Intent data = new Intent(MoreFeaturesActivity.this, CreateCustomerAddress.class);

                if(addressType.equalsIgnoreCase("Delivery")) {
                    data.putExtra("addressType", "delivery");
                    data.putExtra("title", "Edit Address");
                    data.putExtra("customerAddressData", deliveryAddress);
                    data.putExtra("scrName", "profile screen");
                    startActivity(data);
                }
                else
                {
                    data.putExtra("addressType", "billing");
                    data.putExtra("title", "Edit Address");
                    data.putExtra("customerAddressData", billingAddress);
                    data.putExtra("scrName", "profile screen");
                    startActivity(data);
                }
                return true;

            case R.id.view_item:
                // Opens the address list screen for one type, passing "delivery" or "billing" as
                // the "type" extra.
                Intent intent = new Intent(MoreFeaturesActivity.this, CustomerAddressActivity.class);
                if(addressType.equalsIgnoreCase("Delivery")) {
                    intent.putExtra("type", "delivery");
                }
                else
                {
                    intent.putExtra("type", "billing");
                }
                startActivity(intent);
                return true;

            default:
                return false;
        }

    }


    /**
     * Counts the stored rows of the chosen type and allows a new one only while fewer than 5
     * exist. For example, 4 rows opens the create screen, while 5 shows the limit toast.
     */
    private void openCreateAddress() {
        int addrCount = 0;
        if(addressType.equalsIgnoreCase("Delivery")) {
            addrCount = addressDatabase.countCustomerAddresses("delivery");
        }else {
            addrCount = addressDatabase.countCustomerAddresses("billing");
        }

        if (addrCount < 5) {
            Intent intent = new Intent(MoreFeaturesActivity.this, CreateCustomerAddress.class);

            if (addressType.equalsIgnoreCase("Delivery")) {
                intent.putExtra("addressType", "delivery");
            } else {
                intent.putExtra("addressType", "billing");
            }
            intent.putExtra("title", "Create Address");
            // When no address of this type is loaded, the new one is marked default. An empty
            // Address2 is passed so the create screen starts with blank fields.
            if(addressType.equalsIgnoreCase("Delivery")) {
                if (deliveryAddress != null) {
                    intent.putExtra("isDefault", false);
                } else {
                    intent.putExtra("isDefault", true);
                }

                intent.putExtra("customerAddressData", new Address2());
                startActivity(intent);
            }else{
                if (billingAddress != null) {
                    intent.putExtra("isDefault", false);
                } else {
                    intent.putExtra("isDefault", true);
                }

                intent.putExtra("customerAddressData", new Address2());
                startActivity(intent);
            }
        } else {
            Toast.makeText(MoreFeaturesActivity.this, "You already reached your maximum address limit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logout is handled entirely by a new DialogHelper.
     */
    private void logout(Activity activity)
    {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.logout(activity);
    }

    @Override
    protected void onPause() {

        super.onPause();
       }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the local table so edits or new addresses saved in the address screens
        // appear on return.
        loadAddresses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
