/*
 * Turns the cart lines into bill lines and shows the subtotal, GST, discount and total. The order
 * is then sent through a chain of server calls that all start from orderParams and answer through
 * Reply. The delivery choice lives in deliveryAddress, or in pickupPosition and pickupStore,
 * filled by the screens started for a result; showDelivery draws whichever the radio button
 * selects. For a payment mode other than cash, the chain runs updateorder, then payment details,
 * then CheckPaymentsActivity, and ends in onActivityResult with PAYMENT, where only RESULT_OK
 * clears the cart.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.CheckPaymentsActivity;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CustomerAddressActivity;
import com.melmenex.b2c.nstoreb2c.adapters.CheckoutAdapter;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.BillingDetails;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout of the order the cart was saved as ("orderid"): the bill of the cart lines, home
 * delivery to an address or pickup at a store, the payment mode, an offer code, and "Place order".
 * A cash order is confirmed at once; an online one once CheckPaymentsActivity reports it paid.
 */
public class Product_to_Checkout extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes that tell the three kinds of result apart in onActivityResult.
     */
    private static final int PICK_ADDRESS = 1, PICK_STORE = 2, PAYMENT = 3;

    private DatabaseHelper db;
    private UserPreferences session;
    private ApiClient apiClient;
    final DialogHelper sessionHelper = new DialogHelper();
    private String orderId, contactNumber;
    private List<BillingDetails> billItems = new ArrayList<>();
    /**
     * loadBill fills the subtotal and GST once in onCreate; offerDiscount is the only sum that
     * changes later, through verifyOffer.
     */
    private double subTotal = 0, gstTotal = 0, offerDiscount = 0;
    private String offerCode = "";
    private Address2 deliveryAddress;
    /**
     * -1 means no pickup store has been chosen; placeOrder sends it as an empty string.
     */
    private int pickupPosition = -1;
    private String pickupStore;
    private RadioButton homeDelivery;
    private Spinner paymentModes;
    private EditText offerCodeInput;
    private TextView addressText, subTotalText, gstText, discountText, totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_to_checkout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Checkout");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        orderId = getIntent().getStringExtra("orderid");
        db = new DatabaseHelper(this);
        session = new UserPreferences(this);
        apiClient = ApiClient.getInstance(this);
        contactNumber = session.getContactNo();

        homeDelivery = (RadioButton) findViewById(R.id.rb_home_delivery);
        addressText = (TextView) findViewById(R.id.txt_delivery_address);
        paymentModes = (Spinner) findViewById(R.id.spinner_payment_mode);
        offerCodeInput = (EditText) findViewById(R.id.et_offer_code);
        subTotalText = (TextView) findViewById(R.id.txt_subtotal);
        gstText = (TextView) findViewById(R.id.txt_gst);
        discountText = (TextView) findViewById(R.id.txt_discount);
        totalText = (TextView) findViewById(R.id.txt_total);
        ((RadioGroup) findViewById(R.id.rg_delivery_type)).setOnCheckedChangeListener(this);
        findViewById(R.id.btn_change_address).setOnClickListener(this);
        findViewById(R.id.btn_apply_offer).setOnClickListener(this);
        findViewById(R.id.btn_place_order).setOnClickListener(this);

        // Must run before the adapter and showTotals, which read billItems and the sums it fills.
        loadBill();
        RecyclerView billList = (RecyclerView) findViewById(R.id.bill_recycler);
        billList.setLayoutManager(new LinearLayoutManager(this));
        billList.setAdapter(new CheckoutAdapter(billItems, false, this));
        showTotals();

        // A stored delivery address shows at once. With none, loadAddresses fetches the list and
        // calls showDelivery itself when the reply arrives.
        deliveryAddress = db.getCustomerAddress("delivery");
        if (deliveryAddress == null) {
            loadAddresses();
        }
        // Until then, home delivery shows "Add a delivery address".
        showDelivery();

        // The payment modes the login stored from the store's config, as a JSON array.
        ArrayList<String> modes = new ArrayList<>();
        try {
            // A string that is not a JSON array is only logged. The spinner then offers the modes
            // read before the failure, or none.
            JSONArray modeArray = new JSONArray(session.getPaymentMode());
            for (int i = 0; i < modeArray.length(); i++) {
                modes.add(modeArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, modes);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModes.setAdapter(modeAdapter);
    }

    /**
     * One bill line per cart line with a quantity, priced from the item table by user type (dp for
     * distributors), with its GST on top.
     */
    private void loadBill() {
        String userType = db.getUserType(contactNumber);
        for (CartItem line : db.getCartItems(contactNumber)) {
            // Zero or negative quantities get no bill line, so they are neither priced nor sent by
            // placeOrder.
            if (line.getQty() <= 0) {
                continue;
            }
            ItemDetail item = db.getItemWithPrice(line.getItemCode());
            BillingDetails bill = new BillingDetails();
            bill.setProductId(line.getItemCode());
            bill.setItemName(item.getItemName());
            bill.setPrice(item.getPrice());
            bill.setDp(item.getDistributorPrice());
            bill.setGstPercentage(item.getGstPercentage());
            bill.setQty(line.getQty());
            // The line amount is rounded to two places before GST: 3 at 33.333 is 99.999, stored
            // as 100.00, and 18 percent GST on it adds 18.00.
            double amount = AppHelperUtils.roundDouble(line.getQty() * DatabaseHelper.getBillingPrice(userType, bill), 2);
            // GST is worked out on the rounded amount and is not itself rounded, so gstTotal can
            // carry more places until rupees formats it.
            bill.setGstValue(amount * bill.getGstPercentage() / 100);
            subTotal += amount;
            gstTotal += bill.getGstValue();
            billItems.add(bill);
        }
    }

    private String rupees(double amount) {
        // String.format with no locale uses the device's default, so the decimal separator follows
        // the device settings.
        return getString(R.string.rupee_value, String.format("%.2f", amount));
    }

    private void showTotals() {
        subTotalText.setText(rupees(subTotal));
        gstText.setText(rupees(gstTotal));
        discountText.setText(rupees(offerDiscount));
        // Subtotal plus GST minus the offer: 100.00 + 18.00 - 10.00 gives 108.00.
        totalText.setText(rupees(subTotal + gstTotal - offerDiscount));
    }

    private void showDelivery() {
        if (homeDelivery.isChecked()) {
            addressText.setText(deliveryAddress == null ? "Add a delivery address" : AppHelperUtils.formatAddress(
                    deliveryAddress.getAddressLine1(), deliveryAddress.getAddressLine2(), deliveryAddress.getAddressLine3(),
                    deliveryAddress.getCity(), deliveryAddress.getState(), deliveryAddress.getCountry(), deliveryAddress.getPincode()));
        } else {
            addressText.setText(pickupStore == null ? "Select a pickup store" : pickupStore);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching the radio button only redraws the text; the chosen address and store are both
        // kept.
        showDelivery();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_address:
                // The same button picks an address or a pickup store, depending on which radio
                // button is checked at the moment of the tap.
                if (homeDelivery.isChecked()) {
                    Intent addresses = new Intent(this, CustomerAddressActivity.class);
                    addresses.putExtra("type", "delivery");
                    startActivityForResult(addresses, PICK_ADDRESS);
                } else {
                    // With no "frommenu" extra, a tapped pickup location comes back as the result.
                    startActivityForResult(new Intent(this, ViewProDetails.class), PICK_STORE);
                }
                break;
            case R.id.btn_apply_offer:
                // The code is trimmed and sent even when empty; the server's reply decides whether
                // it counts.
                verifyOffer(offerCodeInput.getText().toString().trim());
                break;
            case R.id.btn_place_order:
                placeOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ADDRESS && resultCode == RESULT_OK) {
            // The chosen address comes back as a serializable extra under "customerAddressData".
            deliveryAddress = (Address2) data.getSerializableExtra("customerAddressData");
        } else if (requestCode == PICK_STORE && resultCode == RESULT_OK) {
            pickupPosition = data.getIntExtra("position", -1);
            // The label numbers stores from 1, so position 0 shows as "Pickup store 1", while
            // pickupPosition keeps 0 for the request.
            pickupStore = "Pickup store " + (pickupPosition + 1) + ", " + data.getStringExtra("storeOpening")
                    + " - " + data.getStringExtra("storeClosing");
        } else if (requestCode == PAYMENT) {
            if (resultCode == RESULT_OK) {
                openMyOrders();
            } else {
                Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after every result, so a new address or store shows at once; after a cancelled pick
        // the old text stays.
        showDelivery();
    }

    /**
     * Holds the three fields every order call shares; callers add their own keys to the returned
     * object.
     */
    private JSONObject orderParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("contactnumber", contactNumber);
        params.put("storeid", session.getStoreId());
        params.put("orderid", orderId);
        return params;
    }

    /**
     * With no delivery address stored (a fresh install), the user's addresses are loaded from the
     * server and stored as ProfileActivity does; then the default delivery address shows.
     */
    private void loadAddresses() {
        try {
            JSONObject params = new JSONObject().put("contactnumber", contactNumber).put("store_id", session.getStoreId());
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.getAddressUrl, params, AppHelperUtils.buildSessionParams(this), new Reply() {
                @Override
                void onSuccessReply(JSONObject response) {
                    try {
                        // Stored addresses are cleared only after a successful reply and just
                        // before the new list is saved, so a failed call leaves the local table as
                        // it was.
                        db.clearCustomerAddresses();
                        ProfileActivity.saveAddresses(db, response.getJSONArray("cus_addr"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Read back from the table rather than from the reply, so what shows is the
                    // address saveAddresses stored under "delivery".
                    deliveryAddress = db.getCustomerAddress("delivery");
                    showDelivery();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void verifyOffer(final String code) {
        try {
            JSONObject params = orderParams();
            params.put("offercode", code);
            // The offer is checked against the subtotal before GST.
            params.put("amount", subTotal);
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.verifyOfferUrl, params, AppHelperUtils.buildSessionParams(this), new Reply() {
                @Override
                void onSuccessReply(JSONObject response) {
                    // The code and discount change only on success, and placeOrder sends exactly
                    // this accepted code.
                    offerCode = code;
                    offerDiscount = JsonUtils.getDoubleValue(response, "discount");
                    showTotals();
                    Toast.makeText(Product_to_Checkout.this, JsonUtils.getString(response, "statusmessage"), Toast.LENGTH_SHORT).show();
                }

                @Override
                void onFailureReply(JSONObject response) {
                    // Clears any offer accepted earlier before the usual failure handling runs, so
                    // a rejected second code also removes the first discount.
                    offerCode = "";
                    offerDiscount = 0;
                    showTotals();
                    super.onFailureReply(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cart lines with the delivery or pickup choice, the payment mode and the accepted
     * offer to updateorder. Cash confirms the order; any other mode goes on to the payment.
     */
    private void placeOrder() {
        try {
            JSONObject params = orderParams();
            JSONArray soItems = new JSONArray();
            // The items come from billItems, the lines priced in onCreate, not from a fresh read
            // of the cart.
            for (BillingDetails bill : billItems) {
                soItems.put(new JSONObject().put("productid", bill.getProductId()).put("qty", bill.getQty()));
            }
            params.put("so_item", soItems);
            // Final so the reply can test it; only "cash", in any case, confirms the order
            // directly.
            final String mode = String.valueOf(paymentModes.getSelectedItem());
            params.put("payment_mode", mode);
            if (homeDelivery.isChecked()) {
                params.put("delivery_type", "delivery");
                // Without an address, a delivery request is sent with no addr_id.
                if (deliveryAddress != null) {
                    params.put("addr_id", deliveryAddress.getAddressId());
                }
            } else {
                params.put("delivery_type", "pickup");
                params.put("pickup_location", pickupPosition < 0 ? "" : "" + pickupPosition);
            }
            // Only a code verifyOffer accepted is sent; whatever is in the text box now is not
            // read here.
            if (!offerCode.isEmpty()) {
                params.put("offercode", offerCode);
            }
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.updateOrderUrl, params, AppHelperUtils.buildSessionParams(this), new Reply() {
                @Override
                void onSuccessReply(JSONObject response) {
                    if (mode.equalsIgnoreCase("cash")) {
                        openMyOrders();
                    } else {
                        requestPayment();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Gets the payment form of the placed order and opens the payment page with it. */
    private void requestPayment() {
        try {
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.paymentDetailUrl, orderParams(), AppHelperUtils.buildSessionParams(this), new Reply() {
                @Override
                void onSuccessReply(JSONObject response) {
                    Intent payment = new Intent(Product_to_Checkout.this, CheckPaymentsActivity.class);
                    // The payment page gets processPaymentUrl and the reply's postData string, and
                    // its result comes back to onActivityResult as PAYMENT.
                    payment.putExtra("url", ApiEndpoints.processPaymentUrl);
                    payment.putExtra("postData", JsonUtils.getString(response, "postData"));
                    startActivityForResult(payment, PAYMENT);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A confirmed order empties the cart and the user's orders show. */
    private void openMyOrders() {
        // Every cart line of the user is cleared with "deleteall", and finish removes the checkout
        // so Back does not return to an order already placed.
        db.updateCartQty(contactNumber, "deleteall");
        startActivity(new Intent(this, MyOrdersActivity.class));
        finish();
    }

    /**
     * A server reply: "Success" goes to onSuccessReply; on "Failure" the session messages log the
     * user out, statuscode 5 shows the version alert, and any other message is shown.
     */
    private abstract class Reply implements ApiClient.ResponseCallback {
        abstract void onSuccessReply(JSONObject response);

        /**
         * Can be overridden; verifyOffer clears its offer first and then calls this.
         */
        void onFailureReply(JSONObject response) {
            String message = JsonUtils.getString(response, "statusmessage");
            if (message.equalsIgnoreCase("Session Expired.") || message.equalsIgnoreCase("User does not exist") || message.equalsIgnoreCase("Not an active user.")) {
                sessionHelper.showSessionErrorAndLogout(Product_to_Checkout.this, message);
            } else if (JsonUtils.getInt(response, "statuscode") == 5) {
                sessionHelper.showVersionNotSupportedAlert(Product_to_Checkout.this);
            } else {
                Toast.makeText(Product_to_Checkout.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Trimmed and compared without case, so " SUCCESS " counts as success.
            if (JsonUtils.getString(response, "status").trim().equalsIgnoreCase("Success")) {
                onSuccessReply(response);
            } else {
                onFailureReply(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            // A network or HTTP error reaches neither reply method, so for example verifyOffer
            // keeps any offer accepted earlier.
            Toast.makeText(Product_to_Checkout.this, "Something went wrong. Kindly try again later...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
