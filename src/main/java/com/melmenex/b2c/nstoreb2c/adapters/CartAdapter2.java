/*
 * Binds cart lines to RecyclerView rows, showing each product's name, unit, price, total quantity
 * and image, and turns the row buttons into quantity changes. Add and remove change the shared
 * CartItem in place, write the new quantity to the local DatabaseHelper store, tell the
 * CartChangeListener and refresh the list. Deleting asks for confirmation, sets the quantity to
 * zero and posts a signed request through syncItem and postItemUpdate. Only a "Success" reply
 * removes the line and zeroes it in the store; any other reply or a network error reloads the
 * quantity from the store. The step and minimum quantities read from preferences govern every
 * change.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.FullScreenImageFragment;
import com.melmenex.b2c.nstoreb2c.activities.Item_based_Activity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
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
 * The list passed to the constructor is kept as given, not copied, so row clicks change the
 * caller's CartItem objects and removeItem shortens the caller's list.
 */
public class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>    {

    private AppLogger logger = new AppLogger();
    final DialogHelper alertDialog = new DialogHelper();
    private Context context;
    private CartChangeListener cartListener;
    private DatabaseHelper cartStore;
    private UserPreferences prefs;
    /**
     * Stays 0 when the preference cannot be parsed; any value of 1 or less makes add step by one.
     */
    private int stepQty;
    /**
     * Lower bound for a line's quantity: add jumps straight to it, and remove never goes below it
     * but offers deletion instead.
     */
    private int minQty;
    private String userId;
    private ApiClient requestHelper;
    /**
     * Static, so every instance shares it and the adapter built last sets the value used by all of
     * them.
     */
    private static String userType;
    private LayoutInflater inflater;
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    /**
     * Always prints two decimals with no grouping, e.g. 45.5 becomes "45.50" and 1234 becomes
     * "1234.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");

    /**
     * The context must really be an AppCompatActivity, because showFragment casts it to one to
     * reach the fragment manager.
     */
    public CartAdapter2(ArrayList<CartItem> items, Activity context, CartChangeListener listener) {
        this.cartItems = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cartStore = new DatabaseHelper(context);
        this.requestHelper = ApiClient.getInstance(context);
        this.userId = new UserPreferences(context).getContactNo();
        this.cartListener = listener;
        userType = cartStore.getUserType(userId);
        prefs = new UserPreferences(context);

        try {
            // Both preferences are parsed as doubles and truncated, so "2.0" gives 2 and "2.5"
            // also gives 2. If the first parse fails, the second never runs and minQty keeps its
            // default of 0.
            stepQty = (int) Double.parseDouble(prefs.getUnitIncrement());
            minQty = (int) Double.parseDouble(prefs.getDefaultUnitCount());
        } catch (NumberFormatException e) {
            // keep the default step and minimum quantity
        }

    }

