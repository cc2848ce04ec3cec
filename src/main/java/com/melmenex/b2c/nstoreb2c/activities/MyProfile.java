/*
 * Shows a profile form whose fields are bound in onCreate and become editable through the edit
 * menu item. Login is required again on each start. The options menu offers logout, a help flow,
 * and edit mode. The help flow captures the screen and opens the ticket screen when storage
 * permission is held. Edit mode enables most fields, hides the edit and cancel links and shows the
 * save button.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

public class MyProfile extends BottomNavActivity {
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText addressField;
    private EditText cityField;
    private EditText stateField;
    private EditText pinCodeField;
    private EditText countryField;
    private EditText landmarkField;
    private EditText userIdField;
    private EditText alternateMobileField;
    private EditText companyField;
    private EditText referralCodeField;
    private TextView editLink;
    private TextView cancelLink;
    private Button saveButton;
    private CoordinatorLayout rootLayout;
    private UserPreferences sessionManager;
    Address2 profileData = null;
    Address2 editedProfileData = null;
    final DialogHelper logoutHelper = new DialogHelper();



    @Override
    protected void onStart() {
        super.onStart();

        // Login is checked on every start, not only at creation, so the check repeats whenever the
        // user returns to this screen.
        sessionManager = new UserPreferences(this);
        sessionManager.requireLogin();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        firstNameField = (EditText) findViewById(R.id.et_first_name);
        lastNameField = (EditText) findViewById(R.id.et_last_name);
        emailField = (EditText) findViewById(R.id.et_email);
        mobileField = (EditText) findViewById(R.id.et_mobile);
        addressField = (EditText) findViewById(R.id.et_address);
        cityField = (EditText) findViewById(R.id.et_city);
        stateField = (EditText) findViewById(R.id.et_state);
        pinCodeField = (EditText) findViewById(R.id.et_pincode);
        countryField = (EditText) findViewById(R.id.et_country);
        landmarkField = (EditText) findViewById(R.id.et_landmark);
        userIdField = (EditText) findViewById(R.id.et_user_id);
        alternateMobileField = (EditText) findViewById(R.id.et_alternate_mobile);
        companyField = (EditText) findViewById(R.id.et_company);
        referralCodeField = (EditText) findViewById(R.id.et_referral_code);
        editLink = (TextView) findViewById(R.id.tv_edit);
        cancelLink = (TextView) findViewById(R.id.tv_cancel);
        saveButton = (Button) findViewById(R.id.btn_save);
        // Anchor for the storage permission snackbars shown by the help flow.
        rootLayout = (CoordinatorLayout) findViewById(R.id.coordinate_layout);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hamburger_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.logout:
                // Logout goes through a new DialogHelper instead of the logoutHelper field.
                new DialogHelper().logout(MyProfile.this);
                return true;
            case R.id.help:
                // Capture and ticket happen only while storage permission is held. Otherwise a
                // snackbar with an APP SETTINGS action opens the permission dialog, and the item
                // returns false. With a rationale due and permission held, the item falls through
                // to the superclass.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){


                    if(StoragePermissionUtils.hasStoragePermission()) {
                        return super.onOptionsItemSelected(item);
                    }else {

                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(rootLayout, "Storage permission access denied.", "APP SETTINGS",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StoragePermissionUtils.showStoragePermissionDialog(MyProfile.this);
                            }
                        });
                        return false;
                    }

                }else if (!StoragePermissionUtils.hasStoragePermission()){
                    SnackbarHelper.dismissSnackbar();
                    SnackbarHelper.showSnackbarWithAction(rootLayout, "Storage permission access denied.", "APP SETTINGS",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoragePermissionUtils.showStoragePermissionDialog(MyProfile.this);
                        }
                    });
                    return false;
                }else if(ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(), MyProfile.this)){
                    openTicket();
                }
                return true;
            case R.id.action_edit:
                // Enables editing, then hides both links; the save button is shown by
                // setFieldsEditable.
                setFieldsEditable(true);
                editLink.setVisibility(View.GONE);
                cancelLink.setVisibility(View.GONE);
                return true;
            case android.R.id.home:
                // Goes back and then finishes the activity.
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*To show Ticket activity*/
    private void openTicket() {
        // Marks the ticket as carrying a capture and labels its source screen as My Profile.
        Intent ticketIntent = new Intent(MyProfile.this, Ticket_Activity.class);
        ticketIntent.putExtra("captured", true);
        ticketIntent.putExtra("screen", "My Profile");
        startActivity(ticketIntent);
    }

    /**
     * Switches the editable fields together. User id, mobile and referral code stay disabled
     * whatever the argument, and the save button is made visible even when the argument is false.
     */
    private void setFieldsEditable(boolean isEditable) {
        firstNameField.setEnabled(isEditable);
        lastNameField.setEnabled(isEditable);
        emailField.setEnabled(isEditable);
        userIdField.setEnabled(false);
        mobileField.setEnabled(false);
        addressField.setEnabled(isEditable);
        cityField.setEnabled(isEditable);
        stateField.setEnabled(isEditable);
        pinCodeField.setEnabled(isEditable);
        countryField.setEnabled(isEditable);
        alternateMobileField.setEnabled(isEditable);
        landmarkField.setEnabled(isEditable);
        companyField.setEnabled(isEditable);
        referralCodeField.setEnabled(false);
        saveButton.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
}
