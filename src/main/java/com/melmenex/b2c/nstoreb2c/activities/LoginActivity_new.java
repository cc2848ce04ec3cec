/*
 * Drives a sign-in screen with three flows that share one set of inputs. New users enter a mobile
 * number, an OTP, a new PIN and a confirmation. Existing users enter a number and then a PIN. The
 * forgot-PIN flow starts from the forgot-password link. Text watchers on each input enable the
 * next field and fire network calls once lengths reach 10 or 4 characters, so the order of typing
 * drives the state rather than button presses. The flags otpFlowActive and registrationDone, and
 * whether the submit button is visible, decide what a completed input triggers. Every successful
 * path runs login, then getUserStatus, then loadCart, then openHome.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.App;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.device.DeviceInfo;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.BannerDetail;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.Category;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UomDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.LoginSession;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;
import com.onesignal.ah;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own TextWatcher only for the confirm-PIN field. Its onTextChanged is the
 * step that sends the OTP for verification once number, OTP, PIN and confirmation are all
 * complete.
 */
public class LoginActivity_new extends AppCompatActivity implements  TextWatcher {

    private static AppLogger LOG = new AppLogger("LoginActivity");
    /**
     * passwordInput holds the PIN, not free text: every path checks it for exactly 4 characters.
     * confirmPinInput repeats it while a PIN is created or reset, and otpInput takes the 4-digit
     * code. All three start disabled and the watchers enable them one at a time.
     */
    TextInputEditText mobileInput, passwordInput, confirmPinInput, otpInput;
    private Button submitButton;
    private TextView forgotPassword;
    TextView signUpText;
    /**
     * Copy of the mobile field, refreshed by the mobile, PIN and confirm watchers before any
     * network call. checkRegistration and the verifyOtp success path read this field rather than
     * the view, so it must be assigned before they run.
     */
    String mobileNumber;
    /**
     * Last text of the OTP field, copied by the OTP watcher and the confirm watcher. getUserStatus
     * forwards it to loadCart, and openHome stores it with the login. It stays null until one of
     * those watchers has run.
     */
    String otp;
    CoordinatorLayout coordinateLayout;
    DatabaseHelper databaseHelper;
    LoginSession loginSession;
    ProgressDialog progressDialog;
    /**
     * The userInfo preferences file. One editor is kept for the whole activity, so values staged
     * in checkRegistration are written together with the profile values by the commit in
     * getUserStatus.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set from the contactnumber the server returns in getUserStatus and stored in UserDetails.
     * The contactNumber parameters and locals of the methods shadow it, so it is reached only
     * through LoginActivity_new.this.
     */
    String contactNumber;
    /**
     * Filled by a successful getUserStatus and read later by openHome.
     */
    String firstName;
    List<BannerDetail> banners = new ArrayList<>();
    /**
     * Created once per activity and only ever appended to by getUserStatus before saving. The
     * banners list, by contrast, is replaced on each user-status response.
     */
    ArrayList<ItemDetail> items = new ArrayList<>();
    ArrayList<Category> categories = new ArrayList<>();
    String[] categoryTypes = {"grocery", "toileteries", "grocery"};
    final DialogHelper dialogHelper = new DialogHelper();
    /**
     * Becomes true only when checkRegistration reports RegistrationSuccess for a new number.
     * Together with otpFlowActive, it lets the confirm watcher call verifyOtp. It is cleared when
     * the number is edited to fewer than 10 characters in login mode, and when the server reports
     * an existing or unknown user.
     */
    private boolean registrationDone = false;
    private boolean loginPending = false;
    /**
     * Decides what a complete 4-character PIN means. When true, the PIN is being created or reset,
     * so the PIN watcher moves on to the confirm field. When false, the PIN belongs to an existing
     * account, so the PIN watcher calls login directly.
     */
    private boolean otpFlowActive = true;
    /**
     * Set true when login or user status is rejected without a statuscode, and set false in
     * openHome.
     */
    private boolean invalidPin = true;
    private static String userStatusUrl = "http://203.0.113.10:8080/shopService/getuserstatus";
    /**
     * Every request here goes through sendAuthRequest. Calls made before a session exists carry
     * version-control params; getUserStatus and loadCart carry the session params saved by login.
     */
    private ApiClient apiClient;
    private UserPreferences appSettings;
    private boolean otpRequested = false;
    private boolean pinRequested = false;
    /**
     * These rows are shown and hidden separately from enabling the inputs inside them, so a
     * visible row can still hold a disabled field.
     */
    private LinearLayout otpLayout, confirmLayout, pinLayout;

