/*
 * Binds catalogue items to RecyclerView rows that show the name, unit size, user-type price,
 * quantity and image, and lets the user change the cart quantity in place. Add and remove taps
 * change item.quantity on the shared ItemDetail, write the cart row through
 * DatabaseHelper.addCartItem, call the OnCartChangeListener and redraw. Dropping to zero goes
 * through a confirm dialog, then submitItem builds a signed body and sendDeleteRequest posts it,
 * with removeItem zeroing the cart row only on a Success status. Name and price taps open
 * Item_based_Activity, and image taps open FullScreenImageFragment. setChangeListener must be
 * called before any cart change, since those paths call the listener directly.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.FullScreenImageFragment;
import com.melmenex.b2c.nstoreb2c.activities.Item_based_Activity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Used by the delete callback in sendDeleteRequest for the session-error logout and version
     * alerts.
     */
    final DialogHelper dialogs = new DialogHelper();
    private AppLogger logger = new AppLogger();
    private Context context;
    /**
     * Held by reference, so changes made by the row taps land in the caller's ItemDetail objects.
     */
    private ArrayList<ItemDetail> items = new ArrayList<>();
    /**
     * Always two decimals with at least one integer digit, e.g. 45.5 is shown as "45.50" and 0.5
     * as "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");
    /**
     * Step added or removed per tap when it is above 1. It comes from the session's unit increment
     * truncated to int, so "2.5" gives 2, and it stays 0 if parsing fails.
     */
    private int stepQuantity;
    /**
     * With a step above 1, this is the first quantity an add sets. It is also the lowest quantity
     * a remove keeps before asking to delete.
     */
    private int minQuantity;
    private UserPreferences session;
    /**
     * userType is static, so each new adapter overwrites it for every instance, and all adapters
     * price rows with the user type of the most recent one.
     */
    private static String userType;
    private OnCartChangeListener listener;
    private ApiClient apiClient;
    private DatabaseHelper database;
    /**
     * Contact number of the logged-in user, under which removeItem writes the zeroed cart row.
     */
    private String userId;

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(ArrayList<ItemDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CategoryAdapter(Context context, ArrayList<ItemDetail> cat) {

        this.context = context;
        items = cat;
        database = new DatabaseHelper(context);
        this.apiClient = ApiClient.getInstance(context);
        userId = new UserPreferences(context).getContactNo();
        userType = database.getUserType(userId);
        session = new UserPreferences(context);
        // Each value is parsed as a double and then cast, so "1.0" gives 1. If the first parse
        // throws, the second is skipped and its field keeps 0.
        try {
            stepQuantity = (int) Double.parseDouble(session.getUnitIncrement());
            minQuantity = (int) Double.parseDouble(session.getDefaultUnitCount());
        } catch (Exception e) {
        }
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item_container,
                viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder categoryRowHolder, final int i) {
        // The listeners below capture this element, so their quantity changes go straight to the
        // list entry.
        final ItemDetail item = items.get(i);
        String name = item.getItemName();
        // A null or empty name is shown blank; any other name is lower-cased before
        // AppHelperUtils.toTitleCase.
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            name = AppHelperUtils.toTitleCase(name.toLowerCase());
        }
        categoryRowHolder.name.setText(name);
        // A unit size of exactly 1.0 is shown as "1 <uom>" rather than "1.0 <uom>". Other sizes
        // keep Double formatting, such as "0.5".
        if (item.getUomIncrement() == 1.0) {
            categoryRowHolder.unitValue.setText(1 + " " + item.getUom());
        } else {
            categoryRowHolder.unitValue.setText(item.getUomIncrement() + " " + item.getUom());
        }
        // The price column depends on the static userType, passed with the item to
        // DatabaseHelper.getItemPrice.
        double itemPrice = DatabaseHelper.getItemPrice(userType, item);
        categoryRowHolder.price.setText(context.getString(R.string.rupee_value, priceFormat.format(itemPrice)));
        // The shown amount is count times unit size, e.g. quantity 3 with unit size 0.5 shows
        // "1.5".
        categoryRowHolder.quantity.setText(String.valueOf(item.getQuantity() * item.getUomIncrement()));
        // The login record is looked up on every bind, and its contact number keys the cart rows
        // written by add and remove.
        final String userId = new UserPreferences(context).getContactNo();
        final UserDetails user = database.findLogin(userId);
        // The flag lets startActivity work when the context is not an Activity. The target
        // receives the item code as "productid" and the category as "value".
        categoryRowHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itembased = new Intent(context, Item_based_Activity.class);
                itembased.putExtra("productid", item.getItemCode());
                itembased.putExtra("value", item.getCategory());
                itembased.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(itembased);

            }
        });
        // Same target and extras as a tap on the name.
        categoryRowHolder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itembased = new Intent(context, Item_based_Activity.class);
                itembased.putExtra("productid", item.getItemCode());
                itembased.putExtra("value", item.getCategory());
                itembased.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(itembased);

            }
        });
        categoryRowHolder.addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding is allowed only while the shown amount is below uomMax. With unit size
                // 0.5, quantity 4 and uomMax 2.0, further adds are refused.
                if ((item.getUomIncrement() * item.getQuantity()) < item.getUomMax()) {
                    // With step 3 and minQuantity 5, taps go 0 → 5 → 8 → 11, because a quantity
                    // below the minimum jumps straight to it. With a step of 1 or less, each tap
                    // adds 1.
                    if (stepQuantity > 1) {
                        if (item.quantity < minQuantity) {
                            item.quantity = minQuantity;
                        } else {
                            item.quantity = item.quantity + stepQuantity;
                        }
                    } else {
                        item.quantity = item.quantity + 1;
                    }
                    // The listener runs only when the database write reports success, but the row
                    // is redrawn either way.
                    if (database.addCartItem(user.getContactNumber(), item.getItemCode(), item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration())) {
                        listener.onCartChanged();
                    }
                    // Uses the position captured at bind time.
                    notifyItemChanged(i);
                } else {
                    Toast.makeText(context, "Reached Maximum Count Qauntity ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        categoryRowHolder.removeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Above minQuantity the step is subtracted, down to minQuantity at most. At
                // exactly minQuantity, deletion needs confirmation and a connection. Between 0 and
                // minQuantity the tap does nothing.
                if (item.quantity > 0) {
                    if (item.quantity > minQuantity) {
                        // With step 3 and minQuantity 5, quantity 7 becomes max(4, 5) = 5. The
                        // next tap then asks to delete instead of subtracting.
                        item.quantity = Math.max(item.quantity - stepQuantity, minQuantity);
                        // On this path the listener runs whatever addCartItem returns, and the
                        // whole list is redrawn.
                        database.addCartItem(user.getContactNumber(), item.getItemCode(), item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration());
                        listener.onCartChanged();
                        notifyDataSetChanged();
                    } else if (item.quantity == minQuantity) {
                        if (NetworkUtils.isOnline(context)) {
                            final DialogHelper dialogHelper = new DialogHelper();
                            DialogHelper.showNonCancelableActionDialog(context, "Confirm Delete", "Do you want to Delete this Item ?", "ok", "Cancel", new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Quantity is set to 0 before submitItem, which sends
                                            // the delete only for a zero quantity. The failure
                                            // paths put it back to minQuantity.
                                            item.quantity = 0;
                                            submitItem(item, item.getQuantity(), item.getItemCode(), i);
                                            dialogHelper.dismissDialog();
                                        }
                                    }, new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialogHelper.dismissDialog();
                                        }
                                    }
                            );
                        } else {
                            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        // Kept final so the image tap listener can reuse it.
        final String imageUrl = item.getImage();

        logger.logInfo("Pdt Image Url : " + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            logger.logInfo("Image Url : " + imageUrl);

            /***Check Image is Available or not ***/
            AppHelperUtils.isDisabled(".Products");
            // A copy under external storage at the product file path is loaded first. Otherwise
            // the URL is fetched with the launcher icon as placeholder and error image.
            String filePath = AppHelperUtils.getProductFilePath(imageUrl);
            if (AppHelperUtils.isFileInStorage(filePath)) {
                Picasso.with(context)
                        .load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + filePath))
                        .into(categoryRowHolder.image);
            } else {
                logger.logInfo("Fire Image Url : " + imageUrl);
                Picasso.with(context).load(imageUrl)
                        .fit()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(categoryRowHolder.image);
            }
        } else {
            // Without a URL the launcher icon is set explicitly, so a recycled row does not keep
            // an earlier item's image.
            Drawable placeholder = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            categoryRowHolder.image.setImageDrawable(placeholder);
        }

        categoryRowHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an item with no URL does nothing.
                if (!TextUtils.isEmpty(imageUrl)) {
                    FullScreenImageFragment fragment = FullScreenImageFragment.newInstance(imageUrl);
                    replaceFragment(context, R.id.coordinate_layout, fragment);


                }
            }
        });


    }

    /**
     * The context is cast to AppCompatActivity, so image taps need the adapter built with such an
     * activity. Adding to the back stack lets Back close the full-screen image.
     */
    protected void replaceFragment(Context context, int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = ((AppCompatActivity) context)
                .getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(containerViewId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The second parameter receives the caller's quantity. The delete request is
     * sent only when it is 0 and the device is online.
     */
    private void submitItem(final ItemDetail pdt, int newQuantity, String productId, int position) {
        final UserPreferences profile = new UserPreferences(context);
        String contactNumber = profile.getContactNo();
        // The contact number and store id sent to the server come from the stored login record,
        // not directly from preferences.
        UserDetails user = database.findLogin(contactNumber);
        contactNumber = user.getContactNumber();
        String storeId = user.getStoreId();
        // Sent as "qty", read from the item, which the delete dialog has already set to 0.
        int quantity = pdt.quantity;
        // The token is an HMAC-SHA256 over the product code, contact number and store id joined by
        // commas, in that order.
        String input = productId + "," + contactNumber + "," + storeId;
        String token = HmacUtils.hmacSha256(input, "SHARED_KEY_PLACEHOLDER");
        Map<Object, Object> params = new HashMap<>();
        params.put("productid", productId);
        params.put("qty", quantity);
        params.put("contactnumber", contactNumber);
        params.put("storeid", storeId);
        params.put("token", token);
        if (NetworkUtils.isOnline(context)) {
            if (newQuantity == 0) {
                sendDeleteRequest(pdt, params, position);
            }
        }
    }

    /**
     * Posts the map as a JSON body to deleteOrderUrl, with the session parameters from
     * AppHelperUtils.buildSessionParams, and reacts to the status field of the reply.
     */
    private void sendDeleteRequest(final ItemDetail item, Map<Object, Object> map, final int position) {
        apiClient.sendAuthRequest(Request.Method.POST,
                ApiEndpoints.deleteOrderUrl,
                new JSONObject(map),
                AppHelperUtils.buildSessionParams(context),
                new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        logger.logSevere("CategoryActivty_Adapter onSuccess: " + result.toString());
                        // Only on Success is the cart zeroed, by removeItem. Any other status
                        // keeps it and puts the quantity back to minQuantity.
                        try {
                            // The item is removed only when the server accepted it
                            if (!result.getString("status").equalsIgnoreCase("Success")) {
                                item.quantity = minQuantity;
                                // Failure replies are handled in this order: the three listed
                                // session messages log the user out. Otherwise a statuscode of 5
                                // shows the version alert and other codes show nothing. Only a
                                // Failure with no statuscode shows a toast.
                                if (result.getString("status").equalsIgnoreCase("Failure")) {
                                    String statusMessage = result.getString("statusmessage");
                                    if (statusMessage.equalsIgnoreCase("Session Expired.") || statusMessage.equalsIgnoreCase("User does not exist") || statusMessage.equalsIgnoreCase("Not an active user.")) {
                                        dialogs.showSessionErrorAndLogout(context, statusMessage);
                                    } else if (result.has("statuscode")) {
                                        int errorCode = result.getInt("statuscode");
                                        if (errorCode == 5) {
                                            dialogs.showVersionNotSupportedAlert(context);
                                        }
                                    } else {
                                        Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                removeItem(position);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Any network error restores the quantity to minQuantity and reports that
                        // the item was not deleted.
                        item.quantity = minQuantity;
                        Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Writes quantity 0 for the item under userId, tells the listener and redraws only that row.
     */
    public void removeItem(int position) {
        ItemDetail pdt = items.get(position);
        database.addCartItem(userId, pdt.getItemCode(), 0, pdt.getUomId(), pdt.getDeliveryPurchaseDuration());
        listener.onCartChanged();
        notifyItemChanged(position);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setChangeListener(OnCartChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCartChangeListener {
        void onCartChanged();
    }

    /**
     * Looks up each row's views once, so binds only set their contents.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        public TextView addButton, removeButton, quantity;
        TextView unitValue;
        LinearLayout content;

        public CategoryViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.catItemImage);
            name = (TextView) v.findViewById(R.id.catItemName);
            content = (LinearLayout) v.findViewById(R.id.lay_content);
            price = (TextView) v.findViewById(R.id.catItemprice);
            quantity = (TextView) v.findViewById(R.id.textnumber);
            addButton = (TextView) v.findViewById(R.id.add);
            removeButton = (TextView) v.findViewById(R.id.remove);
            unitValue = (TextView) v.findViewById(R.id.unitvalue);

        }
    }


}
