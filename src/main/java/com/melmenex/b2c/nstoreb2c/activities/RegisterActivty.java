/*
 * Collects a new user's registration details, checks them on the device one rule at a time, and
 * posts them with an HMAC-SHA256 token to the registration endpoint. onCreate fills the pin,
 * mobile and register ID fields from the launching Intent and locks them. It also opens shared
 * preferences and wires the button to registerUser. registerUser stops at the first failing rule
 * with a Toast. Once every rule passes and a network is available, it builds the request map and
 * hands it to ApiClient. On a "Success" reply the returned profile is saved to the "registerinfo"
 * preferences and MainActivity replaces this screen, while failure replies show a dialog or a
 * Toast.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivty extends AppCompatActivity {


    /**
     * Input fields bound in onCreate. Password, phone and passcode are pre-filled from Intent
     * extras and disabled, so their values reach the request as passed in.
     */
    EditText firstNameField, lastNameField, passwordField, phoneField, emailField, addressField, pincodeField, cityField,
            stateField,passcodeField;

    Button registerButton;
    Context context;
    /**
     * Created as non-cancelable in onCreate, so back presses cannot dismiss it while it is
     * showing.
     */
    ProgressDialog progressDialog;

    /**
     * Shared client from ApiClient.getInstance, fetched once in onCreate and used by registerUser
     * to send the POST.
     */
    private ApiClient apiClient;


    /**
     * Opened on the "registerinfo" file in private mode (0). The editor below is reused by the
     * success callback, which writes the returned profile and commits it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Used only on "Failure" replies, for the session/logout dialog and the version-not-supported
     * alert.
     */
    final DialogHelper dialogHelper = new DialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        apiClient = ApiClient.getInstance(this);

        firstNameField =  findViewById(R.id.edtFname);
        lastNameField =  findViewById(R.id.edtLname);
        passwordField =  findViewById(R.id.edtPassword);
        phoneField =  findViewById(R.id.edtPhone);
        emailField =  findViewById(R.id.edtemail);
        addressField =  findViewById(R.id.edtAddress);
        pincodeField =  findViewById(R.id.edtpincode);
        cityField =  findViewById(R.id.edtcity);
        stateField =  findViewById(R.id.edtstate);
        passcodeField =  findViewById(R.id.edtpasscode);

        context = this;

        // The extras are "pin", "mobile" and "registerID". If one is absent, getStringExtra gives
        // null, the field is left empty, and the matching validation rule later rejects it.
        passwordField.setText(getIntent().getStringExtra("pin"));
        phoneField.setText(getIntent().getStringExtra("mobile"));
        passcodeField.setText(getIntent().getStringExtra("registerID"));

        // Disabled after filling, so the user cannot edit values chosen on the previous screen.
        passwordField.setEnabled(false);
        phoneField.setEnabled(false);
        passcodeField.setEnabled(false);


        preferences = getApplicationContext().getSharedPreferences("registerinfo", 0);
        preferencesEditor = preferences.edit();

       registerButton = findViewById(R.id.register);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();
            }
        });

    }



    /**
     * Validation is a single if/else-if chain, so the first failing rule shows its Toast and
     * returns, and the user sees one message at a time. The order is: all empty, first name, last
     * name, phone, pin, email, address, city, pincode, state, register ID. Only after every rule
     * passes does it check the network and send.
     */
    private void registerUser() {

        // The conditions are joined with &&, so this Toast appears only when all ten fields are
        // empty. If any field holds text, control falls through to the per-field checks.
        if(firstNameField.length() == 0 && lastNameField.length() == 0 && phoneField.length() ==0 && passwordField.length() ==0 && emailField.length() ==0 && addressField.length() ==0
         && cityField.length() ==0 && pincodeField.length() ==0 && stateField.length() ==0 && passcodeField.length() ==0)
            {
                Toast.makeText(RegisterActivty.this,"Please fill all felds" , Toast.LENGTH_SHORT).show();
                return;
            }


        else  if(firstNameField.getText().toString().trim().equals(""))
            {
                Toast.makeText(RegisterActivty.this, "Please enter firstname", Toast.LENGTH_SHORT).show();
                return;
            }

        else if (!(firstNameField.getText().toString().trim().matches("[a-zA-Z ]+"))) {
                Toast.makeText(RegisterActivty.this, "Please enter valid firstname",
                        Toast.LENGTH_SHORT).show();
                return;
            }
       else  if(lastNameField.getText().toString().trim().equals(""))
            {
                Toast.makeText(RegisterActivty.this, "Please enter Lastname", Toast.LENGTH_SHORT).show();
                return;
            }

         else if (!(lastNameField.getText().toString().trim().matches("[a-zA-Z ]+")))
            {
                Toast.makeText(RegisterActivty.this, "Please enter valid Lastname",
                        Toast.LENGTH_SHORT).show();
                return;
            }

       else  if (!(phoneField.getText().toString().trim().matches("[0-9]{10}")))
            {
            Toast.makeText(RegisterActivty.this, "Valid mobile number",
                    Toast.LENGTH_SHORT).show();
            return;
            }

      else  if(passwordField.getText().toString().trim().equals(""))
            {
            Toast.makeText(RegisterActivty.this, "Please enter pin", Toast.LENGTH_SHORT).show();
            return;
            }

        else  if (!(passwordField.getText().toString().trim().matches("[0-9]{4}")))
            {
            Toast.makeText(RegisterActivty.this, "Valid Pin Number",
                    Toast.LENGTH_SHORT).show();
            return;
            }

      else  if(emailField.getText().toString().trim().equals(""))
            {
            Toast.makeText(RegisterActivty.this, "Please enter email", Toast.LENGTH_SHORT).show();
            return;
            }

        else  if (!(Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim())
                    .matches()))
            {
            Toast.makeText(RegisterActivty.this, "Enter valid email.",
                    Toast.LENGTH_SHORT).show();
            return;
            }


        else  if(addressField.getText().toString().trim().equals(""))
            {
            Toast.makeText(RegisterActivty.this, "Please enter address", Toast.LENGTH_SHORT).show();
            return;
            }
         else  if (addressField.getText().toString().length() <= 5)
            {
            Toast.makeText(RegisterActivty.this, "Enter valid address",
                    Toast.LENGTH_SHORT).show();
            return;
            }

        else  if(cityField.getText().toString().trim().equals(""))
            {
            Toast.makeText(RegisterActivty.this, "Please enter City", Toast.LENGTH_SHORT).show();
            return;
            }

        else  if (!(cityField.getText().toString().trim().matches("[a-zA-Z ]+")))
            {
            Toast.makeText(RegisterActivty.this, "Enter Valid City",
                    Toast.LENGTH_SHORT).show();
            return;
            }
        else  if(pincodeField.getText().toString().trim().equals(""))
            {
            Toast.makeText(RegisterActivty.this, "Please enter pincode", Toast.LENGTH_SHORT).show();
            return;
            }
       else  if (!pincodeField.getText().toString().trim().matches("[0-9]{6}")) {
            Toast.makeText(RegisterActivty.this, "Enter valid pincode", Toast.LENGTH_SHORT).show();
            return;
        }

        else if((pincodeField.getText().toString().trim().equals("000000")) || (pincodeField.getText().toString().equals("111111")) ||
                (pincodeField.getText().toString().equals("222222"))  ||   (pincodeField.getText().toString().equals("333333"))
                    ||  (pincodeField.getText().toString().equals("444444") ||   (pincodeField.getText().toString().equals("555555"))
                    ||  (pincodeField.getText().toString().equals("666666")) ||  (pincodeField.getText().toString().equals("777777"))
                    ||  (pincodeField.getText().toString().equals("888888")) ||  (pincodeField.getText().toString().equals("999999"))))
            {
            Toast.makeText(RegisterActivty.this,
                    "Enter correct Delivery Pin Code",
                    Toast.LENGTH_SHORT).show();
            return;
            }
      else  if(stateField.getText().toString().trim().equals(""))
            {
            Toast.makeText(RegisterActivty.this, "Please enter state", Toast.LENGTH_SHORT).show();
            return;
            }

      else  if (!(stateField.getText().toString().trim().matches("[a-zA-Z ]+"))) {
            Toast.makeText(RegisterActivty.this, "Please enter valid state",
                    Toast.LENGTH_SHORT).show();
            return;
        }

      else  if (!(passcodeField.getText().toString().trim().matches("[0-9]{5}"))) {
            Toast.makeText(RegisterActivty.this, "Please enter register",
                    Toast.LENGTH_SHORT).show();
            return;
        }
      else{
            // The connectivity check runs before anything is built. When offline, a long Toast is
            // shown and no request is made.
            if(NetworkUtils.isNetworkAvailable(this)){

                // Every value sent is trimmed. pincode holds the postal code, while
                // password holds the four-digit pin.
                final String firstName = firstNameField.getText().toString().trim();
                final String lastName = lastNameField.getText().toString().trim();
                final String password = passwordField.getText().toString().trim();
                final String passcode = passcodeField.getText().toString().trim();
                final String phone = phoneField.getText().toString().trim();
                final String email = emailField.getText().toString().trim();
                final String city = cityField.getText().toString().trim();
                final String pincode = pincodeField.getText().toString().trim();
                final String state = stateField.getText().toString().trim();
                final String address = addressField.getText().toString().trim();


                // Request token signed over "passcode,password,email,phone"
                StringBuilder sb = new StringBuilder();
                sb.append(passcode);
                sb.append(",");
                sb.append(password);
                sb.append(",");
                sb.append(email);
                sb.append(",");
                sb.append(phone);
                final String token = HmacUtils.hmacSha256(sb.toString(), "YOUR_TOKEN_KEY");

                // The keys here are the request's field names. The map is wrapped in a JSONObject
                // that becomes the POST body.
                final Map<String, String> params = new HashMap<String, String>();

                params.put("firstname", firstName);
                params.put("lastname", lastName);
                params.put("passcode", passcode);
                params.put("password", password);
                params.put("contactnumber", phone);
                params.put("emailid", email);
                params.put("address", address);
                params.put("pincode", pincode);
                params.put("state", state);
                params.put("city", city);
                params.put("token", token);


                // The outcome arrives only through the ResponseCallback. onSuccess receives the
                // parsed JSON reply, and onError receives Volley's error.
                apiClient.sendRequest(Request.Method.POST,
                        ApiEndpoints.registrationUrl, new JSONObject(params), new ApiClient.ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {

                                Log.e("RegisterActivty","registerrrr: " + response.toString());


                                try {

                                    // getString throws if a key is missing. The catch below only
                                    // prints the stack trace, so a reply without "status" or
                                    // "statusmessage" leaves the screen unchanged and shows no
                                    // message.
                                    String status = response.getString("status");
                                    String statusMessage = response.getString("statusmessage");

                                    // The status is trimmed but compared case-sensitively. A
                                    // status such as "success" matches neither branch, and nothing
                                    // visible happens.
                                    if (status.trim().equals("Success")) {

                                        // Every listed key must be present. If "storeid" is
                                        // missing, for example, the exception skips saving and
                                        // navigation.
                                        String fname = response.getString("firstname");
                                        String lname = response.getString("lastname");
                                        String email = response.getString("email");
                                        String mobile = response.getString("contactnumber");
                                        String address = response.getString("address");
                                        String storeid = response.getString("storeid");
                                        String success = response.getString(("status"));
                                        String loginsucsess = response.getString("statusmessage");


                                        // "Success" and "Login Success" store the raw status and
                                        // message strings next to the profile fields. commit
                                        // writes to disk synchronously before navigation.
                                        preferencesEditor.putString("firstname", fname);
                                        preferencesEditor.putString("lastname", lname);
                                        preferencesEditor.putString("email", email);
                                        preferencesEditor.putString("contactnumber", mobile);
                                        preferencesEditor.putString("address", address);
                                        preferencesEditor.putString("storeid", storeid);
                                        preferencesEditor.putString("Success", success);
                                        preferencesEditor.putString("Login Success", loginsucsess);

                                        preferencesEditor.commit();

                                        System.out.print(response.getString("status"));



                                        // MainActivity is started and this activity finishes, so
                                        // Back from MainActivity does not return to the filled
                                        // form.
                                        Intent intent = new Intent(RegisterActivty.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();


                                    } else if (status.trim().equals("Failure")) {
                                        // These three messages are matched ignoring case and route
                                        // to showSessionErrorAndLogout, so "session expired." also
                                        // matches.
                                        if (statusMessage.equalsIgnoreCase("Session Expired.") ||
                                                statusMessage.equalsIgnoreCase("User does not exist") ||
                                                statusMessage.equalsIgnoreCase("Not an active user.")) {

                                            dialogHelper.showSessionErrorAndLogout(RegisterActivty.this, statusMessage);
                                        } else {
                                            // For other failures, statuscode 5 shows the version
                                            // alert. Any other statuscode shows nothing, and a
                                            // reply without statuscode gets the generic Toast.
                                            if(response.has("statuscode")){
                                                int statusCode = response.getInt("statuscode");
                                                if(statusCode==5){
                                                    dialogHelper.showVersionNotSupportedAlert(RegisterActivty.this);
                                                }
                                            }
                                            else {
                                                Toast.makeText(getApplicationContext(), "Registration failure",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Network and HTTP errors show the same generic text as a failure
                                // reply without statuscode.
                                Toast.makeText(getApplicationContext(), "Registration failure",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }  else {
                Toast.makeText(getApplicationContext(), "Internet connection not available", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar home item closes the screen and reports the event as handled. Every other
        // item falls through to the superclass.
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                finish();
                return true;
            default:
                break;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        finish();

    }
}