    /**
     * Builds the starting state: only the mobile field is usable, and the OTP, PIN and confirm
     * inputs are disabled. The listeners registered here do all later work. Nothing is sent until
     * the mobile watcher sees 10 characters or the submit button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        coordinateLayout = (CoordinatorLayout) findViewById(R.id.coordinate_layout);

        loginSession = new LoginSession(this);
        databaseHelper = new DatabaseHelper(this);
        apiClient = ApiClient.getInstance(this);
        appSettings = new UserPreferences(this);

        otpLayout  = (LinearLayout)findViewById(R.id.lay2);
        forgotPassword  = (TextView) findViewById(R.id.forgotpwd);

        submitButton = (Button)findViewById(R.id.submit);
        pinLayout   = (LinearLayout) findViewById(R.id.lay4);
        confirmLayout = (LinearLayout) findViewById(R.id.lay3);

        mobileInput = (TextInputEditText) findViewById(R.id.edt_user);
        otpInput = (TextInputEditText) findViewById(R.id.et_otp);
        passwordInput = (TextInputEditText) findViewById(R.id.edt_pass);
        confirmPinInput = (TextInputEditText) findViewById(R.id.et_mpin2);
        signUpText = (TextView) findViewById(R.id.txtSignIn);
        // The sign-up text is built as an underlined span so it reads as a link; its click handler
        // below opens SignupActivity.
        SpannableString content = new SpannableString("Sign Up");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        signUpText.setText(content);
        if ("storealpha".equals("storebeta")) {
            signUpText.setVisibility(View.GONE);
        }

        // The secondary inputs start disabled. The watchers enable them in the order OTP, PIN,
        // confirm as each one reaches its length.
        otpInput.setEnabled(false);
        passwordInput.setEnabled(false);
        confirmPinInput.setEnabled(false);

        // Created once for the forgot-PIN calls. login replaces this field with a fresh dialog,
        // and later callbacks dismiss whichever instance the field holds at that time.
        progressDialog = new ProgressDialog(this);

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getApplicationContext().getSharedPreferences("userInfo", 0);
        prefsEditor = prefs.edit();

        // Switches to forgot-PIN mode. A visible submit button is the mode flag that every watcher
        // checks. Hiding the three rows and the link leaves only the mobile field and the button,
        // whose text is not yet Continue, so the next press requests an OTP.
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButton.setVisibility(View.VISIBLE);
                otpLayout.setVisibility(View.GONE);
                pinLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                forgotPassword.setVisibility(View.GONE);
            }
        });


        // Handles both forgot-PIN steps, and the button text picks which one runs. Any text other
        // than Continue sends the number to forgotPasswordUrl to get an OTP. Continue sends the
        // OTP and the new PIN to resetPinUrl. Both steps need exactly 10 characters, a number that
        // isValidMobile accepts, and a network.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length is checked before isValidMobile, so an 11-digit entry is rejected here
                // even though isValidMobile only asks for at least 10.
                if (mobileInput.getText().length() == 10) {
                    if (isValidMobile(mobileInput.getText().toString())) {
                        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
                            Map<String, Object> params = new HashMap<>();
                            // The text becomes Continue only after forgotPasswordUrl has answered
                            // Success.
                            if (submitButton.getText().equals("Continue")) {
                                if (otpInput.getText().toString().length() == 4) {
                                    // The new PIN must equal its confirmation, contain no space,
                                    // and be exactly 4 characters. For example, 1234 with 1234
                                    // passes. 1234 with 1243, or 12 3, clears both fields and
                                    // shows Enter Valid PIN.
                                    if (passwordInput.getText().toString().equals(confirmPinInput.getText().toString()) && !passwordInput.getText().toString().contains(" ") && !passwordInput.getText().toString().equals(" ") && passwordInput.getText().toString().length() == 4 ) {
                                        params.put("mobile_number", mobileInput.getText().toString());
                                        params.put("otp", otpInput.getText().toString());
                                        params.put("password", passwordInput.getText().toString());
                                        params.put("storeid", 10083);

                                        progressDialog.setMessage("Please wait,your password will reset.... ");
                                        progressDialog.show();
                                        // Version-control params go with this call because no
                                        // session has been saved yet.
                                        apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.resetPinUrl, new JSONObject(params), AppHelperUtils.buildVersionControlParams(), new ApiClient.ResponseCallback() {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                // The dialog is dismissed before parsing, so a
                                                // JSONException below only prints a stack trace and
                                                // leaves the screen unchanged.
                                                try {

                                                    if (response.getString("status").equalsIgnoreCase("Success")) {

                                                        // A successful reset hides the OTP row, pinLayout
                                                        // and the submit button and shows confirmLayout.
                                                        // With the submit button gone, the watchers return
                                                        // to login mode.
                                                        otpLayout.setVisibility(View.GONE);
                                                        pinLayout.setVisibility(View.GONE);
                                                        confirmLayout.setVisibility(View.VISIBLE);
                                                        submitButton.setVisibility(View.GONE);
                                                        // Must be false before the next line runs, because
                                                        // the PIN watcher reads it to choose between
                                                        // confirming and logging in.
                                                        otpFlowActive = false;
                                                        // Setting the PIN text to its own value fires the
                                                        // PIN watcher. The watcher sees 4 characters, a
                                                        // 10-digit number and otpFlowActive false, so it
                                                        // calls login with the new PIN right away.
                                                        passwordInput.setText(passwordInput.getText().toString());

                                                    } else if (response.getString("status").equals("Failure")) {
                                                        if (response.has("statuscode")) {
                                                            if (response.getInt("statuscode") == 5) {
                                                                dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                                            }
                                                        } else {
                                                            Toast.makeText(LoginActivity_new.this, response.getString("statusmessage"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(VolleyError error) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }

                                                Toast.makeText(LoginActivity_new.this, "Something went wrong, Kindly try after sometime...", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else {
                                        passwordInput.setText("");
                                        confirmPinInput.setText("");
                                        Toast.makeText(LoginActivity_new.this, "Enter Valid PIN", Toast.LENGTH_SHORT).show();
                                    }                } else {
                                    Toast.makeText(LoginActivity_new.this, "OTP Pin is not Valid.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // First forgot-PIN step: only the number and storeid are sent, and
                                // a Success answer moves the screen on to the OTP stage.
                                progressDialog.setMessage("Please wait, OTP will be sent to your registered mobile number ");
                                progressDialog.show();
                                params.put("mobile_number", mobileInput.getText().toString());
                                params.put("storeid", 10083);
                                apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.forgotPasswordUrl, new JSONObject(params), AppHelperUtils.buildVersionControlParams(), new ApiClient.ResponseCallback() {

                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        try {
                                            if (response.getString("status").equalsIgnoreCase("Success")) {

                                                // Success switches the button to Continue, so the
                                                // next press takes the reset branch. It also opens
                                                // all three rows with cleared, enabled inputs.
                                                // otpFlowActive true makes the PIN watcher move on
                                                // to the confirm field instead of logging in.
                                                submitButton.setText("Continue");
                                                otpLayout.setVisibility(View.VISIBLE);
                                                pinLayout.setVisibility(View.VISIBLE);
                                                confirmLayout.setVisibility(View.VISIBLE);
                                                passwordInput.setText("");
                                                passwordInput.setEnabled(true);
                                                confirmPinInput.setText("");
                                                confirmPinInput.setEnabled(true);
                                                otpInput.setText("");
                                                otpInput.setEnabled(true);
                                                otpInput.requestFocus();
                                                otpFlowActive = true;

                                            } else if (response.getString("status").equals("Failure")) {
                                                if (response.has("statuscode")) {
                                                    if (response.getInt("statuscode") == 5) {
                                                        dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                                    }
                                                } else {
                                                    Toast.makeText(LoginActivity_new.this, response.getString("statusmessage"), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(LoginActivity_new.this, response.getString("statusmessage"), Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(LoginActivity_new.this, "Something went wrong, Kindly try after sometime...", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(LoginActivity_new.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity_new.this, "Enter valid 10 digits number", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginActivity_new.this, "Enter valid 10 digits number", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Fills the OTP field from a received SMS code. Setting the text fires the OTP watcher,
        // which, for a 4-character code, enables the PIN field and moves focus there.
        SmsReceiver.setListener(new SmsReceiver.OtpListener() {

            @Override
            public void onCodeReceived(String code) {
                passwordInput.requestFocus();
                otpInput.setText(code);
            }

        });

        // finish removes this screen from the back stack, so going back from sign-up does not
        // return here.
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity_new.this, SignupActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Runs on every edit of the number and acts as the mode switch. The submit button's
        // visibility separates login mode (GONE) from forgot-PIN mode (VISIBLE), and its Continue
        // text shows whether an OTP has already been requested.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mobileNumber is assigned before checkRegistration below, which reads the field
                // rather than the view.
                String contactNumber = mobileInput.getText().toString();
                String password = passwordInput.getText().toString();
                mobileNumber = contactNumber;
                // Login mode with a full number: ask the server whether the number is new,
                // existing or unknown.
                if (contactNumber.length() == 10 && submitButton.getVisibility() == View.GONE) {
                    checkRegistration();

                } else if ((contactNumber.length() == 10 && submitButton.getVisibility() == View.VISIBLE && submitButton.getText().equals("Continue"))){
                    otpLayout.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.VISIBLE);
                    confirmLayout.setVisibility(View.VISIBLE);

                    passwordInput.setText("");
                    passwordInput.setEnabled(true);
                    confirmPinInput.setText("");
                    confirmPinInput.setEnabled(true);
                    otpInput.setText("");
                    otpInput.setEnabled(true);
                    otpInput.requestFocus();
                    otpFlowActive = true;
                }else if(submitButton.getVisibility() == View.GONE){
                    otpFlowActive = false;
                    registrationDone = false;
                    otpLayout.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.VISIBLE);

                    passwordInput.setText("");
                    passwordInput.setEnabled(false);
                    confirmPinInput.setText("");
                    confirmPinInput.setEnabled(false);
                    otpInput.setText("");
                    otpInput.setEnabled(false);
                }
                else if(submitButton.getVisibility() == View.VISIBLE && submitButton.getText().equals("Continue")){
                    otpLayout.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.VISIBLE);

                    passwordInput.setText("");
                    passwordInput.setEnabled(false);
                    confirmPinInput.setText("");
                    confirmPinInput.setEnabled(false);
                    otpInput.setText("");
                    otpInput.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A complete OTP unlocks the PIN field. At 4 characters the PIN field opens and takes
        // focus. Any other length, including after deleting one digit, clears and disables both
        // PIN fields, so a PIN is never kept for a changed code.
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otp = otpInput.getText().toString();

                if (otp.length() == 4) {
                    passwordInput.setEnabled(true);
                    passwordInput.requestFocus();

                } else {
                    passwordInput.setEnabled(false);
                    passwordInput.setText("");
                    confirmPinInput.setEnabled(false);
                    confirmPinInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Does two jobs, chosen by otpFlowActive. In a create or reset flow, a 4-character PIN
        // clears and opens the confirm field. For an existing user, a 4-character PIN with a
        // 10-character number logs in at once, with no button press. Any other edit clears the
        // confirm field, so changing the PIN always forces it to be confirmed again.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contactNumber = mobileInput.getText().toString();
                String password = passwordInput.getText().toString();
                mobileNumber = contactNumber;

                if (passwordInput.length() == 4 && otpFlowActive) {
                    confirmPinInput.setText("");
                    confirmPinInput.setEnabled(true);
                    confirmPinInput.requestFocus();
                } else {
                    confirmPinInput.setText("");
                }

                // Example: checkRegistration answered Success for 9876543210, leaving
                // otpFlowActive false. Typing the fourth PIN digit of 1234 then calls login with
                // 9876543210 and 1234.
                if (contactNumber.length() == 10 && passwordInput.length() == 4 && !otpFlowActive) {
                    login(contactNumber, password);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The activity's own onTextChanged watches the confirm field and starts verifyOtp.
        confirmPinInput.addTextChangedListener(this);

        ah.b(false);

    }

    /**
     * In forgot-PIN mode (submit visible), back restarts this activity in a new task, which drops
     * the half-finished reset and shows the starting layout again. In login mode, an ACTION_MAIN
     * intent with CATEGORY_HOME opens the home screen. super is never called, so the default back
     * handling does not run.
     */
    @Override
    public void onBackPressed() {

        if(submitButton.getVisibility() == View.VISIBLE){
            Intent homeIntent = new Intent(this, LoginActivity_new.class);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
        }else {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
        }

    }

