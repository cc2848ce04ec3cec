/*
 * Loads the logged-in user's cart lines into a list, keeps the item count and priced total up to
 * date, and on "proceed" turns the cart into an add-order request. onResume refills cartItems, the
 * list the adapter holds, from the database. onCartChanged, which CartAdapter2 also calls after an
 * edit, works out the labels from fresh database reads rather than from that list. proceed builds
 * the request only from lines with a positive quantity. openNextStep then writes every line of the
 * server's answer back into the local cart before it chooses the next screen.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.CartAdapter2;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The cart: the session user's lines with their count and total. Going on sends the lines to the
 * add order api and stores each line's answer; a line that came back "outofstock" or "inactive"
 * opens the stock check, otherwise the checkout opens with the order id.
 */
public class Card_View_Activity extends AppCompatActivity implements CartAdapter2.CartChangeListener {

    private DatabaseHelper db;
    private String userId;
    private String userType;
    /**
     * Shared with cartAdapter by reference, so it is refilled in place with clear and addAll;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    private CartAdapter2 cartAdapter;
    private TextView itemCountText;
    private TextView totalText;
    private ProgressDialog progressDialog;
    /**
     * Always two decimals and no grouping: 1234.5 prints as 1234.50 and 0 as 0.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");
    final DialogHelper dialogHelper = new DialogHelper();

    @Override
    protected void onStart() {
        super.onStart();
        new UserPreferences(this).requireLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Cart");
        db = new DatabaseHelper(this);
        // The session's contact number is the user id for every cart query here, and the user type
        // looked up from it chooses which price each line is charged at.
        userId = new UserPreferences(this).getContactNo();
        userType = db.getUserType(userId);
        itemCountText = (TextView) findViewById(R.id.txt_item_count);
        totalText = (TextView) findViewById(R.id.txt_total_amount);
        RecyclerView cartList = (RecyclerView) findViewById(R.id.cart_recycler);
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter2(cartItems, this, this);
        cartList.setAdapter(cartAdapter);
        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume so quantity changes made on other screens, such as the product
        // page's buttons, show when the user comes back.
        cartItems.clear();
        cartItems.addAll(db.getCartItemsWithPrices(userId));
        // onCartChanged ends with notifyDataSetChanged, so this one call both redraws the
        // refreshed rows and updates the labels.
        onCartChanged();
    }

    /**
     * Count and total are read back from the database, so a line the adapter has just removed no
     * longer counts.
     */
    @Override
    public void onCartChanged() {
        double total = 0;
        for (CartItem line : db.getCartItemsWithPrices(userId)) {
            // Each line adds quantity times the price for the user's type: 3 at 40.00 and 2 at
            // 12.50 give 120.00 + 25.00 = 145.00, shown as 145.00 with the rupee format.
            total = total + line.getQty() * DatabaseHelper.getCartItemPrice(userType, line);
        }
        // The count comes from its own countCartItems query, not from the number of lines summed
        // above.
        itemCountText.setText(db.countCartItems(userId) + " Items");
        totalText.setText(getString(R.string.rupee_value, priceFormat.format(total)));
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * The order is built as DialogHelper.logout builds it: the lines with a quantity, and the
     * order id a line already carries.
     */
    private void proceed() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet_connection_try_later), Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored login supplies the contact number and store id the request needs.
        UserDetails user = db.findLogin(userId);
        JSONArray soItems = new JSONArray();
        JSONObject params = new JSONObject();
        // Stays empty unless some sent line carries an order id. With several, the last one in
        // list order is the one sent.
        String orderId = "";
        try {
            for (CartItem line : db.getCartItemsWithPrices(userId)) {
                // Lines at zero quantity are left out of so_item and cannot supply the order id
                // either.
                if (line.getQty() > 0) {
                    soItems.put(new JSONObject().put("productid", line.getItemCode()).put("qty", line.getQty()));
                    if (line.getOrderId() != null && !line.getOrderId().equals("")) {
                        orderId = line.getOrderId();
                    }
                }
            }
            params.put("contactnumber", user.getContactNumber());
            params.put("so_item", soItems);
            params.put("storeid", user.getStoreId());
            params.put("version_code", 20);
            params.put("orderid", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Checked after the loop, so a cart whose lines are all at zero stops here with a message
        // and nothing is sent.
        if (soItems.length() == 0) {
            Toast.makeText(this, "No available items in Cart.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        // The user cannot dismiss it; onSuccess and onError both dismiss it before doing anything
        // else.
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiClient.getInstance(this).sendAuthRequest(Request.Method.POST, ApiEndpoints.addOrderUrl, params,
                AppHelperUtils.buildSessionParams(this), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            String statusMessage = response.getString("statusmessage");
                            // Trimmed and compared without case, so " SUCCESS " also opens the
                            // next step.
                            if (status.trim().equalsIgnoreCase("Success")) {
                                openNextStep(response.getString("orderid"), response.getJSONArray("so_item"));
                            } else if (statusMessage.equalsIgnoreCase("Session Expired.") || statusMessage.equalsIgnoreCase("User does not exist")
                                    || statusMessage.equalsIgnoreCase("Not an active user.")) {
                                // The three session messages must match exactly apart from case,
                                // including the full stops, to end the session.
                                dialogHelper.showSessionErrorAndLogout(Card_View_Activity.this, statusMessage);
                            } else if (response.has("statuscode") && response.getInt("statuscode") == 5) {
                                dialogHelper.showVersionNotSupportedAlert(Card_View_Activity.this);
                            } else {
                                Toast.makeText(Card_View_Activity.this, statusMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Card_View_Activity.this, "Something went wrong, Kindly try after sometime", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Every answered line is written back with its available quantity, the order id, its quantity
     * and its stock status. The loop never stops at the first unavailable line, so the stock check
     * page finds all lines updated.
     */
    private void openNextStep(String orderId, JSONArray answers) throws JSONException {
        boolean unavailable = false;
        for (int i = 0; i < answers.length(); i++) {
            JSONObject line = answers.getJSONObject(i);
            String stockStatus = line.getString("stockstatus");
            db.updateCartItem(userId, line.getString("productid"), line.getInt("availableqty"), orderId, line.getInt("qty"), stockStatus);
            if (stockStatus.equalsIgnoreCase("outofstock") || stockStatus.equalsIgnoreCase("inactive")) {
                unavailable = true;
            }
        }
        // A single outofstock or inactive line sends the user to CheckStockPage, which gets no
        // order id. Only an answer with every line available reaches checkout, which is given
        // "orderid".
        if (unavailable) {
            startActivity(new Intent(this, CheckStockPage.class));
        } else {
            Intent intent = new Intent(this, Product_to_Checkout.class);
            intent.putExtra("orderid", orderId);
            startActivity(intent);
        }
    }
}
