/*
 * Lists the cart lines the database returns for "outofstock" and "inactive" and closes itself
 * after a three-minute countdown. Continue resets the out-of-stock state for the user and opens
 * checkout with the first listed line's order id if the cart still holds items. Back asks whether
 * to skip or discard. Discard sends an HMAC-signed cancel-order request; on success it deletes the
 * local cart, and on success or a transport error it returns to MainActivity. onCreate must call
 * initViews before any database call, because initViews creates db and reads contactNumber.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.CheckStockAdapter;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckStockPage extends AppCompatActivity {
    Button viewCartButton;
    ArrayList<CartItem> cartItems;
    /**
     * Started in initViews. Cancelling it in onStop keeps onTick and onFinish from running after
     * the page has stopped.
     */
    CountDownTimer sessionTimer;

    private CheckStockAdapter cartAdapter;
    private RecyclerView recyclerView;
    private DatabaseHelper db;
    private String contactNumber;
    private UserPreferences session;
    private TextView timerText;
    private ApiClient apiClient;
    private ArrayList<CartItem> orderItems = new ArrayList<>();
    private Context context;
    LinearLayoutManager layoutManager;
    /**
     * Handles session-error logout and the unsupported-version alert for cancel-order responses.
     */
    final DialogHelper sessionHelper = new DialogHelper();
    /**
     * The number of flagged lines found in onCreate. Click_Continue goes on only when it is above
     * zero.
     */
    private int cartItemCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_stock_page);

        // This creates db and reads contactNumber, so it must come before the user-type and cart
        // queries below.
        initViews();


        context = this;
        String userType = db.getUserType(contactNumber);

        cartItems = db.findCartItems("outofstock", "inactive");
        cartAdapter = new CheckStockAdapter(cartItems, this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cartAdapter);

        double amount = 0.00;
        // Formatted with a '.' decimal separator whatever the device locale, so parseDouble reads it.
        DecimalFormat precision = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.US));

        cartItemCount = cartItems.size();

        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cartItem = cartItems.get(i);
            // The price is resolved using the stored user type.
            double price = DatabaseHelper.getCartItemPrice(userType, cartItem);
            amount = amount + (cartItem.getQty() * price);

            amount = Double.parseDouble(precision.format(amount));
        }



    }

    /**
     * Needs the network. If flagged lines exist, it clears their out-of-stock state for this
     * contact and reloads the cart. Items left open checkout and finish the page; an empty cart
     * shows a toast and finishes. With no flagged lines it only shows a toast and stays.
     */
    public void Click_Continue(View view) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet_connection_try_later) , Toast.LENGTH_SHORT).show();
            return;
        }

        if (cartItemCount > 0) {
            db.resetOutOfStock(contactNumber);

            orderItems = db.getCartItems(contactNumber);
            if (orderItems.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), Product_to_Checkout.class);
            // cartItemCount > 0 ensures cartItems has a first element for putOrderId.
            putOrderId(intent);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(CheckStockPage.this, "No available items in Cart.", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            Toast.makeText(CheckStockPage.this, "No available items in Cart.", Toast.LENGTH_SHORT).show();
        }

     }

    /**
     * Takes the order id from the first flagged line.
     */
    private void putOrderId(Intent intent) {
        intent.putExtra("orderid",cartItems.get(0).getOrderId());
    }


    private void initViews() {
        db = new DatabaseHelper(this);
        contactNumber = new UserPreferences(getBaseContext()).getContactNo();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewUsers);
        apiClient = ApiClient.getInstance(this);
        session = new UserPreferences(this);
        viewCartButton=(Button)findViewById(R.id.viewcart);

        viewCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        timerText = (TextView) findViewById(R.id.timer);
        // Counts down 180000 ms in 1000 ms ticks, which is three minutes shown in whole seconds.
        // Below 20 seconds the text turns red, so 19999 ms left shows 19 in red. On finish the
        // page closes and MainActivity comes forward with CLEAR_TOP, removing activities above it.
        sessionTimer = new CountDownTimer(180000, 1000) {
            public void onTick(long millisUntilFinished) {

                timerText.setText("This session will be closed in : " + millisUntilFinished / 1000 + " seconds");
                long timeInSeconds = millisUntilFinished / 1000;
                if (timeInSeconds < 20) {
                    timerText.setTextColor(getResources().getColor(R.color.red));
                }

            }

            public void onFinish() {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                CheckStockPage.this.finish();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back never leaves directly. It shows a dialog that cannot be cancelled: SKIP only dismisses
     * it, and DISCARD ALL cancels the order on the server.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CheckStockPage.this);
        alertDialog.setCancelable(false);
        final DialogInterface.OnClickListener liveOrderListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        final ProgressDialog progressDialog = new ProgressDialog(CheckStockPage.this);
                        progressDialog.setMessage("Deleting the items..");
                        progressDialog.show();

                        //cancel live order aapi call
                        // Every cart line carries the order id; with no flagged line listed it is
                        // read from the cart, and an empty cart has no order ("").
                        ArrayList<CartItem> orderLines = cartItems.isEmpty() ? db.getCartItems(contactNumber) : cartItems;
                        String orderId = orderLines.isEmpty() ? "" : orderLines.get(0).getOrderId();
                        JSONObject cancelOrderRequest = new JSONObject();
                        try {
                            cancelOrderRequest.put("contactnumber", contactNumber);
                            cancelOrderRequest.put("orderid", orderId);
                            cancelOrderRequest.put("storeid", session.getUserDetails().get(session.storeIdKey));
                            // The token is an HMAC-SHA256 over the three sent values joined by
                            // commas, in order id, contact, store id order. For example, order 17,
                            // contact 555 and store 4 sign "17,555,4".
                            cancelOrderRequest.put("token", HmacUtils.hmacSha256(orderId + "," + contactNumber + "," + session.getUserDetails().get(session.storeIdKey), "YOUR_TOKEN_SECRET"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The callback runs later, so the progress dialog stays up until a
                        // response branch dismisses it.
                        apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.cancelOrderUrl, cancelOrderRequest, AppHelperUtils.buildSessionParams(context), new ApiClient.ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    String responseStatus = JsonUtils.getString(response, "status");
                                    String message = JsonUtils.getString(response, "statusmessage");
                                    // On success, every cart row for this contact is deleted and
                                    // the stack clears back to MainActivity.
                                    if (responseStatus.equalsIgnoreCase("Success")) {
                                        progressDialog.dismiss();
                                        db.updateCartQty(contactNumber, "deleteall");
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        CheckStockPage.this.finish();
                                        startActivity(intent);
                                    } else {
                                        if (responseStatus.trim().equalsIgnoreCase("Failure")) {
                                            // These three messages end the session and log the
                                            // user out.
                                            if (message.equalsIgnoreCase("Session Expired.") || message.equalsIgnoreCase("User does not exist") || message.equalsIgnoreCase("Not an active user."))
                                                sessionHelper.showSessionErrorAndLogout(CheckStockPage.this, message);
                                            else if (response.has("statuscode")) {
                                                progressDialog.dismiss();
                                                // Status code 5 shows the unsupported-version alert;
                                                // other codes show the server's message.
                                                if (response.getInt("statuscode") == 5) {
                                                    sessionHelper.showVersionNotSupportedAlert(CheckStockPage.this);
                                                } else {
                                                    Toast.makeText(CheckStockPage.this, message, Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                progressDialog.dismiss();
                                                Toast.makeText(CheckStockPage.this, "Something went wrong. Kindly try again later...", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(VolleyError error) {
                                // A transport error also returns to MainActivity, but the local
                                // cart is left in place.
                                progressDialog.dismiss();
                                Toast.makeText(CheckStockPage.this, "Something went wrong. Kindly try again later...", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                CheckStockPage.this.finish();
                                startActivity(intent);
                            }


                        });

                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                }
            }

        };
        alertDialog.setTitle("Confirmation")
                .setMessage("Your cart will be deleted,if you press discard all or you can skip this process..")
                .setPositiveButton("SKIP", liveOrderListener)
                .setNegativeButton("DISCARD ALL", liveOrderListener)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sessionTimer.cancel();
    }


}
