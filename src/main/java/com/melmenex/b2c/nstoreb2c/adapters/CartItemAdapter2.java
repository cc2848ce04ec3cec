/*
 * Shows the cart's items as RecyclerView rows, each with a name, unit, price, displayed count,
 * image and add and remove controls. Add and remove taps change an item's quantity in memory,
 * write it to the local cart store through DatabaseHelper and notify the registered
 * OnCartChangedListener. A remove tap at the minimum count asks for confirmation and then sends a
 * signed delete request through sendItemUpdate and postItemRequest. Only a "Success" response
 * reaches refreshItem, which writes zero to the store. The minimum and step are read from
 * UserPreferences once in the constructor and shared by every row.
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
import android.util.Log;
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
import com.melmenex.b2c.nstoreb2c.activities.View_All_Activity;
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

/**
 * Adapter that displays the cart items in the view-all screen.
 */
public class CartItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * This is static, so every instance shares one value and the most recently constructed adapter
   * sets it for all of them. It is the user type that getItemPrice uses to price each row.
   */
  private static String userType;
  /**
   * Called after each stored quantity change. It is used without a null check, so
   * setChangeListener must be called before any add, remove or successful delete.
   */
  private OnCartChangedListener changeListener;
  private View_All_Activity activity;
  private AppLogger logger = new AppLogger();
  /**
   * Rows are read from this list by position. refreshItems and setItems store the given list
   * itself instead of copying its contents.
   */
  private ArrayList<ItemDetail> items = new ArrayList<>();
  /**
   * Prints exactly two decimals with no grouping, so 1234.5 becomes "1234.50".
   */
  private DecimalFormat priceFormat = new DecimalFormat("########0.00");
  private UserPreferences userPrefs;
  private String userId;
  /**
   * The lowest count the remove button steps down to, and the count the add button jumps to first
   * when the step is above 1. It stays 0 if parsing in the constructor fails.
   */
  private int minQuantity;
  /**
   * The amount added or subtracted per tap. The add button uses it only when it is greater than 1
   * and otherwise adds one.
   */
  private int quantityStep;
  private ApiClient requestQueue;
  private DatabaseHelper cartStore;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Shows the session-error and version alerts that follow failed delete responses.
   */
  final DialogHelper dialogs = new DialogHelper();
  /**
   * Constructor to initialize the adaptor class.
   *
   * @param context is used to load the logged-in user and the quantity settings
   */
  public CartItemAdapter2(ArrayList<ItemDetail> itemDetails, Context context, View_All_Activity activity) {
    this.activity = activity;
    items = itemDetails;
    this.context = context;
      cartStore = new DatabaseHelper(context);
    requestQueue = ApiClient.getInstance(context);
    // The contact number comes from the stored login row matched to the preferences' contact
    // number. refreshItem writes under this value.
    userId = cartStore.findLogin(new UserPreferences(context).getContactNo()).getContactNumber();
    userType = cartStore.getUserType(userId);
    userPrefs = new UserPreferences(context);
    inflater = LayoutInflater.from(context);
    // Both values are parsed as doubles and then truncated, so "2.5" gives 2. If the first parse
    // throws, both stay 0. If only the second throws, only minQuantity stays 0.
    try {
      quantityStep = (int) Double.parseDouble(userPrefs.getUnitIncrement());
      minQuantity = (int) Double.parseDouble(userPrefs.getDefaultUnitCount());
    } catch (Exception ignored) {
    }
  }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever the viewType.
        View v = inflater.inflate(R.layout.activity_cart_viewall, parent, false);
        return new CartViewHolder(v);
    }

    /**
     * This method is used to refresh the list or notify the change
     * @param loadingMore
     * @param itemList
     */

    public void refreshItems(boolean loadingMore, ArrayList<ItemDetail> itemList) {
        // loadingMore is not read, and the whole list is redrawn.
        items = itemList;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<ItemDetail> items) {
        this.items = items;
        // Both branches end in a full redraw. The empty branch first signals a range of size zero.
        if(items.size() < 1) {
            notifyItemRangeChanged(0, items.size());
            notifyDataSetChanged();
        }else{
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final CartViewHolder viewHolder = (CartViewHolder) holder;
        final ItemDetail item = items.get(position);
        // Login details are looked up again on each bind, so later taps in this row use the
        // contact number that was current when the row was bound.
        final String userId = new UserPreferences(context).getContactNo();
        final UserDetails userDetails = cartStore.findLogin(userId);// fetch the login details from the db
        String itemName = item.getItemName();
        // The name is lowercased and then title-cased. A null or empty name shows as blank.
        itemName = TextUtils.isEmpty(itemName) ? "" : AppHelperUtils.toTitleCase(itemName.toLowerCase());
        viewHolder.nameText.setText(itemName);//set the itemName in the TextView
        // The unit text is the increment followed by the unit, so an increment of 2 and a unit of
        // "kg" give "2 kg". An increment of 1 gives the same text either way.
        if (item.getUomIncrement() == 1) {
            viewHolder.unitText.setText("1 " + item.getUom());
        } else {
            viewHolder.unitText.setText(item.getUomIncrement() + " " + item.getUom());
        }
        double itemCartPrice = DatabaseHelper.getItemPrice(userType, item);
        viewHolder.priceText.setText(
                context.getString(R.string.rupee_value,priceFormat.format(itemCartPrice)));//set the itemCartPrice in the TextView

        // The shown count is quantity times getUomIncrement; for example, quantity 3 and a
        // getUomIncrement of 2 show "6".
        viewHolder.quantityText.setText(String.valueOf(item.getQuantity()*item.getUomIncrement()));

        // Tapping the name or the price opens the item screen for this item code. NEW_TASK lets
        // the activity start even when context is not an activity.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Item_based_Activity.class);
                intent.putExtra("productid", item.getItemCode());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Item_based_Activity.class);
                intent.putExtra("productid", item.getItemCode());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is allowed only while the shown count is below getUomMax. For
                // example, 2 × 5 = 10 against a maximum of 12 allows one more tap. The check uses
                // the count from before the increment.
                if(item.getUomIncrement()*item.getQuantity() < item.getUomMax()) {
                    // With a step of 5 and a minimum of 10, a quantity of 0 jumps to 10 and the
                    // next tap gives 15. With a step of 1 or less, each tap adds one.
                    if(quantityStep > 1){
                        if(item.quantity < minQuantity){
                            item.quantity = minQuantity;
                        }
                        else item.quantity += quantityStep;
                    }
                    else item.quantity++;
                    // The listener is called only when the store reports that the write worked,
                    // but the displayed count below is updated either way.
                    if(cartStore.addCartItem(userDetails.getContactNumber(),item.getItemCode(),
                            item.getQuantity(),item.getUomId(),item.getDeliveryPurchaseDuration())){
                        changeListener.onChanged();
                    }
                    viewHolder.quantityText.setText(String.valueOf(item.quantity*item.getUomIncrement()));
                } else{
                    Toast.makeText(context,"Reached Maximum Count Qauntity ",Toast.LENGTH_SHORT).show();
                }

            }
        });
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above the minimum, each tap subtracts the step, down to the minimum at most. At
                // exactly the minimum, the tap asks to delete the item. Between 0 and the minimum,
                // the tap does nothing.
                if (item.quantity > 0) {
                    // With a step of 5 and a minimum of 10, 17 goes to 12 and 12 goes to 10 (not
                    // 7). The next tap then asks to delete.
                    if (item.quantity > minQuantity) {
                        item.quantity = Math.max(item.quantity - quantityStep, minQuantity);
                        cartStore.addCartItem(userDetails.getContactNumber(),item.getItemCode(),
                                item.getQuantity(),item.getUomId(),item.getDeliveryPurchaseDuration());
                        changeListener.onChanged();
                        // Redraws the whole list, so the new count shown comes from
                        // onBindViewHolder.
                        notifyDataSetChanged();
                    }
                    else if (item.quantity == minQuantity) {
                        // When offline, the quantity stays at the minimum and only a toast
                        // appears.
                        if(NetworkUtils.isOnline(context)) {
                            final DialogHelper dialog = new DialogHelper();
                            DialogHelper.showNonCancelableActionDialog(context, "Confirm Delete", "Do you want to Delete this Item ?",
                                    "ok", "Cancel", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The quantity is set to zero before the request so
                                            // that sendItemUpdate sees zero and posts it. The
                                            // failure paths in postItemRequest set it back to the
                                            // minimum.
                                            item.quantity = 0;
                                                // position is the value captured when this row was
                                                // bound.
                                                sendItemUpdate(item, item.getQuantity(), item.getItemCode(), position);
                                                dialog.dismissDialog();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismissDialog();
                                        }
                                    });
                        }
                        else{
                            Toast.makeText(context,"You are not online!!!!",Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });

        // A non-empty URL first looks for a copy under external storage at the path from
        // getProductFilePath. Otherwise Picasso loads the image from the network, showing the
        // launcher icon as the placeholder and on error.
        String imgUrl = item.getImage();
        logger.logInfo("Pdt Image Url : " + imgUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            logger.logInfo("Image Url : " + imgUrl);
            AppHelperUtils.isDisabled(".Products");
            String fileInStorage = AppHelperUtils.getProductFilePath(imgUrl);
            if (AppHelperUtils.isFileInStorage(fileInStorage)) {
                Picasso.with(context)
                        .load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + fileInStorage))
                        .into(viewHolder.productImage);
            } else {
                logger.logInfo("Fire Image Url : " + imgUrl);
                Picasso.with(context)
                        .load(imgUrl)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.productImage);
            }
        } else {
            // Rows without an image URL show the launcher icon.
            Drawable myDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_launcher);
            viewHolder.productImage.setImageDrawable(myDrawable);
        }
        viewHolder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen view opens only when the row has an image URL. It is added into
                // coordinate_layout of the host activity.
                if (!TextUtils.isEmpty(imgUrl)) {
                    FullScreenImageFragment productImage = FullScreenImageFragment.newInstance(imgUrl);
                    showFragment(context, R.id.coordinate_layout, productImage);
                }
            }
        });
    }

    /**
     * context must be an AppCompatActivity, or the cast throws ClassCastException. Using add
     * instead of replace layers the fragment over the existing content, and addToBackStack(null)
     * lets Back remove it.
     */
    protected void showFragment(Context context, int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.add(containerViewId,fragment);
        transaction.commit();
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often.
        Log.d("checksize", items.size() + "");
        return items.size();
    }

    /**
     * Builds the signed delete request for the item and sends it when online
     * and the new quantity is zero.
     *
     * @param item is the model class
     * @param quantity is the new quantity of the item
     * @param productid is the item code
     * @param pos is the position of the item in the list
     */
    private void sendItemUpdate(ItemDetail item, int quantity, String productid, int pos) {
        // The contact number and store id come from the stored login row for the current
        // preferences' contact.
        String userId = new UserPreferences(context).getContactNo();
        UserDetails userDetails = cartStore.findLogin(userId);
        String contactnumber = userDetails.getContactNumber();
        String storeid = userDetails.getStoreId();
        // The qty that is sent is read from the item, not from the quantity argument. Both are
        // zero when this is called from the delete dialog.
        int qty = item.quantity;
        // The token is HMAC-SHA256 over the comma-joined fields. For example, code P1, contact 99
        // and store 7 sign "P1,99,7".
        String hmac = productid + "," + contactnumber + "," + storeid;
        String token = HmacUtils.hmacSha256(hmac, "YOUR_TOKEN_SECRET");
        Map<Object, Object> map = new HashMap<>();
        map.put("productid", productid);
        map.put("qty", qty);
        map.put("contactnumber", contactnumber);
        map.put("storeid", storeid);
        map.put("token", token);
        // When offline, or when the quantity is not zero, nothing is sent and item.quantity is
        // left unchanged.
        if (NetworkUtils.isOnline(context)) {
                if (quantity == 0) {
                    postItemRequest(item, map, pos);
                }
        }
    }

    /**
     * Posts the delete request and updates the cart according to the response.
     *
     * @param item is the model class.
     * @param map holds the request values as key and value
     * @param pos is the position of the item in the list
     */
    private void postItemRequest(final ItemDetail item, final Map<Object, Object> map, final int pos) {
        // POSTs the map as JSON to the delete endpoint, with session parameters from
        // buildSessionParams. The callbacks run after the response arrives.
        requestQueue.sendAuthRequest(Request.Method.POST, ApiEndpoints.deleteOrderUrl, new JSONObject(map),
                AppHelperUtils.buildSessionParams(context),
                new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Any status but "Success" keeps the stored cart and puts the
                            // quantity back to the minimum. "Success" ends in refreshItem, which
                            // writes zero.
                            if (!response.getString("status").equalsIgnoreCase("Success")) {
                                    // Restores the count that the delete confirmation set to zero.
                                    // If "status" is missing, the JSONException below is printed
                                    // and the quantity stays at zero.
                                    item.quantity = minQuantity;
                                    if (response.getString("status").equalsIgnoreCase("Failure")) {
                                        String message = response.getString("statusmessage");
                                        // These three messages end the session through
                                        // showSessionErrorAndLogout. Any other failure message
                                        // falls through to the statuscode check.
                                        if (message.equalsIgnoreCase("Session Expired.")
                                                || message.equalsIgnoreCase("User does not exist")
                                                || message.equalsIgnoreCase("Not an active user.")) {
                                            dialogs.showSessionErrorAndLogout(context,message);
                                        } else {
                                            // Status code 5 shows the version alert, and any other
                                            // code shows nothing. Only a response with no
                                            // statuscode shows the toast. A status that is neither
                                            // "Success" nor "Failure" only resets the quantity.
                                            if(response.has("statuscode")){
                                                int  statuscode= response.getInt("statuscode");
                                                if(statuscode == 5){
                                                    dialogs.showVersionNotSupportedAlert(context);

                                                }
                                            }
                                            else{
                                                Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                            } else {
                                refreshItem(pos);
                            }
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                    // On a network error the stored cart is left as it was and so is the quantity.
                    @Override
                    public void onError(VolleyError error) {
                        // Puts the count that the delete dialog set to zero back to the minimum,
                        // the same as the failure path.
                        item.quantity = minQuantity;
                        Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sets the cart quantity of the item to zero and refreshes its row.
     *
     * @param pos is the position of the cart items
     */
    public void refreshItem(int pos) {
        // Writes quantity 0 under the contact number read in the constructor and redraws only this
        // row. The item stays in the list, and its in-memory quantity remains 0.
        ItemDetail item = items.get(pos);
        cartStore.addCartItem(userId,item.getItemCode(),0,item.getUomId(),item.getDeliveryPurchaseDuration());
        changeListener.onChanged();
        notifyItemChanged(pos);
    }

    /**
     * A single callback with no arguments, so listeners must read the cart state again themselves.
     */
    public interface OnCartChangedListener {
        void onChanged();
    }

    /**
     * Replaces any earlier listener. It must be set before the first stored change, because the
     * callbacks are called without a null check.
     */
    public void setChangeListener(OnCartChangedListener listener) {
        this.changeListener = listener;
    }


    /**
     * CartViewHolder class reference the cartItemName,cartItemPrice,cartItemQuantity
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public TextView removeButton;
        public TextView quantityText;
        public TextView unitText;
        public TextView addButton;
        public ImageView productImage;
        LinearLayout contentLayout;
        /**
         * Looks up each control once per inflated row so that onBindViewHolder can reuse them for
         * whichever item the row is bound to.
         */
        public CartViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.image1);
            nameText = (TextView) itemView.findViewById(R.id.name1);
            priceText = (TextView) itemView.findViewById(R.id.price1);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lay_content);
            addButton = (TextView) itemView.findViewById(R.id.add);
            removeButton = (TextView) itemView.findViewById(R.id.remove);
            quantityText = (TextView) itemView.findViewById(R.id.textnumber);
            unitText = (TextView) itemView.findViewById(R.id.unitvalue);

        }
    }


}