    /**
     * Rejects only input made entirely of letters or shorter than 10 characters. Pattern.matches
     * must match the whole string, so 98765abcde passes while abcdefghij fails. Callers add their
     * own exact-length check.
     */
    private boolean isValidMobile(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() >= 10;
    }

    /**
     * Runs on every edit of the confirm field, but acts only when the number, OTP, PIN and
     * confirmation are all complete and both otpFlowActive and registrationDone are true. The PINs
     * are compared as integers. For 1234 and 1234, verifyOtp is sent. For 1234 and 4321, a
     * mismatch toast appears and the fields keep their text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String contactNumber = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        otp = otpInput.getText().toString();
        String confirmPin = confirmPinInput.getText().toString();
        mobileNumber = contactNumber;
        if (contactNumber.length() == 10 && otp.length() == 4 && password.length() == 4 && confirmPin.length() == 4 && otpFlowActive && registrationDone) {
            int pin1 = Integer.parseInt(password);
            int pin2 = Integer.parseInt(confirmPin);
            if (pin1 == pin2) {
                if (otp.length() == 4) {
                    verifyOtp(contactNumber, password, otp);
                } else {
                    Toast.makeText(LoginActivity_new.this, "Miss field OTP", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity_new.this, "PIN number mismatch", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Second step of the new-user flow. It sends the number, the chosen PIN, the OTP and an
     * HMAC-SHA256 token to validateOtpUrl. On Success it calls login with the same PIN, so a new
     * account is signed in as soon as the OTP is accepted. This request shows no progress dialog
     * of its own.
     */
    private void verifyOtp(final String contactNumber, final String password, String otp) {
        // This token covers only the number; getUserStatus signs the number and the PIN together.
        String token = HmacUtils.hmacSha256(contactNumber, "TOKEN_KEY_PLACEHOLDER");
        Map<String, Object> params = new HashMap<>();
        params.put("username", contactNumber);
        params.put("password", password);
        params.put("otp", otp);
        params.put("token", token);
        Log.i("LoginActivity",ApiEndpoints.validateOtpUrl);
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.validateOtpUrl, new JSONObject(params), AppHelperUtils.buildVersionControlParams(), new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.e("LoginActivity", "Getuserstatus_validate_onSuccess: " + response);
                    try {
                        if (response.getString("status").equalsIgnoreCase("Success")) {
                            // Uses the mobileNumber field rather than the contactNumber argument;
                            // both were taken from the mobile text when this request started.
                            login(mobileNumber, password);
                        } else if (response.getString("status").equals("Failure")) {
                            if (response.has("statuscode")) {
                                if (response.getInt("statuscode") == 5) {
                                    dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                }
                            } else {
                                // On a wrong OTP, focus returns to the OTP field with the cursor
                                // at its end, ready for correction. The PIN fields keep their
                                // text.
                                if (!TextUtils.isEmpty(otpInput.getText())) {
                                    otpInput.requestFocus();
                                    otpInput.setSelection(otpInput.getText().length());
                                }
                                Toast toast = Toast.makeText(LoginActivity_new.this, "Invalid OTP", Toast.LENGTH_SHORT);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Signs in with the number, the 4-character PIN and device details. On Success it saves the
     * session and moves on to getUserStatus. The new progress dialog created here stays up through
     * getUserStatus and is dismissed by the cart step or by an error path.
     */
    private void login(final String contactNumber, final String password) {
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            final String model = DeviceInfo.getDeviceModel();
            // The imei parameter is filled from App.getAndroidId(), while model, os and network
            // come from DeviceInfo.
            String imei = App.getInstance().getAndroidId();
            String os = DeviceInfo.getOsVersion();
            String ipAddress = "ip_address";

            final HashMap<String, Object> params = new HashMap<>();
            params.put("mobile_number", contactNumber);
            params.put("password", password);
            params.put("imei", imei);
            params.put("model", model);
            params.put("os", os);
            params.put("network", DeviceInfo.getNetworkType(getApplicationContext()));
            params.put("ip_address", ipAddress);
            params.put("store_id", String.valueOf(10083));

            progressDialog = new ProgressDialog(LoginActivity_new.this);
            progressDialog.setMessage("Logging In.....");
            progressDialog.show();
            // Touches outside the dialog do not cancel it, so the screen stays blocked while the
            // chained requests run.
            progressDialog.setCanceledOnTouchOutside(false);

            // Only the key names are logged here, not the values.
            Log.e("LoginActivity", "login: " + params.keySet());
            Log.i("LoginActivity",ApiEndpoints.loginUrl);
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.loginUrl, new JSONObject(params), AppHelperUtils.buildVersionControlParams(), new ApiClient.ResponseCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    LOG.logInfo("login Response : " + response.optString("status"));
                    try {
                        String status = response.getString("status");
                        String message = "";
                        if (response.has("statusmessage")) {
                            message = response.getString("statusmessage");
                        }
                        if (status.trim().equals("Success")) {

                            // getString throws if user_id or session_id is missing, which skips
                            // saving the session and ends in the catch. The session is saved
                            // before getUserStatus, whose request is built with session params.
                            String userId = response.getString("user_id");
                            String sessionId = response.getString("session_id");
                            loginSession.setLoggedIn(true);
                            loginSession.saveUser(userId, sessionId);
                            getUserStatus(contactNumber, password);

                        } else if (status.trim().equals("Failure")) {

                            // These three server messages end the session through
                            // showSessionErrorAndLogout. Other failures follow the statuscode
                            // rule. Only a failure with neither a known message nor a statuscode
                            // is reported as Invalid PIN, and only that branch dismisses the
                            // dialog.
                            if (message.equalsIgnoreCase("Session Expired.")
                                    || message.equalsIgnoreCase("User does not exist")
                                    || message.equalsIgnoreCase("Not an active user.")) {
                                dialogHelper.showSessionErrorAndLogout(LoginActivity_new.this, message);
                            } else {
                                if (response.has("statuscode")) {
                                    if (response.getInt("statuscode") == 5) {
                                        dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                    }
                                } else {
                                    invalidPin = true;
                                    Toast toast = Toast.makeText(getApplicationContext(), "Invalid PIN", Toast.LENGTH_SHORT);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            Log.d("Error ", e.toString());
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches in one response the user profile plus banners, units of measure, items, categories,
     * config and store details. It writes each part to DatabaseHelper or UserPreferences, commits
     * the profile to userInfo, and then calls loadCart. It runs only after login has saved the
     * session.
     */
    private void getUserStatus(final String contactNumber, final String password) {
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {

            // The token signs the number and PIN joined by a comma, for example 9876543210,1234,
            // using the same key as the other tokens.
            String token = HmacUtils.hmacSha256(contactNumber + "," + password, "TOKEN_KEY_PLACEHOLDER");

            final HashMap<String, Object> params = new HashMap<>();
            params.put("username", contactNumber);
            params.put("password", password);
            params.put("token", token);
            params.put("current_screen", "login");


            Log.e("LoginActivity", "getuserstatus Params: " + params.keySet());
            Log.i("LoginActivity",ApiEndpoints.userStatusUrl);
            // From here on, requests carry session params instead of the version-control params
            // used before login.
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.userStatusUrl, new JSONObject(params), AppHelperUtils.buildSessionParams(LoginActivity_new.this), new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    LOG.logInfo("User Status Response : " + response);
                    try {
                        String status = response.getString("status");
                        // statusmessage is read with getString before the status test, so a
                        // response without it goes straight to the catch.
                        String message = response.getString("statusmessage");

                        if (status.trim().equals("Success")) {

                            // The profile keys are read with getString, so every one of them must
                            // be present. One missing key sends control to the catch before
                            // anything below is stored.
                            UserDetails userDetails = new UserDetails();
                            firstName = response.getString("firstname");
                            String dpPriceThreshold = response.getString("dp_price_threshold");
                            String lastName = response.getString("lastname");
                            LoginActivity_new.this.contactNumber = response.getString("contactnumber");
                            String email = response.getString("email");
                            String address = response.getString("address");
                            String address2 = response.getString("address2");
                            String address3 = response.getString("address3");
                            String storeId = response.getString("storeid");
                            String city = response.getString("city");
                            String pincode = response.getString("pincode");
                            String point = response.getString("point");
                            String state = response.getString("state");
                            String country = response.getString("country");
                            String userType = response.getString("user_type");

                            userDetails.setFirstName(firstName);
                            userDetails.setDpPriceThreshold(dpPriceThreshold);
                            userDetails.setLastName(lastName);
                            // The stored password is taken from the PIN field, not the password
                            // argument; that field held the same text when login was called.
                            userDetails.setPassword(passwordInput.getText().toString());
                            userDetails.setContactNumber(LoginActivity_new.this.contactNumber);
                            userDetails.setStoreId(storeId);
                            userDetails.setEmail(email);
                            userDetails.setAddress(address);
                            userDetails.setAddress2(address2);
                            userDetails.setAddress3(address3);
                            userDetails.setCity(city);
                            userDetails.setPincode(pincode);
                            userDetails.setState(state);
                            userDetails.setCountry(country);
                            userDetails.setUserType(userType);

                            // The profile and store id are saved before the optional sections, so
                            // they stay saved even if a later section throws.
                            databaseHelper.saveLogin(userDetails);
                            appSettings.setStoreId(storeId);

                            JSONArray bannerDetail = null;
                            if (response.has("bannerdetail")) {
                                bannerDetail = response.getJSONArray("bannerdetail");
                            }
                            // The list is replaced on every response but saved only when the array
                            // has entries, so an empty or absent bannerdetail leaves the stored
                            // banners untouched.
                            banners = new ArrayList<>();
                            if (bannerDetail != null && bannerDetail.length() != 0) {
                                for (int i = 0; i < bannerDetail.length(); i++) {
                                    JSONObject banner = bannerDetail.getJSONObject(i);
                                    BannerDetail bd = new BannerDetail();
                                    String bannerName = banner.getString("bannername");
                                    String activityName = banner.getString("activityname");
                                    String extrenalurl = banner.getString("extrenalurl");
                                    String bannerUrl = banner.getString("bannerurl");

                                    bd.setBannerName(bannerName);
                                    bd.setActivityName(activityName);
                                    bd.setExternalUrl(extrenalurl);
                                    bd.setBannerUrl(bannerUrl);
                                    banners.add(bd);
                                }
                                databaseHelper.saveBanners(banners);
                            }

                            // Each unit row must carry uomid, uom, type, min, max and incr; incr
                            // feeds setIncrement.
                            if (response.has("uomdetail") && response.getJSONArray("uomdetail") != null && response.getJSONArray("uomdetail").length() != 0) {
                                ArrayList<UomDetail> uomDetails = new ArrayList<>();
                                JSONArray uomArray = null;
                                if (response.has("uomdetail")) {
                                    uomArray = response.getJSONArray("uomdetail");
                                }
                                for (int i = 0; i < uomArray.length(); i++) {
                                    UomDetail uomDetail = new UomDetail();
                                    JSONObject uom = uomArray.getJSONObject(i);
                                    uomDetail.setUomId(uom.getInt("uomid"));
                                    uomDetail.setUom(uom.getString("uom"));
                                    uomDetail.setType(uom.getString("type"));
                                    uomDetail.setMin(uom.getDouble("min"));
                                    uomDetail.setMax(uom.getDouble("max"));
                                    uomDetail.setIncrement(uom.getDouble("incr"));
                                    uomDetails.add(uomDetail);
                                    databaseHelper.saveUomDetails(uomDetails);
                                }
                            }

                            JSONArray itemDetail = null;
                            if (response.has("itemdetail")) {
                                itemDetail = response.getJSONArray("itemdetail");
                            }
                            Log.e("LoginActivity", "login item details : : " + itemDetail);
                            ItemDetail item ;
                            // Every key read with a get method is required for each item; only
                            // uomid is optional. Items with qty above 0 are marked as added, and
                            // every item gets setValueFromFlag(true) before the whole accumulated
                            // list goes to saveItemsWithPrice.
                            if (itemDetail != null && itemDetail.length() != 0) {
                                for (int i = 0; i < itemDetail.length(); i++) {
                                    JSONObject item_details = itemDetail.getJSONObject(i);

                                    item = new ItemDetail();
                                    item.setItemName(item_details.getString("itemname"));
                                    item.setItemCode(item_details.getString("itemcode"));
                                    item.setDescription(item_details.getString("description"));
                                    item.setImage(item_details.getString("image"));
                                    item.setCategory(item_details.getString("category"));
                                    item.setPrice(item_details.getDouble("price"));
                                    item.setPurchasedPrice(item_details.getInt("price"));
                                    item.setQuantity(item_details.getInt("qty"));
                                    item.setVideoLink(item_details.getString("videolink"));
                                    item.setRate(item_details.getString("rate"));
                                    item.setReview(item_details.getString("review"));
                                    item.setBv(item_details.getDouble("bv"));
                                    item.setDistributorPrice(item_details.getDouble("dp"));
                                    item.setIndianPv(item_details.getDouble("indian_pv"));
                                    item.setGstPercentage(item_details.getDouble("gst_percentage"));
                                    item.setDiscount(item_details.getDouble("discount"));
                                    item.setCategory2(item_details.getString("category2"));
                                    item.setCategory3(item_details.getString("category3"));
                                    item.setCategory4(item_details.getString("category4"));

                                    if ("storealpha".equals("storegamma")){
                                        item.setDeliveryPurchaseDuration(item_details.getInt("delivery_purchase_duration"));
                                    }



                                    if (item_details.has("uomid")) {
                                        item.setUomId(item_details.getInt("uomid"));
                                    }

                                    if(item_details.getInt("qty") > 0){
                                        item.setAdded(true);
                                    }

                                    item.setValueFromFlag(true);
                                    items.add(item);
                                }
                                databaseHelper.saveItemsWithPrice(items);
                            }

                            JSONArray categoryDetails = null;
                            if (response.has("categorydetail")) {
                                categoryDetails = response.getJSONArray("categorydetail");
                            }
                            Log.e("LoginActivity", "login category details : : " + categoryDetails);
                            LOG.logInfo("login category details : : " + categoryDetails);
                            // Makes two passes over categorydetail. The first stores every row as
                            // a full Category, setting category2 only when it is non-empty. The
                            // second builds the name-to-category2 map by rescanning the whole
                            // array for each row.
                            if (categoryDetails != null && categoryDetails.length() != 0) {
                                for (int i = 0; i < categoryDetails.length(); i++) {
                                    JSONObject categoryDetail = categoryDetails.getJSONObject(i);
                                    String categoryName = JsonUtils.getStringValue(categoryDetail, "category_name");
                                    String categoryPath = JsonUtils.getStringValue(categoryDetail, "category_path");
                                    String category2 =JsonUtils.getStringValue(categoryDetail, "category2");
                                    String category3 = JsonUtils.getStringValue(categoryDetail, "category3");
                                    String category4 = JsonUtils.getStringValue(categoryDetail, "category4");
                                    Category category = new Category();
                                    category.setCategory(categoryName);
                                    category.setCategoryPath(categoryPath);
                                    if(!TextUtils.isEmpty(category2)){
                                        category.setCategory2(category2);
                                    }
                                    category.setCategory3(category3);
                                    category.setCategory4(category4);
                                    categories.add(category);
                                }
                                // Maps each category name to the set of its second-level categories
                                List<Category> categoriesList = new ArrayList<>();
                                HashMap<String, Set<String>> category2Map = new HashMap<>();
                                for (int i = 0; i < categoryDetails.length(); i++) {
                                    JSONObject categoryDetail = categoryDetails.getJSONObject(i);
                                    String categoryName = JsonUtils.getStringValue(categoryDetail, "category_name");
                                    String categoryPath = JsonUtils.getStringValue(categoryDetail, "category_path");
                                    Category category = new Category();
                                    category.setCategory(categoryName);
                                    category.setCategoryPath(categoryPath);
                                    categoriesList.add(category);

                                    // Example: rows (Food, Rice), (Food, Dal) and (Soap, Bath)
                                    // give Food → {Rice, Dal} and Soap → {Bath}. A repeated name
                                    // rebuilds the same set and overwrites its own entry. The
                                    // nested scan is quadratic in the number of rows.
                                    Set<String> category2s = new HashSet<>();
                                    for (int j = 0; j < categoryDetails.length(); j++) {
                                        JSONObject otherCategoryDetail = categoryDetails.getJSONObject(j);
                                        final String otherCategoryName = JsonUtils.getStringValue(otherCategoryDetail, "category_name");
                                        if (TextUtils.equals(otherCategoryName, categoryName)) {
                                            category2s.add(JsonUtils.getStringValue(otherCategoryDetail, "category2"));
                                        }
                                    }
                                    category2Map.put(categoryName, category2s);
                                }
                                LOG.logInfo("category2 SIZE : " + category2Map.size());
                                // The map goes to UserPreferences, while the full list goes to the
                                // database.
                                appSettings.saveCategories(category2Map);

                                databaseHelper.saveCategories(categories);

                            }

                            // optJSONObject yields null for a missing or non-object value, and the
                            // block is then skipped. When config is present, unit_increment,
                            // default_unit_count and payment_mode are required, because getString
                            // and getJSONArray throw without them. Payment modes are saved only
                            // when the array has entries.
                            JSONObject config = null;
                            if (response.has("config")) {
                                config = response.optJSONObject("config");
                            }
                            if (config != null) {
                                String unit_increment = config.getString("unit_increment");
                                String default_unit_count = config.getString("default_unit_count");
                                Log.e("LoginActivity", "config details: : " + unit_increment + " :" + default_unit_count);
                                LOG.logInfo("config details : : " + unit_increment + " :" + default_unit_count);
                                appSettings.setUnitIncrement(unit_increment);
                                appSettings.setDefaultUnitCount(default_unit_count);
                                JSONArray paymentModes = config.getJSONArray("payment_mode");
                                if (paymentModes != null && paymentModes.length() != 0) {
                                    appSettings.setPaymentModes(paymentModes);
                                }
                            }

                            // Key profile values are also copied into the userInfo file, with the
                            // status and message stored under the keys Success and Login Success.
                            String response_firstname = response.getString("firstname");
                            String response_lastname = response.getString("lastname");
                            String response_email = response.getString("email");
                            String response_contactnumber = response.getString("contactnumber");
                            String response_address = response.getString("address");
                            String response_storeid = response.getString("storeid");
                            String response_status = response.getString("status");
                            String response_statusmessage = response.getString("statusmessage");

                            prefsEditor.putString("firstname", response_firstname);
                            prefsEditor.putString("lastname", response_lastname);
                            prefsEditor.putString("email", response_email);
                            prefsEditor.putString("contactnumber", response_contactnumber);
                            prefsEditor.putString("address", response_address);
                            prefsEditor.putString("storeid", response_storeid);
                            prefsEditor.putString("Success", response_status);
                            prefsEditor.putString("Login Success", response_statusmessage);

                            LOG.logInfo("categoryDetails Arraylist size : " + categories);

                            // commit writes synchronously. It also writes the Status values that
                            // checkRegistration staged earlier on the same editor.
                            prefsEditor.commit();

                            // Store details are read through JsonUtils, and each is saved only
                            // when non-empty, so an empty value keeps whatever UserPreferences
                            // held before. formatAddress builds the address from seven parts.
                            String storeName = JsonUtils.getStringValue(response, "storename");
                            String storeEmail = JsonUtils.getStringValue(response, "storeemail");
                            String storeContact = JsonUtils.getStringValue(response, "storecontact");
                            String storeAddr1 = JsonUtils.getStringValue(response, "storeaddr1");
                            String storeAddr2 = JsonUtils.getStringValue(response, "storeaddr2");
                            String storeAddr3 = JsonUtils.getStringValue(response, "storeaddr3");
                            String storeCity = JsonUtils.getStringValue(response, "storecity");
                            String storeState = JsonUtils.getStringValue(response, "storestate");
                            String storePincode = JsonUtils.getStringValue(response, "storepincode");
                            String storeCountry = JsonUtils.getStringValue(response, "storecountry");
                            String storeAddress = AppHelperUtils.formatAddress(storeAddr1, storeAddr2, storeAddr3, storeCity, storeState, storeCountry, storePincode);
                            String storeGstNo = JsonUtils.getStringValue(response, "store_gst_tin_number");

                            if (!TextUtils.isEmpty(storeName)) {
                                appSettings.setStoreName(storeName);
                            }
                            if (!TextUtils.isEmpty(storeAddress)) {
                                appSettings.setStoreAddress(storeAddress);
                            }

                            if (!TextUtils.isEmpty(storeEmail)) {
                                appSettings.setStoreEmail(storeEmail);
                            }

                            if (!TextUtils.isEmpty(storeContact)) {
                                appSettings.setStorePhone(storeContact);
                            }

                            if (!TextUtils.isEmpty(storeGstNo)) {
                                appSettings.setStoreGst(storeGstNo);
                            }

                            // Hands over to the cart step with the server's storeid while the
                            // progress dialog is still showing.
                            loadCart(contactNumber, password, otp, response_storeid);

                        } else if (status.trim().equalsIgnoreCase("Failure")) {
                            if (message.equalsIgnoreCase("Session Expired.") ||
                                    message.equalsIgnoreCase("User does not exist") ||
                                    message.equalsIgnoreCase("Not an active user.")) {
                                dialogHelper.showSessionErrorAndLogout(LoginActivity_new.this, message);
                            } else {
                                if (response.has("statuscode")) {
                                    if (response.getInt("statuscode") == 5) {
                                        dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                    }
                                } else {
                                    invalidPin = true;
                                    Toast toast = Toast.makeText(getApplicationContext(), "Invalid PIN", Toast.LENGTH_SHORT);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }

                        // Read after both branches, so it runs on Success and on Failure alike. If
                        // smsHeader is missing, the exception lands in the catch, which dismisses
                        // the dialog even though loadCart has already been started on Success.
                        String smsHeader = response.getString("smsHeader");
                        appSettings.setSmsHeader(smsHeader);

                    } catch (JSONException e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            Log.d("Error ", e.toString());
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the server-side cart for this number into the local database and then always opens
     * the home screen. openHome runs from the finally block after any parsed response and from
     * onError, so a cart problem never stops the sign-in.
     */
    private void loadCart(final String contactNumber, final String password, final String otp, String storeId) {

        // Like verifyOtp's, this token covers only the number.
        String token = HmacUtils.hmacSha256(contactNumber, "TOKEN_KEY_PLACEHOLDER");
        Map<String, Object> params = new HashMap<>();
        params.put("contactnumber", contactNumber);
        params.put("token", token);
        params.put("storeid", storeId);

        apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.viewCartUrl, new JSONObject(params), AppHelperUtils.buildSessionParams(this), new ApiClient.ResponseCallback() {
            // These are fields of the callback object; the local status inside the loop below
            // shadows this one.
            String status = "";
            String message = "";

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("LoginActivity", "jsonObjectttttttttttttttttttttt cart " + jsonObject);
                try {
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("statusmessage");
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for(int i = 0; i < dataArray.length(); i++) {
                            JSONObject item = dataArray.getJSONObject(i);
                            // A row without a status key counts as 1. Any other value, for example
                            // 0, skips the row entirely.
                            int status = 1;
                            if(item.has("status")) {
                                status = JsonUtils.getIntValue(item, "status");
                            }
                            if (status != 1 ) {
                                continue;
                            }
                            // Each kept row is saved twice: as an ItemDetail through saveItem, and
                            // as a cart line whose quantity is qty plus the parsed CartItem's
                            // reqQty.
                            ItemDetail itemDetail = parseCartItem(item);
                            databaseHelper.saveItem(contactNumber, itemDetail);
                            CartItem cartItem = parseCartLine(item);
                            int qty = cartItem.getQty() + cartItem.getReqQty();
                            databaseHelper.addCartItem(contactNumber, cartItem.getItemCode(),
                                    qty, cartItem.getUomId(), cartItem.getDeliveryPurchaseDuration());
                        }

                    } else if (status.trim().equalsIgnoreCase("Failure")) {
                        if (message.equalsIgnoreCase("Session Expired.") ||
                                message.equalsIgnoreCase("User does not exist") ||
                                message.equalsIgnoreCase("Not an active user.")) {
                            dialogHelper.showSessionErrorAndLogout(LoginActivity_new.this, message);
                        } else {
                            if (jsonObject.has("statuscode")) {
                                if (jsonObject.getInt("statuscode") == 5) {
                                    dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                }
                            }
                        }
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } finally {
                    // Runs after success, failure or a JSONException alike, so exactly one
                    // openHome call follows each response that reaches onSuccess.
                    openHome(contactNumber, password, otp);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error skips the cart copy and still opens the home screen.
                openHome(contactNumber, password, otp);
            }
        });
    }

    /**
     * Maps one cart row to the catalogue model. productid fills both the product id and the item
     * code, so the item saved here and the line from parseCartLine carry the same code.
     */
    private ItemDetail parseCartItem(final JSONObject item) {
        ItemDetail itemDetail = new ItemDetail();
        itemDetail.setProductId(JsonUtils.getStringValue(item, "productid"));
        itemDetail.setItemCode(JsonUtils.getStringValue(item, "productid"));
        itemDetail.setItemName(JsonUtils.getStringValue(item, "itemname"));
        itemDetail.setDescription(JsonUtils.getStringValue(item, "description"));
        itemDetail.setCategory(JsonUtils.getStringValue(item, "category"));
        itemDetail.setCategory2(JsonUtils.getStringValue(item, "category2"));
        itemDetail.setCategory3(JsonUtils.getStringValue(item, "category3"));
        itemDetail.setCategory4(JsonUtils.getStringValue(item, "category4"));
        itemDetail.setDeliveryPurchaseDuration(JsonUtils.getIntValue(item, "delivery_purchase_duration"));
        itemDetail.setImage(JsonUtils.getStringValue(item, "image"));
        itemDetail.setTotal(JsonUtils.getDoubleValue(item, "total"));
        itemDetail.setPrice(JsonUtils.getDoubleValue(item, "price"));
        itemDetail.setDistributorPrice(JsonUtils.getDoubleValue(item, "dp"));
        itemDetail.setQuantity(JsonUtils.getIntValue(item, "qty"));
        itemDetail.setUomId(JsonUtils.getIntValue(item, "uomid"));
        return itemDetail;
    }

    /**
     * Maps the same row to a cart line. No reqQty is set here, so the quantity that loadCart adds
     * is qty plus whatever a new CartItem starts with.
     */
    private CartItem parseCartLine(final JSONObject item) {
        CartItem cartItem = new CartItem();
        cartItem.setItemCode(JsonUtils.getStringValue(item, "productid"));
        cartItem.setItemCode(JsonUtils.getStringValue(item, "productid"));
        cartItem.setItemName(JsonUtils.getStringValue(item, "itemname"));
        cartItem.setCategory2(JsonUtils.getStringValue(item, "category2"));
        cartItem.setCategory3(JsonUtils.getStringValue(item, "category3"));
        cartItem.setCategory4(JsonUtils.getStringValue(item, "category4"));
        cartItem.setDeliveryPurchaseDuration(JsonUtils.getIntValue(item, "delivery_purchase_duration"));
        cartItem.setImage(JsonUtils.getStringValue(item, "image"));
        cartItem.setTotal(JsonUtils.getDoubleValue(item, "total"));
        cartItem.setPrice(JsonUtils.getDoubleValue(item, "price"));
        cartItem.setDp(JsonUtils.getDoubleValue(item, "dp"));
        cartItem.setQty(JsonUtils.getIntValue(item, "qty"));
        cartItem.setUomId(JsonUtils.getIntValue(item, "uomid"));
        return cartItem;
    }

    /**
     * Final step of every successful path. It saves the login, starts MainActivity with Loginseq
     * set to firsttime, and finishes, so going back from home does not return to this screen.
     * toggleSoftInput flips the keyboard's current visibility rather than forcing it to one state.
     */
    private void openHome(String contactNumber, String password, String otp) {
        // firstName is always set here, because loadCart, the only caller, is reached only after a
        // successful user status. The mobileNumber field and the contactNumber argument are both
        // stored.
        appSettings.saveLogin(firstName, mobileNumber, password, contactNumber, otp);
        invalidPin = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        Intent home = new Intent(LoginActivity_new.this, MainActivity.class);
        home.putExtra("Loginseq", "firsttime");
        startActivity(home);
        finish();
    }

    /**
     * check Registration of the user
     */
    private void checkRegistration() {
        // Asks userValidateUrl whether the number is new, already registered or unknown, and sets
        // up the inputs for the answer. RegistrationSuccess starts the new-user flow, Success
        // starts PIN-only login, and Failure without a statuscode offers sign-up. The mobile
        // watcher calls it after setting mobileNumber, which supplies both the username and the
        // token.
        if (isValidMobile(mobileInput.getText().toString())) {
            if (NetworkUtils.isNetworkAvailable(getBaseContext())) {

                String token = HmacUtils.hmacSha256(mobileNumber, "TOKEN_KEY_PLACEHOLDER");

                Map<String, Object> params = new HashMap<>();
                params.put("username", mobileNumber);
                params.put("token", token);
                params.put("storeid", "10083");

                Log.i("LoginActivity", "" + ApiEndpoints.userValidateUrl);

                apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.userValidateUrl, new JSONObject(params), AppHelperUtils.buildVersionControlParams(), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LOG.logInfo("Response : " + response);
                        try {
                            String status_response = response.getString("status");
                            String statusMessage = response.getString("statusmessage");

                            // Staged on the shared editor but not committed here; these values
                            // reach disk only when getUserStatus commits.
                            prefsEditor.putString("Status", status_response);
                            prefsEditor.putString("Status message", statusMessage);

                            // New user: the server sends an OTP. Both flags go true, so the
                            // confirm watcher calls verifyOtp once the OTP, PIN and confirmation
                            // are complete.
                            if (response.getString("status").equalsIgnoreCase("RegistrationSuccess")) {
                                Log.e("LoginActivity","Login_RegistrationSuccess: ");
                                otpFlowActive = true;
                                registrationDone = true;
                                otpInput.requestFocus();
                                otpInput.setEnabled(true);
                                passwordInput.setText("");
                                confirmPinInput.setText("");

                                Toast.makeText(LoginActivity_new.this, "OTP will be sent", Toast.LENGTH_SHORT).show();

                            } else if (response.getString("status").equalsIgnoreCase("Success")) {
                                SnackbarHelper.dismissSnackbar();
                                Log.e("LoginActivity","Login_Success: ");
                                registrationDone = false;
                                otpFlowActive = false;
                                otpLayout.setVisibility(View.GONE);
                                pinLayout.setVisibility(View.GONE);

                                passwordInput.setText("");
                                passwordInput.setEnabled(true);
                                passwordInput.requestFocus();
                            } else if (response.getString("status").equalsIgnoreCase("Failure")) {
                                if (response.has("statuscode")) {
                                    if (response.getInt("statuscode") == 5) {
                                        dialogHelper.showVersionNotSupportedAlert(LoginActivity_new.this);
                                    }
                                } else {
                                    // Unknown number: everything is cleared and disabled, and a
                                    // snackbar offers SIGN UP, which opens SignupActivity and
                                    // finishes this screen.
                                    Log.e("LoginActivity","Login_Failure: ");
                                    registrationDone = false;
                                    otpFlowActive = false;
                                    passwordInput.setText("");
                                    confirmPinInput.setText("");
                                    otpInput.setText("");
                                    passwordInput.setEnabled(false);
                                    confirmPinInput.setEnabled(false);
                                    otpInput.setEnabled(false);

                                    if ("storealpha".equals("storebeta")) {
                                        Toast toast = Toast.makeText(LoginActivity_new.this, "User does not exist", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        hideKeyboard();

                                        SnackbarHelper.showSnackbarWithAction(coordinateLayout, "You are not registered yet. To proceed registration", "SIGN UP", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(LoginActivity_new.this, SignupActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });

                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                // In the offline and invalid-number cases, the OTP and PIN fields are cleared so
                // nothing typed for another number carries over.
                passwordInput.setText("");
                confirmPinInput.setText("");
                otpInput.setText("");
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            passwordInput.setText("");
            confirmPinInput.setText("");
            otpInput.setText("");
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Mobile number", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Hides the soft keyboard through the mobile field's window token; the unknown-number branch
     * calls it just before showing the sign-up snackbar.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles only request code 200, for storage. When access is denied, the system would still
     * show a rationale, and StoragePermissionUtils confirms the permission is missing, a snackbar
     * offers APP SETTINGS, which opens the storage permission dialog. The length check covers an
     * empty result array. Any other request code just dismisses the current snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LOG.logInfo("Request Code : " + requestCode);
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Deny Case
                        if (!StoragePermissionUtils.hasStoragePermission()) {
                            SnackbarHelper.dismissSnackbar();
                            SnackbarHelper.showSnackbarWithAction(coordinateLayout, "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoragePermissionUtils.showStoragePermissionDialog(LoginActivity_new.this);
                                }
                            });
                        }
                    }
                }
                break;
            default:
                SnackbarHelper.dismissSnackbar();
                break;
        }

    }

    /**
     * Left empty: required by TextWatcher, since only onTextChanged acts on the confirm field.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
