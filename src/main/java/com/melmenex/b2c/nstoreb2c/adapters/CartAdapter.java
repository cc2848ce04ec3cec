/*
 * Shows the shopping cart as a RecyclerView of item cards, each half the screen wide, and lets the
 * user raise or lower each item's quantity, open the item's page or view its image full screen.
 * Each quantity change is written to the local cart table through DatabaseHelper.addCartItem and
 * reported to the registered CartChangeListener. Removing an item that sits at its minimum
 * quantity goes through a confirmation dialog. syncItem then signs the request with an HMAC token,
 * and postItem posts it to the delete endpoint. Only a "Success" reply reaches clearItem, which
 * zeroes the item locally. Quantity steps are read from UserPreferences once, when the adapter is
 * built.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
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

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AppLogger logger=new AppLogger();
    private ArrayList<ItemDetail> cartItems = new ArrayList<>();

    /**
     * Prints prices with at least one integer digit and exactly two decimals, so 12.5 shows as
     * "12.50" and 0.456 as "0.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");
    private LayoutInflater inflater;
    private Context context;
    public String storeId;
    /**
     * Static, so it is shared by every CartAdapter instance. Each constructor call overwrites it
     * with the type found for the current contact number, and onBindViewHolder passes it to
     * DatabaseHelper.getItemPrice.
     */
    private static String userType;
    private DatabaseHelper cartDatabase;
    private String contactNumber;
   /**
    * quantityStep and minQuantity stay 0 if the preference values cannot be parsed, because the
    * constructor swallows the exception. With a step of 0 or 1, the add button adds 1 per tap.
    */
   private int quantityStep;
    private int minQuantity;
    private ApiClient requestManager;
    private UserPreferences sessionStore;
    final DialogHelper dialogHelper = new DialogHelper();
    /**
     * cartItems is kept by reference, not copied. Quantity changes made here to an ItemDetail are
     * therefore visible in the caller's list, and the reverse also holds.
     */
    public CartAdapter(Context context,
                       ArrayList<ItemDetail> cartItems) {


        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cartItems = cartItems;
        cartDatabase = new DatabaseHelper(context);
        contactNumber = new UserPreferences(context).getContactNo();
        userType = cartDatabase.getUserType(contactNumber);
        requestManager = ApiClient.getInstance(context);
        sessionStore = new UserPreferences(context);
        try {
            // Both values are parsed as doubles and truncated toward zero, so a stored "2.5" gives
            // a step of 2. If the first parse succeeds and the second fails, only minQuantity is
            // left at 0.
            quantityStep = (int) Double.parseDouble(sessionStore.getUnitIncrement());
            minQuantity = (int) Double.parseDouble(sessionStore.getDefaultUnitCount());
        } catch (Exception x) {
        }

    }


    /**
     * Holds the views of one itemlist_container card. The card root is sized at creation to half
     * the display width, for example 540 px on a 1080 px wide screen.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        int cachedWidth = 0;
        LinearLayout contentLayout;
        ImageView thumbnail;
        TextView nameText;
        TextView priceText;
        TextView quantityText;
        TextView addButton;
        TextView removeButton;
        TextView cardCountText;
        TextView unitText;


        public ItemViewHolder(View parent) {
            super(parent);

            container = (RelativeLayout) parent.findViewById(R.id.lin_recycler);
            container.getLayoutParams().width = getDisplayWidth(parent.getContext()) / 2;

            thumbnail = (ImageView) parent.findViewById(R.id.item_image);
            contentLayout = (LinearLayout) parent.findViewById(R.id.lay_content);
            nameText = (TextView) parent.findViewById(R.id.item_name);
            priceText = (TextView) parent.findViewById(R.id.item_price);
            addButton = (TextView) parent.findViewById(R.id.add);
            removeButton = (TextView) parent.findViewById(R.id.remove);
            quantityText = (TextView) parent.findViewById(R.id.textnumber);
            cardCountText = (TextView) parent.findViewById(R.id.card_count11);
            unitText = (TextView) parent.findViewById(R.id.unitvalue);

        }

        /**
         * Reads the width from the WindowManager's default display only while cachedWidth is 0,
         * then reuses it. cachedWidth belongs to each holder, so each new holder queries the
         * display once.
         */
        public int getDisplayWidth(Context context) {
            if (cachedWidth == 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                cachedWidth = size.x;
            }
            return cachedWidth;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.itemlist_container, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The list entry itself is captured by the click listeners below, so their changes to
        // item.quantity persist in cartItems across rebinds.
        final ItemDetail item = cartItems.get(position);
        String contactNumber = new UserPreferences(context).getContactNo();
        if (cartDatabase == null) {
            cartDatabase = new DatabaseHelper(context);
        }
        // The login row is looked up on every bind and its result is not null-checked, so a user
        // row must exist for the current contact number.
        final UserDetails user = cartDatabase.findLogin(contactNumber);
        // storeId is public and overwritten on each bind. syncItem reads it later, both for the
        // request and for its HMAC, so the value used is the one from the most recent bind.
        storeId = user.getStoreId();
        String itemName = item.getItemName();
        if (TextUtils.isEmpty(itemName)) {
            itemName = "";
        } else {
            itemName = AppHelperUtils.toTitleCase(itemName.toLowerCase());
        }
        itemViewHolder.nameText.setText(itemName);
        itemViewHolder.unitText.setText(itemName);
        // The unit text set just above is always replaced here. A uomIncrement of exactly 1.0
        // shows "1 kg" for uom kg; any other value prints the double as is, for example "0.5 kg"
        // or "2.0 kg".
        if (item.getUomIncrement()==1.0) {
            itemViewHolder.unitText.setText( "1 "+item.getUom());
        }else{
            itemViewHolder.unitText.setText(item.getUomIncrement()+" "+item.getUom());
        }

         // The price depends on the static userType, so every row is priced with the type set by
         // the most recent constructor call.
         double price=  DatabaseHelper.getItemPrice(userType,item);
        itemViewHolder.priceText.setText(context.getString(R.string.rupee_value, priceFormat.format(price)));
        itemViewHolder.nameText.setTextColor(Color.BLACK);
        itemViewHolder.priceText.setTextColor(Color.BLACK);
        // Shows the quantity in units of measure. For example, quantity 3 with uomIncrement 0.5
        // shows "1.5", and 4 with 1.0 shows "4.0", because the product is a double.
        itemViewHolder.quantityText.setText(String.valueOf(item.getQuantity() * item.getUomIncrement()));

        itemViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLAG_ACTIVITY_NEW_TASK lets the activity start from any Context, not only from
                // an Activity. The item code is passed in the "productid" extra.
                Intent intent=  new Intent (context,Item_based_Activity.class);
                intent.putExtra("productid",item.getItemCode());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        itemViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a step above 1, a quantity below the minimum jumps straight to it, and each
                // later tap adds one step. With step 5 and minimum 10, taps go from 0 to 10, then
                // 15, then 20. With a step of 0 or 1, each tap adds 1.
                if (quantityStep > 1) {
                    if (item.quantity < minQuantity) {
                        item.quantity = minQuantity;
                    } else {
                        item.quantity = item.quantity + quantityStep;
                    }
                } else {
                    item.quantity = item.quantity + 1;
                }
                // The listener is told only when addCartItem returns true. The row is redrawn
                // either way and shows the new in-memory quantity even if the write failed.
                if (cartDatabase.addCartItem(user.getContactNumber(),
                        item.getItemCode(), item.getQuantity(),
                        item.getUomId(), item.getDeliveryPurchaseDuration()))
                    changeListener.onCartChanged();
                notifyItemChanged(position);
            }
        });
        itemViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.quantity > 0) {
                    // Above the minimum, one step is subtracted, down to the minimum at most, so
                    // 15 goes to 10 and 12 to 10 with step 5. At exactly the minimum, the item is
                    // deleted after confirmation.
                    if (item.quantity > minQuantity) {
                        item.quantity = Math.max(item.quantity - quantityStep, minQuantity);
                        // Unlike the add path, this notifies the listener whatever addCartItem
                        // returns, and it redraws every row with notifyDataSetChanged rather than
                        // one row.
                        cartDatabase.addCartItem(user.getContactNumber(),
                                item.getItemCode(), item.getQuantity(), item.getUomId(),
                                item.getDeliveryPurchaseDuration());
                        changeListener.onCartChanged();
                        notifyDataSetChanged();
                    } else if (item.quantity == minQuantity) {
                        // At the minimum quantity, removing asks for confirmation and deletes the item on the server
                        if (NetworkUtils.isOnline(context)) {
                            final DialogHelper dialog = new DialogHelper();
                            // The dialog cannot be dismissed by tapping outside it. "ok" sets the
                            // quantity to 0 before syncItem, which sends the delete only for a
                            // quantity of 0. "Cancel" leaves the item at its minimum.
                            DialogHelper.showNonCancelableActionDialog(context,"Confirm Delete","Do you want to Delete this Item ?","ok","Cancel", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                               } else {
                            Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });

        final String imageUrl = item.getImage();
        logger.logInfo("Pdt Image Url : "+imageUrl);
        itemViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    Fragment fullScreenFragment = FullScreenImageFragment.newInstance(imageUrl);
                    showFragment(context, R.id.coordinate_layout, fullScreenFragment);
                }
            }
        });

        if (!TextUtils.isEmpty(imageUrl)) {
            logger.logInfo("Image Url : "+imageUrl);
            AppHelperUtils.isDisabled(".Products");

            // getProductFilePath maps the URL to a path relative to the external storage root. The
            // same relative path is checked for existence and, if present, prefixed with that root
            // for loading.
            String filePath=AppHelperUtils.getProductFilePath(imageUrl);
            logger.logInfo("Image filePath : "+filePath);
            Boolean file_present=AppHelperUtils.isFileInStorage(filePath);

            // Prefer the locally stored copy of the image, otherwise load it from the URL
            if (file_present) {
                // The local copy is loaded without fit(), a placeholder or an error image, unlike
                // the network load below.
                Picasso.with(context).load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + filePath)).into( itemViewHolder.thumbnail);
            }else {
                logger.logInfo("Fire Image Url : "+imageUrl);
                // fit() resizes the download to the ImageView's measured size. The launcher icon
                // shows while the image loads and also if the load fails.
                Picasso.with(context).load(imageUrl).fit().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into( itemViewHolder.thumbnail);
            }
        } else {
            // Without a URL, the launcher icon is set directly. This also replaces any image left
            // over in a recycled holder.
            Drawable defaultIcon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);

            itemViewHolder.thumbnail.setImageDrawable(defaultIcon);
        }

    }


    /**
     * Builds the delete request for one item. The token is an HMAC-SHA256 over code, contactNumber
     * and storeId joined by commas. It uses the contactNumber field read at construction and the
     * storeId from the latest bind.
     */
    private void syncItem(ItemDetail item, final int quantity, final String code, final int position) {
        // The qty sent is read from item.quantity, while the quantity argument only decides
        // whether to send at all. When called from the dialog, both are 0.
        final int qtyCount = item.quantity;

        final String keyHashData = code + "," + contactNumber + "," + storeId;
        String keyMessageHmac = HmacUtils.hmacSha256(keyHashData, "HMAC_KEY_PLACEHOLDER");
        Map<Object, Object> queryParams = new HashMap<>();
        queryParams.put("productid", code);
        queryParams.put("qty", qtyCount);
        queryParams.put("contactnumber", contactNumber);
        queryParams.put("storeid", storeId);
        queryParams.put("token", keyMessageHmac);

        // Nothing is sent when offline or when quantity is not 0.
        if (NetworkUtils.isOnline(context)) {
            if (quantity == 0) {
                postItem(item, queryParams, position);
            }
        }

    }

    /**
     * Sends the parameters as a JSON body, together with the session parameters from
     * buildSessionParams, through ApiClient.sendAuthRequest. The callbacks then decide whether the
     * item is cleared or restored to minQuantity.
     */
    private void postItem(final ItemDetail item, Map<Object, Object> queryParams, final int position) {

        requestManager.sendAuthRequest(Request.Method.POST, ApiEndpoints.deleteOrderUrl, new JSONObject(queryParams),
                AppHelperUtils.buildSessionParams(context), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String msg = response.getString("statusmessage");
                            // Any status but "Success" keeps the item, at the count it had
                            if (!response.getString("status").equalsIgnoreCase("Success")) {
                                item.quantity = minQuantity;
                                // For a Failure reply, the three session messages lead to the
                                // session error dialog and logout. Otherwise, statuscode 5 shows
                                // the version alert, any other statuscode shows nothing, and a
                                // reply without a statuscode shows a toast. A status that is
                                // neither Success nor Failure only restores the quantity.
                                if (response.getString("status").equalsIgnoreCase("Failure")) {
                                    if (msg.equalsIgnoreCase("Session Expired.")
                                            || msg.equalsIgnoreCase("User does not exist")
                                            || msg.equalsIgnoreCase("Not an active user.")) {
                                        dialogHelper.showSessionErrorAndLogout(context,msg);
                                    } else {
                                        if (response.has("statuscode")) {
                                            if (response.getInt("statuscode") == 5) {
                                                dialogHelper.showVersionNotSupportedAlert(context);
                                            }
                                        } else {
                                            Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                // Reached on "Success" only.
                                clearItem(position);
                            }
                        } catch (JSONException e) {
                            // A reply missing "statusmessage" or "status" ends up here before the
                            // restore above runs, so item.quantity stays 0 in memory.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network or HTTP errors keep the item at the count it had.
                        item.quantity = minQuantity;
                        Toast.makeText(context, "Item does not delete", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs after a successful delete. It writes quantity 0 for the item at position to the cart
     * table and notifies the listener. The item stays in cartItems, so its row is redrawn rather
     * than removed and shows "0.0".
     */
    public void clearItem(int position){
        ItemDetail itemHolder=null;
        // With a null or empty list nothing is written, but notifyItemChanged still runs for the
        // given position.
        if(cartItems!=null&&cartItems.size()>0){
            itemHolder=cartItems.get(position);
        }

        if(itemHolder!=null){
            // Uses the contactNumber field from construction, whereas the click handlers write
            // with the contact number of the user found at bind time.
            cartDatabase.addCartItem(contactNumber, itemHolder.getItemCode(), 0, itemHolder.getUomId(),
                    itemHolder.getDeliveryPurchaseDuration());
            changeListener.onCartChanged();
        }

        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including those cleared to quantity 0, because clearItem does not
        // remove them.
        return cartItems.size();
    }
    /**
     * ctx must be an AppCompatActivity, or the cast throws ClassCastException. The fragment
     * replaces whatever is in the container whose id is view.
     */
    protected void showFragment(Context ctx, int view, Fragment targetFragment) {
        FragmentTransaction ft = ((AppCompatActivity) ctx).getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(view, targetFragment);
        // Adding to the back stack lets the back button undo the replace and return to the cart.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Callback fired after this adapter writes a quantity to the cart table: on add when the write
     * succeeds, on every decrease, and after a successful delete.
     */
    public interface CartChangeListener {
        public void onCartChanged();
    }

    private CartChangeListener changeListener;

    /**
     * Must be called before any quantity button is tapped, because the click handlers and server
     * callbacks call changeListener without a null check.
     */
    public void setChangeListener(CartChangeListener listener){
        changeListener = listener;
    }
}
