/*
 * Shows cart rows in a RecyclerView and lets the user raise or lower each quantity, writing each
 * change to the local cart database through DatabaseHelper and notifying an OnCartChangeListener.
 * Null list entries become progress rows, which stay visible until setItems reports endReached.
 * Quantities move by a step and a floor read from UserPreferences in the constructor. Lowering a
 * quantity that sits at the floor asks for confirmation; syncItem then builds a signed body that
 * postItem sends to the delete endpoint. Only a Success reply reaches removeItemAt, which stores
 * quantity zero locally, and any other reply or a network error puts the quantity back at the
 * floor.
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
import android.widget.ProgressBar;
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

public class CartItemAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType: item rows use typeItem and null list entries
     * use typeProgress.
     */
    private final int typeItem = 0;
    private final int typeProgress = 1;
    /**
     * Set only by the two-argument setItems; while false the progress row shows a spinning bar,
     * and once true it is hidden.
     */
    boolean endReached;
    private AppLogger logger = new AppLogger();
    private ArrayList<ItemDetail> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Prints prices with at least one integer digit, exactly two decimals and no grouping, so 12.5
     * becomes "12.50" and 0.456 becomes "0.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");
    private DatabaseHelper cartDb;
    /**
     * Contact number of the user logged in when the adapter was built; removeItemAt writes under
     * this id, while the click handlers look the login up again on each bind.
     */
    private String userId;
    private OnCartChangeListener changeListener;
    private UserPreferences sessionPrefs;
    /**
     * Static, so it is shared by every instance and holds the type from the most recently built
     * adapter; onBindViewHolder passes it to DatabaseHelper.getItemPrice.
     */
    private static String userType;
    final DialogHelper dialogHelper = new DialogHelper();
    /**
     * Quantity step and floor for the buttons; both stay 0 when the preference strings do not
     * parse.
     */
    private int stepSize;
    private int minQty;
    private ApiClient requestManager;


    /**
     * Looks up the logged-in user by the session contact number and caches the user id and type;
     * the login record must exist, because its fields are read directly.
     */
    public CartItemAdapter(ArrayList<ItemDetail> items, Context context) {
        this.items = items;
        this.context = context;
        this.cartDb = new DatabaseHelper(context);
        this.requestManager = ApiClient.getInstance(context);
        UserPreferences sessionPrefs = new UserPreferences(context);
        UserDetails userDetails= cartDb.findLogin(sessionPrefs.getContactNo());
        this.userId = userDetails.getContactNumber();
        this.userType = cartDb.getUserType(userId);
        this.sessionPrefs = new UserPreferences(context);
        this.inflater = LayoutInflater.from(context);

        try {
            // The preferences hold decimal text that is parsed as a double and truncated toward
            // zero, so "2.5" gives 2. If the first parse fails, neither field is set; if only the
            // second fails, stepSize keeps its value and minQty stays 0.
            this.stepSize = (int) Double.parseDouble(this.sessionPrefs.getUnitIncrement());
            this.minQty = (int) Double.parseDouble(this.sessionPrefs.getDefaultUnitCount());
        } catch (NumberFormatException ignored) {
        }

    }


    /**
     * Inflates the cart row layout for typeItem and the progress layout for any other type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == typeItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cart_viewall, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prograss_bar, parent, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    /**
     * Replaces the list, records whether the last page has arrived, then redraws everything so the
     * progress row picks up the flag.
     */
    public void setItems(boolean endReached, ArrayList<ItemDetail> items) {
        this.endReached = endReached;
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list; both branches end in a full redraw, and the empty case also sends a range
     * notification over zero items.
     */
    public void setItems(ArrayList<ItemDetail> items) {
        this.items = items;
        if (items.size() < 1) {
            this.notifyItemRangeChanged(0, items.size());
            this.notifyDataSetChanged();
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Binds an item row and wires its listeners afresh on each bind, so each closure holds the
     * item and the position of this bind; any other holder is a progress row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemDetail item = items.get(position);
            UserPreferences sessionPrefs = new UserPreferences(context);
            // Re-reads the login on every bind; the add handler writes under this user's contact
            // number.
            final UserDetails userDetails= cartDb.findLogin(sessionPrefs.getContactNo());
            String itemName = item.getItemName();
            // Lowercases before title-casing so the casing starts from a lowercase name; a null or
            // empty name shows blank.
            itemName = (TextUtils.isEmpty(itemName)) ? "" : AppHelperUtils.toTitleCase(itemName.toLowerCase());
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameView.setText(itemName);
            // The price depends on the cached static userType, not on the user looked up just
            // above.
            double price = DatabaseHelper.getItemPrice(userType, item);
            itemViewHolder.priceView.setText(context.getString(R.string.rupee_value, priceFormat.format(price)));
            itemViewHolder.quantityView.setText(String.valueOf(item.getQuantity()));
            itemViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Item_based_Activity.class);
                    intent.putExtra("productid", item.getItemCode());
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });
            itemViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Below the minimum the quantity jumps to the minimum, otherwise it grows by the step
                    if (stepSize > 1) {
                        // Example with stepSize 5 and minQty 10: a quantity of 3 jumps to 10, then
                        // goes to 15 and 20 on later presses.
                        if (item.quantity < minQty) {
                            item.quantity = minQty;
                        } else {
                            item.quantity += stepSize;
                        }
                    } else {
                        // A step of 1, or 0 when the preference did not parse, adds one per press
                        // whatever minQty is.
                        item.quantity = item.quantity + 1;
                    }
                    // Stores the new total quantity, not the change; the listener hears of it only
                    // when the helper reports true, yet the shown number updates either way.
                    boolean inserted = cartDb.addCartItem(userDetails.getContactNumber(), item.getItemCode(),
                            item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration());
                    if (inserted) {
                        changeListener.onCartChanged();
                    }
                    ((ItemViewHolder) holder).quantityView.setText(String.valueOf(item.quantity));
                }
            });

            itemViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity steps down only while it is above minQty, never below it, and
                    // reaching exactly minQty asks to delete. Example with stepSize 5 and minQty
                    // 10: 20 goes to 15, then 10, then the dialog; 12 goes to 10.
                    if (item.quantity > 0) {
                        // Only these two branches act; a positive quantity below minQty, such as 7
                        // with minQty 10, leaves the press without effect.
                        if(item.quantity> minQty) {
                            item.quantity = Math.max(item.quantity - stepSize, minQty);

                            // Writes the lowered total, then redraws the whole list rather than
                            // one row.
                            cartDb.addCartItem(userDetails.getContactNumber(), item.getItemCode(),
                                    item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration());
                            changeListener.onCartChanged();
                            notifyDataSetChanged();
                        }else if(item.quantity==minQty){

                            // Deleting needs the server, so when offline no dialog is shown and
                            // only a toast appears.
                            if(NetworkUtils.isOnline(context)) {
                                final DialogHelper dialog = new DialogHelper();
                                DialogHelper.showNonCancelableActionDialog(context, "Confirm Delete",
                                        "Do you want to Delete this Item ?", "ok","Cancel" ,new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Setting zero before syncItem matters: syncItem sends
                                        // item.quantity as qty and posts only when its quantity
                                        // argument is zero.
                                        item.quantity = 0;
                                        syncItem(item, item.getQuantity(), item.getItemCode(), position);
                                        dialog.dismissDialog();

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismissDialog();
                                    }
                                });
                            }
                            else {
                                Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                }
            });

            // Held in a final local so the image click handler below can reuse it.
            final String imageUrl = item.getImage();
            logger.logInfo("Pdt Image Url : " + imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                logger.logInfo("Image Url : " + imageUrl);
                AppHelperUtils.isDisabled(".Products");
                // A local copy under external storage is preferred; the path from
                // getProductFilePath is joined to the storage root.
                String filePath = AppHelperUtils.getProductFilePath(imageUrl);
                if (AppHelperUtils.isFileInStorage(filePath)) {
                    Picasso.with(context)
                            .load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + filePath))
                            .into(itemViewHolder.image);
                } else {
                    logger.logInfo("Fire Image Url : " + imageUrl);
                    // Falls back to the network URL, showing the launcher icon while loading and
                    // on failure.
                    Picasso.with(context)
                            .load(imageUrl)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(itemViewHolder.image);
                }
            } else {
                // With no URL the launcher icon is shown directly, and the click handler below
                // does nothing.
                Drawable res = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
                itemViewHolder.image.setImageDrawable(res);
            }
            itemViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        FullScreenImageFragment imageFragment = FullScreenImageFragment.newInstance(imageUrl);
                        // Opens the full image over the coordinate layout; this needs the context
                        // to be an AppCompatActivity, as replaceFragment casts it.
                        replaceFragment(context, R.id.coordinate_layout, imageFragment);
                    }
                }
            });

        } else {
            // Progress rows spin until endReached is set, then collapse with GONE so they take no
            // space.
            if (!endReached) {
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                progressViewHolder.progressBar.setIndeterminate(true);
            } else {
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is drawn as the loading row.
        return items.get(position) != null ? typeItem : typeProgress;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }


    /**
     * Holds the views of one cart row, found once by id when the row is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, priceView, addButton, removeButton, quantityView;
        LinearLayout contentLayout;
        public ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image1);
            nameView = (TextView) itemView.findViewById(R.id.name1);
            priceView = (TextView) itemView.findViewById(R.id.price1);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lay_content);
            addButton = (TextView) itemView.findViewById(R.id.add);
            removeButton = (TextView) itemView.findViewById(R.id.remove);
            quantityView = (TextView) itemView.findViewById(R.id.textnumber);

        }

    }

    /**
     * Builds the delete request body from the current login and posts it only when online and the
     * quantity argument is zero; otherwise the body is built and dropped. The qty field comes from
     * item.quantity, not from the argument.
     */
    private void syncItem(ItemDetail item, int quantity, String pdtId, final int position) {

        UserPreferences sessionPrefs = new UserPreferences(context);
        UserDetails userDetails= cartDb.findLogin(sessionPrefs.getContactNo());
        String contactno = userDetails.getContactNumber();
        String storeId = userDetails.getStoreId();
        int qty = item.quantity;
        // The request token signs product id, contact number and store id
        String cartData = pdtId + "," + contactno + "," + storeId;
        // HMAC-SHA256 via HmacUtils; qty is sent in the body but is not part of the signed text.
        String token = HmacUtils.hmacSha256(cartData, "<CART_TOKEN_KEY>");
        Map<Object, Object> cartMap = new HashMap<>();
        cartMap.put("productid", pdtId);
        cartMap.put("qty", qty);
        cartMap.put("contactnumber", contactno);
        cartMap.put("storeid", storeId);
        cartMap.put("token", token);
        if (NetworkUtils.isOnline(context)&&quantity==0) {
            postItem(item, cartMap, position);
        }

    }

    /**
     * POSTs the body as JSON to the delete endpoint with session parameters from AppHelperUtils.
     * The position is the one captured at bind time, and removeItemAt reads the item at that index
     * when the reply arrives.
     */
    private void postItem(final ItemDetail item, Map<Object, Object> params, final int position) {

        requestManager.sendAuthRequest(Request.Method.POST, ApiEndpoints.deleteOrderUrl, new JSONObject(params),
                AppHelperUtils.buildSessionParams(context), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // "Success" removes the row. Any other status keeps the cart entry and
                            // puts the quantity back to minQty. Session errors log the user out,
                            // statuscode 5 shows the version alert, a Failure without a statuscode
                            // shows a toast, and any other statuscode shows nothing.
                            if (response.getString("status").equalsIgnoreCase("Success")) {
                                removeItemAt(position);
                                return;
                            }
                            // Set before the Failure checks, so every non-Success status restores
                            // the floor even when reading the rest of the reply throws.
                            item.quantity = minQty;
                            if (response.getString("status").equalsIgnoreCase("Failure")) {
                                String statusMsg = response.getString("statusmessage");
                                // Matching ignores case, so "session expired." also matches.
                                if (statusMsg.equalsIgnoreCase("Session Expired.")
                                        || statusMsg.equalsIgnoreCase("User does not exist")
                                        || statusMsg.equalsIgnoreCase("Not an active user.")) {
                                    dialogHelper.showSessionErrorAndLogout(context, statusMsg);
                                } else if (response.has("statuscode")) {
                                    int errorCode = response.getInt("statuscode");
                                    if (errorCode == 5) {
                                        dialogHelper.showVersionNotSupportedAlert(context);
                                    }
                                } else {
                                    Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            // A missing status or statusmessage lands here; only a stack trace is
                            // printed and no toast appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network failure restores the floor and shows the same toast as a
                        // Failure reply without a statuscode.
                        item.quantity = minQty;
                        Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Stores quantity 0 for the item under userId and redraws its row; the entry stays in the
     * list, so the row is rebound rather than removed.
     */
    public void removeItemAt(int position) {
        ItemDetail item = this.items.get(position);
        this.cartDb.addCartItem(this.userId, item.getItemCode(),
                0, item.getUomId(), item.getDeliveryPurchaseDuration());
        this.changeListener.onCartChanged();
        notifyItemChanged(position);
    }

    /**
     * Must be called before any add or remove press, since the handlers and removeItemAt call the
     * listener without a null check; a later call replaces the held listener.
     */
    public void setChangeListener(OnCartChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called after local cart writes so the host can react to the new cart contents.
     */
    public interface OnCartChangeListener {
        void onCartChanged();
    }

    /**
     * Adds the fragment on top of the container instead of replacing it, so the current views stay
     * underneath, and pushes the transaction on the back stack so Back removes it. The cast throws
     * ClassCastException if the context is not an AppCompatActivity.
     */
    protected void replaceFragment(Context context, int containerViewId, Fragment fragment) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Row holding only the spinner shown for null list entries.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        }
    }
}