    /**
     * Caches the child views of activity_cart_view_layout so each bind avoids repeated
     * findViewById lookups.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public TextView priceText;
        RelativeLayout contentLayout;
        public TextView quantityText;
        public TextView addButton, removeButton, deleteButton;
        public TextView unitText;

        public CartViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image1);
            nameText = (TextView) view.findViewById(R.id.name1);
            priceText = (TextView) view.findViewById(R.id.price1);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.lay_content);
            addButton = (TextView) view.findViewById(R.id.add);
            removeButton = (TextView) view.findViewById(R.id.remove);
            quantityText = (TextView) view.findViewById(R.id.textnumber);
            deleteButton = (TextView) view.findViewById(R.id.delete);
            unitText = (TextView) view.findViewById(R.id.unitvalue);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.activity_cart_view_layout, viewGroup, false);
        return new CartViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        CartItem cartItem = cartItems.get(position);
        // Looked up by item code on every bind; it supplies the unit and increment, while the
        // price comes from getCartItemPrice for the static userType.
        final ItemDetail itemDetail = cartStore.getItemWithPrice(cartItem.getItemCode());

        CartViewHolder holder = (CartViewHolder)viewHolder;
        String ItemName = cartItem.getItemName();
        if (TextUtils.isEmpty(ItemName)) {
            ItemName = "";
        } else {
            ItemName = AppHelperUtils.toTitleCase(ItemName.toLowerCase());
        }
        holder.nameText.setText(ItemName);
        // Both branches show the increment followed by the unit; an increment of 1 is written out
        // as the literal "1".
        if (itemDetail.getUomIncrement() == 1) {
            holder.unitText.setText("1" + " " + itemDetail.getUom());
        } else
            holder.unitText.setText(itemDetail.getUomIncrement() + " " + itemDetail.getUom());

        double finalItemPrice = DatabaseHelper.getCartItemPrice(userType, cartItem);
        holder.priceText.setText(context.getString(R.string.rupee_value, priceFormat.format(finalItemPrice)));

        int qty = cartItem.getQty();
        // The shown quantity is the line's unit count times the increment, e.g. qty 3 with an
        // increment of 5 shows "15.0".
        double qtyTotal = (double) (qty * itemDetail.getUomIncrement());
        holder.quantityText.setText(String.valueOf(qtyTotal));

        // The name and the price both open the product screen for this item code; NEW_TASK is
        // added because the start goes through the stored context.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Item_based_Activity.class);
                intent.putExtra("productid", cartItem.getItemCode());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Item_based_Activity.class);
                intent.putExtra("productid", cartItem.getItemCode());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With stepQty 5 and minQty 10, a quantity of 0 goes to 10, then to 15 and 20;
                // with stepQty 0 or 1 each tap adds exactly one.
                if (stepQty > 1) {
                    if (cartItem.qty < minQty) {
                        cartItem.qty = minQty;
                    } else {
                        cartItem.qty = cartItem.qty + stepQty;
                    }
                } else {
                    cartItem.qty = cartItem.qty + 1;
                }

                // The line is saved by item code and then by name; the listener runs after both
                // writes so the host sees the stored quantity.
                cartStore.addCartItem(userId, cartItem.getItemCode(), cartItem.getQty(), cartItem.getUomId(), cartItem.getDeliveryPurchaseDuration());
                cartStore.updateItemQuantity(cartItem.getItemName(), cartItem.getQty());
                cartListener.onCartChanged();
                notifyDataSetChanged();
                notifyItemChanged(position);

            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Above the minimum, remove drops by stepQty but never below minQty: with step 5
                // and minimum 10, 15 becomes 10 and 12 also becomes 10. At exactly the minimum it
                // offers deletion; zero or values between zero and the minimum do nothing.
                if (cartItem.qty > 0)
                {
                    if (cartItem.qty > minQty)
                    {
                        cartItem.qty = Math.max(cartItem.qty - stepQty, minQty);
                        cartStore.addCartItem(userId, cartItem.getItemCode(), cartItem.getQty(), cartItem.getUomId(), cartItem.getDeliveryPurchaseDuration());
                        cartListener.onCartChanged();
                        notifyDataSetChanged();
                    }
                    else if (cartItem.qty==minQty) {
                        if (NetworkUtils.isOnline(context)) {
                            final DialogHelper dialog = new DialogHelper();
                            dialog.showNonCancelableActionDialog(context, "Confirm Delete", "Do you want to Delete this Item ?", "ok", "Cancel", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The quantity is zeroed in memory before the request
                                            // because syncItem posts only for a zero quantity;
                                            // postItemUpdate reloads it from the store if the
                                            // server does not confirm.
                                            cartItem.qty = 0;
                                            syncItem(cartItem,position);
                                            dialog.dismissDialog();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismissDialog();
                                        }
                                    }
                            );

                        }
                        else {
                            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        ///// Delete Button

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any positive quantity needs confirmation and a connection; a line already at
                // zero goes straight to syncItem with no dialog and no online check.
                if (cartItem.qty > 0) {
                    if (NetworkUtils.isOnline(context)) {
                        final DialogHelper dialog = new DialogHelper();
                        dialog.showNonCancelableActionDialog(context, "Confirm Delete", "Do you want to Delete this Item ?", "ok", "Cancel", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cartItem.qty = 0;
                                        syncItem(cartItem,position);
                                        dialog.dismissDialog();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismissDialog();
                                    }
                                }
                        );


                    }
                    else {
                        Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_LONG).show();
                    }
                }

                else {
                    syncItem(cartItem,position);
                }

            }
        });

        // A local copy under external storage is preferred; otherwise Picasso loads the URL and
        // shows the launcher icon on error, and a line with no URL shows that icon at once.
        final String imageUrl = cartItem.getImage();
        logger.logInfo("Pdt Image Url : " + imageUrl);
        String filepath = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            Log.i("Image Url : ", imageUrl);
            AppHelperUtils.isDisabled(".Products");
            filepath = AppHelperUtils.getProductFilePath(imageUrl);
            boolean isFileInStorage = AppHelperUtils.isFileInStorage(filepath);
            if (isFileInStorage) {
                // getProductFilePath returns a path relative to the external storage root, which
                // is prefixed here to build the file.
                File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + filepath);
                Picasso.with(context).load(f).into(holder.image);
            } else {
                logger.logInfo("Fire Image Url : " + imageUrl);

                Picasso.with(context)
                        .load(imageUrl)
                        .fit()
                        .centerInside()
                        .noPlaceholder()
                        .error(R.mipmap.ic_launcher)
                        .into(holder.image);
            }
        } else {
            Drawable d = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            holder.image.setImageDrawable(d);
        }
        // The full-screen view opens only when the line has an image URL; tapping a placeholder
        // icon does nothing.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    FullScreenImageFragment fragment = FullScreenImageFragment.newInstance(imageUrl);
                    showFragment(context, R.id.coordinate_layout, fragment);
                }
            }
        });
    }

    /**
     * Replaces the container's content and adds the change to the back stack, so Back returns to
     * the cart; a context that is not an AppCompatActivity throws ClassCastException at the cast.
     */
    protected void showFragment(Context context, int id, Fragment fragment) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Reads the logged-in user by the stored contact number, signs the request and forwards it
     * only when the line's quantity is zero; any other quantity builds the parameters but sends
     * nothing.
     */
    private void syncItem(final CartItem cartItem, final int position) {
        UserPreferences prefs = new UserPreferences(context);
        UserDetails user = cartStore.findLogin(prefs.getContactNo());
        final String contactNo=user.getContactNumber();
        final String storeid=user.getStoreId();
        final int quantity= cartItem.qty;
        // The signed text is the item code, contact number and store id joined by commas, e.g.
        // "A1,C,S", and it is hashed with HMAC-SHA256.
        String augmentString = cartItem.getItemCode() + "," +contactNo+","+storeid;
        final String token = HmacUtils.hmacSha256(augmentString, "TOKEN_SECRET_PLACEHOLDER");

        Map<Object, Object> params = new HashMap<>();
        params.put("productid", cartItem.getItemCode());
        params.put("qty", quantity);
        params.put("contactnumber", contactNo);
        params.put("storeid", storeid);
        params.put("token", token);
        if(cartItem.getQty()==0)
        postItemUpdate(cartItem,params,position);
    }

