/*
 * Shows one product from the local item table and lets the user step its cart quantity, writing
 * each change straight to the local cart. onCreate reads the product by the "productid" extra, the
 * user by the session's contact number, and the quantity step and minimum from the session
 * settings. addOne and removeOne change item.quantity and save it with addCartItem, and
 * showQuantity then redraws the quantity and the cart badge. Pressing "−" at the minimum asks for
 * confirmation, and deleteFromCart clears the line on the server before zeroing it locally.
 * onResume reads the quantity again.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.DecimalFormat;

/**
 * One product (extra "productid", its category in "value"): picture, name, unit, price for the
 * user's type and description. "+" and "−" change its cart quantity as the product lists do, and
 * the video button opens its videos.
 */
public class Item_based_Activity extends AppCompatActivity {

    private DatabaseHelper db;
    private ItemDetail item;
    private UserDetails user;
    /**
     * Whole units parsed through double, so a setting of "2.0" gives 2 and "2.5" is truncated to
     * 2.
     */
    private int stepQuantity;
    private int minQuantity;
    private TextView quantityText;
    private TextView cartCount;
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
        setContentView(R.layout.activity_item_based);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("value"));
        UserPreferences session = new UserPreferences(this);
        db = new DatabaseHelper(this);
        user = db.findLogin(session.getContactNo());
        item = db.getItemWithPrice(getIntent().getStringExtra("productid"));
        try {
            // An exception stops at the setting that failed, so that field and any after it stay
            // 0. With stepQuantity at 0 or 1, addOne adds one at a time.
            stepQuantity = (int) Double.parseDouble(session.getUnitIncrement());
            minQuantity = (int) Double.parseDouble(session.getDefaultUnitCount());
        } catch (Exception e) {
        }
        quantityText = (TextView) findViewById(R.id.textnumber);
        cartCount = (TextView) findViewById(R.id.card_count11);

        ((TextView) findViewById(R.id.item_name)).setText(AppHelperUtils.toTitleCase(item.getItemName().toLowerCase()));
        // An increment of exactly 1.0 prints as "1" instead of "1.0". Any other increment prints
        // as a double, such as 0.5 followed by the unit.
        if (item.getUomIncrement() == 1.0) {
            ((TextView) findViewById(R.id.unitvalue)).setText(1 + " " + item.getUom());
        } else {
            ((TextView) findViewById(R.id.unitvalue)).setText(item.getUomIncrement() + " " + item.getUom());
        }
        // The price is chosen by the logged-in user's type and is formatted to two decimals.
        double price = DatabaseHelper.getItemPriceForType(db.getUserType(user.getContactNumber()), item);
        ((TextView) findViewById(R.id.item_price)).setText(getString(R.string.rupee_value, priceFormat.format(price)));
        ((TextView) findViewById(R.id.item_description)).setText(item.getDescription());
        showPicture((ImageView) findViewById(R.id.item_image), item.getImage());

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOne();
            }
        });
        findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOne();
            }
        });
        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent video = new Intent(Item_based_Activity.this, Product_Video_Activity.class);
                // The key "product code" contains a space and has to match the key
                // Product_Video_Activity reads.
                video.putExtra("product code", item.getItemCode());
                startActivity(video);
            }
        });
        findViewById(R.id.cart_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Item_based_Activity.this, Card_View_Activity.class));
            }
        });
    }

    /**
     * The quantity is read again, since the cart may have changed it while this screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the quantity is copied from the fresh read; the name, price and other fields keep
        // their onCreate values.
        item.quantity = db.getItemWithPrice(item.getItemCode()).getQuantity();
        showQuantity();
    }

    private void showQuantity() {
        // Shown in units, not steps: a quantity of 3 with an increment of 0.5 shows 1.5.
        quantityText.setText(String.valueOf(item.getQuantity() * item.getUomIncrement()));
        // The badge counts cart lines through countCartItems with a null user, the same call the
        // home screen's badge makes. At 0 the badge's text is cleared and it is hidden.
        int count = db.countCartItems(null);
        if (count > 0) {
            cartCount.setText(String.valueOf(count));
            cartCount.setVisibility(View.VISIBLE);
        } else {
            cartCount.setText("");
            cartCount.setVisibility(View.GONE);
        }
    }

    private void showPicture(ImageView image, final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            image.setImageResource(R.mipmap.ic_launcher);
            return;
        }
        // A copy kept on external storage, at the path AppHelperUtils derives from the URL, is
        // loaded from the file. Otherwise the URL is loaded with the launcher icon as placeholder
        // and as the error image.
        String filePath = AppHelperUtils.getProductFilePath(imageUrl);
        if (AppHelperUtils.isFileInStorage(filePath)) {
            Picasso.with(this).load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + filePath)).into(image);
        } else {
            Picasso.with(this).load(imageUrl).fit().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image);
        }
        // Reached only when there is a URL, since the full-screen fragment is built from it; the
        // icon set by the early return gets no click.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.coordinate_layout, FullScreenImageFragment.newInstance(imageUrl));
                // Added to the back stack so Back closes the full-screen picture instead of
                // leaving the product page.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    private void addOne() {
        // The cap compares shown units, quantity times increment, with getUomMax before stepping.
        // At increment 0.5 and max 5, quantity 10 shows 5.0 and the tap is refused with a toast.
        if ((item.getUomIncrement() * item.getQuantity()) < item.getUomMax()) {
            if (stepQuantity > 1) {
                // With a step above 1, the first tap from below the minimum jumps straight to it:
                // with minimum 5 and step 5, quantity 0 becomes 5, then 10, then 15.
                if (item.quantity < minQuantity) {
                    item.quantity = minQuantity;
                } else {
                    item.quantity = item.quantity + stepQuantity;
                }
            } else {
                item.quantity = item.quantity + 1;
            }
            // Every accepted tap is saved at once, passing the full new quantity together with the
            // unit id and delivery duration.
            db.addCartItem(user.getContactNumber(), item.getItemCode(), item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration());
            showQuantity();
        } else {
            Toast.makeText(this, "Reached Maximum Count Qauntity ", Toast.LENGTH_SHORT).show();
        }
    }

    private void removeOne() {
        // A product that is not in the cart has nothing to remove.
        if (item.quantity <= 0) {
            return;
        }
        // Above the minimum, one step comes off and is saved. At exactly the minimum, "−" does not
        // lower the quantity and only offers to delete the line.
        if (item.quantity > minQuantity) {
            item.quantity = item.quantity - stepQuantity;
            db.addCartItem(user.getContactNumber(), item.getItemCode(), item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration());
            showQuantity();
        } else if (item.quantity == minQuantity) {
            // Deleting needs the server, so when offline the dialog is never shown and a toast
            // explains why.
            if (NetworkUtils.isOnline(this)) {
                DialogHelper.showNonCancelableActionDialog(this, "Confirm Delete", "Do you want to Delete this Item ?", "ok", "Cancel", new View.OnClickListener() {
                    public void onClick(View v) {
                        deleteFromCart();
                        dialogHelper.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogHelper.dismissDialog();
                    }
                });
            } else {
                Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops the product from the user's cart on the server, then from the local cart.
     */
    private void deleteFromCart() {
        // The token is HmacUtils.hmacSha256 over the product code, contact number and store id,
        // joined by commas in that order.
        String token = HmacUtils.hmacSha256(item.getItemCode() + "," + user.getContactNumber() + "," + user.getStoreId(), "SHARED_KEY_PLACEHOLDER");
        JSONObject params = new JSONObject();
        try {
            params.put("productid", item.getItemCode());
            params.put("qty", 0);
            params.put("contactnumber", user.getContactNumber());
            params.put("storeid", user.getStoreId());
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance(this).sendAuthRequest(Request.Method.POST, ApiEndpoints.deleteOrderUrl, params,
                AppHelperUtils.buildSessionParams(this), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String statusMessage = response.getString("statusmessage");
                            if (response.getString("status").equalsIgnoreCase("Success")) {
                                // The local quantity is set to 0 only after the server reports
                                // Success, so a refused or failed delete leaves the cart and the
                                // shown quantity as they were.
                                item.quantity = 0;
                                db.addCartItem(user.getContactNumber(), item.getItemCode(), 0, item.getUomId(), item.getDeliveryPurchaseDuration());
                                showQuantity();
                            } else if (statusMessage.equalsIgnoreCase("Session Expired.") || statusMessage.equalsIgnoreCase("User does not exist")
                                    || statusMessage.equalsIgnoreCase("Not an active user.")) {
                                dialogHelper.showSessionErrorAndLogout(Item_based_Activity.this, statusMessage);
                            } else if (response.has("statuscode") && response.getInt("statuscode") == 5) {
                                dialogHelper.showVersionNotSupportedAlert(Item_based_Activity.this);
                            } else {
                                Toast.makeText(Item_based_Activity.this, "Item does not delete", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network or HTTP error shows the same message as a refused delete.
                        Toast.makeText(Item_based_Activity.this, "Item does not delete", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
