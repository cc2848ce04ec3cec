/*
 * Collects a mobile number, a PIN and a registration code, checks their shape on the device, and
 * only then asks the server about the code. onCreate ties the sign-up button to
 * validateRegisterCode(), which runs its checks in a fixed order and stops at the first failure
 * with a snackbar. When the reply's status is "Success", the three values travel as intent extras
 * to the next screen and this one closes. Any other status shows the server's own message, and a
 * network error shows a generic one.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.riddhisiddhi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up from the login screen: the mobile number, a PIN and the store's 5-digit registration
 * code. The code is checked with regcodevalidate; a valid one opens RegisterActivty with the three.
 */
public class SignupActivity extends AppCompatActivity {

    /**
     * Read again on every tap, so nothing typed is kept between attempts.
     */
    private EditText mobileField, pinField, registerCodeField;
    /**
     * Parent view for every snackbar this screen shows.
     */
    private CoordinatorLayout coordinateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        coordinateLayout = (CoordinatorLayout) findViewById(R.id.coordinate_layout);
        mobileField = (EditText) findViewById(R.id.edt_mobile);
        pinField = (EditText) findViewById(R.id.edt_pin);
        registerCodeField = (EditText) findViewById(R.id.edt_register_code);
        Button signupButton = (Button) findViewById(R.id.btn_signup);
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is checked or sent while the user types; all the work starts on this
                // tap.
                validateRegisterCode();
            }
        });
    }

    /**
     * The checks run in the order mobile, PIN, code, network, so the user sees only the first
     * problem, and the request is sent only when all four pass.
     */
    private void validateRegisterCode() {
        // trim() drops surrounding spaces, so " 9876543210 " still passes the ten-digit check
        // below.
        final String mobile = mobileField.getText().toString().trim();
        final String pin = pinField.getText().toString().trim();
        final String registerID = registerCodeField.getText().toString().trim();
        // String.matches needs the whole string to fit the pattern, so eleven digits or a leading
        // "+" fail here.
        if (!mobile.matches("[0-9]{10}")) {
            SnackbarHelper.showSnackbar(coordinateLayout, "Enter valid mobile number");
        } else if (!pin.matches("[0-9]{4}")) {
            SnackbarHelper.showSnackbar(coordinateLayout, "Enter 4 digit PIN");
        } else if (!registerID.matches("[0-9]{5}")) {
            SnackbarHelper.showSnackbar(coordinateLayout, "Enter 5 digit registration code");
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            SnackbarHelper.showSnackbar(coordinateLayout, "No internet connection");
        } else {
            // Only the code and the mobile number go to the server; the PIN stays on the device
            // until it is handed to the next screen.
            JSONObject body = new JSONObject();
            try {
                body.put("passcode", registerID);
                body.put("contactnumber", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // POSTs the body to the registration-code endpoint; the callback below decides what to
            // do from the reply.
            ApiClient.getInstance(this).sendRequest(Request.Method.POST, ApiEndpoints.regCodeValidateUrl, body,
                    new ApiClient.ResponseCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // The comparison is case-sensitive, so a status of "success" takes the
                            // else branch and shows statusmessage.
                            if (JsonUtils.getStringValue(response, "status").equals("Success")) {
                                // mobile, pin and registerID are final locals captured by this
                                // callback, so the values passed on are the ones validated at tap
                                // time, even if the fields change while the request is in flight.
                                Intent intent = new Intent(SignupActivity.this, RegisterActivty.class);
                                intent.putExtra("pin", pin);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("registerID", registerID);
                                startActivity(intent);
                                // finish() takes this screen off the back stack, so Back from the
                                // next screen does not return here.
                                finish();
                            } else {
                                SnackbarHelper.showSnackbar(coordinateLayout, JsonUtils.getStringValue(response, "statusmessage"));
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Every Volley error, a timeout or an HTTP failure alike, shows the
                            // same message; nothing is retried.
                            SnackbarHelper.showSnackbar(coordinateLayout, "Something went wrong, try again");
                        }
                    });
        }
    }
}