    /**
     * On a "Success" status the line leaves the list and is zeroed in the store. On any other
     * status, or a network error, the in-memory quantity is reloaded from the store and the user
     * is told why.
     */
    private void postItemUpdate(final CartItem item, Map<Object, Object> params, final int position) {

        requestHelper.sendAuthRequest(Request.Method.POST, ApiEndpoints.deleteOrderUrl, new JSONObject(params), AppHelperUtils.buildSessionParams(context), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String status_message=response.getString("statusmessage");
                    if(response.getString("status").equalsIgnoreCase("Success")) {
                        // The item's place now, as lines deleted meanwhile moved it; the row's
                        // own position when the list was loaded again.
                        removeItem(cartItems.contains(item) ? cartItems.indexOf(item) : position);
                        return;
                    }
                    // The store still holds the quantity from before the zeroing, so reading it
                    // back undoes the change made when the delete was confirmed.
                    item.qty = cartStore.findCartItem(userId, item.getItemCode()).getQty();
                    if (response.getString("status").equalsIgnoreCase("Failure")) {

                        // These three messages mean the session cannot continue, so the user is
                        // logged out instead of being shown the plain failure toast.
                        if (status_message.equalsIgnoreCase("Session Expired.") || status_message.equalsIgnoreCase("User does not exist") || status_message.equalsIgnoreCase("Not an active user.")) {
                            alertDialog.showSessionErrorAndLogout(context, status_message);

                        } else if (response.has("statuscode")) {
                                // A status code other than 5 shows nothing at all, since the toast
                                // is only in the branch with no statuscode.
                                int status_code=response.getInt("statuscode");
                                if(status_code==5)
                                {
                                    alertDialog.showVersionNotSupportedAlert(context);
                                }
                            }


                        else{
                            Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (JSONException e) {
                    // A reply without "status" or "statusmessage" ends here, and the in-memory
                    // quantity stays zero because the reload step was never reached.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                // The reload mirrors the failure branch, because the server never confirmed that
                // the line was deleted.
                item.qty = cartStore.findCartItem(userId, item.getItemCode()).getQty();
                Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Called after every store write so the host can recompute cart totals.
     */
    public interface CartChangeListener {
        void onCartChanged();
    }

    /**
     * Reads the line before taking it out, writes quantity 0 to the store, notifies the listener,
     * then removes the row so later rows shift up by one.
     */
    public void removeItem(int position) {
        final CartItem cartItem = cartItems.get(position);
        cartStore.addCartItem(userId, cartItem.getItemCode(), 0,cartItem.getUomId(),cartItem.getDeliveryPurchaseDuration());
        cartListener.onCartChanged();
        cartItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so removals made by removeItem show up at once.
        return cartItems.size();
    }


}
