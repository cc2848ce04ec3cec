/*
 * Shows a customer's stored addresses of one type in a RecyclerView and reports row actions back
 * to a listener. The constructor loads the list from the local DatabaseHelper. onBindViewHolder
 * formats each row, turns a tap on the row into an "assign" action, and wires a popup menu for
 * "edit" or delete. A delete marks the address inactive and posts it through ApiClient with
 * session params. Only when the response status is "Success" does it remove the address from the
 * local database and from the in-memory list. buildAddressJson builds that request body and adds
 * the logged-in user's contact number and store id.
 */
package com.melmenex.b2c.nstoreb2c.activities.customerAddressData;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Loaded once in the constructor and read by position in both binding and the delete callback,
     * so it must stay in the order the RecyclerView shows.
     */
    ArrayList<Address2> addresses;
    Context context;
    OnAddressActionListener listener;
    public String type;
    /**
     * Caches the four TextViews of one customer_address_recycler row so each bind doesn't repeat
     * the lookups.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView addressText, typeText, optionsButton, defaultText;

        public AddressViewHolder(View rowView) {
            super(rowView);
            typeText = (TextView) rowView.findViewById(R.id.tvCusAddressType);
            addressText = (TextView) rowView.findViewById(R.id.tvCusAddress);
            defaultText = (TextView) rowView.findViewById(R.id.tvIsDefault);

            // itemView is the same view as rowView once super(rowView) has run, so this lookup
            // matches the three above.
            optionsButton = (TextView) itemView.findViewById(R.id.textViewOptions);
        }

        /**
         * A tap anywhere on the row except the options button reports the address with status
         * "assign". AddressListFragment treats any status other than "edit" as picking that
         * address.
         */
        public void bind(final Address2 address, final AddressAdapter.OnAddressActionListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddressAction(address, "assign");
                }
            });
        }
    }

    /**
     * Receives "assign" from row taps or "edit" from the popup menu; deletes are handled inside
     * the adapter and never reach the listener.
     */
    public interface OnAddressActionListener {
        void onAddressAction(Address2 address, String status);
    }

    /**
     * The list comes straight from the database for this type, not from the caller, so a screen
     * refreshes by building a new adapter.
     */
    public AddressAdapter(Context context, String type, OnAddressActionListener listener) {
        DatabaseHelper dataStore = new DatabaseHelper(context);
        addresses = dataStore.getCustomerAddresses(type);
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(context).inflate(R.layout.customer_address_recycler, parent, false);
        RecyclerView.ViewHolder viewHolder = new AddressAdapter.AddressViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates AddressViewHolder instances.
        final AddressAdapter.AddressViewHolder viewHolder = (AddressAdapter.AddressViewHolder) holder;
        // Blank address lines stay "" so they add nothing, and each non-blank line gets a trailing
        // comma. For example, "12 Main St", "" and "Block B" with city "Pune", state "MH" and
        // pincode "411001" display as "12 Main St,Block B,Pune, MH, 411001".
        String addressLine1 = "";
        String addressLine2 = "";
        String addressLine3 = "";

        String city = addresses.get(position).getCity();
        String state = addresses.get(position).getState();
        String pincode = addresses.get(position).getPincode();

        if (!TextUtils.isEmpty(addresses.get(position).getAddressLine1())) {
            addressLine1 = addresses.get(position).getAddressLine1().concat(",");
        }

        if (!TextUtils.isEmpty(addresses.get(position).getAddressLine2())) {
            addressLine2 = addresses.get(position).getAddressLine2().concat(",");
        }

        if (!TextUtils.isEmpty(addresses.get(position).getAddressLine3())) {
            addressLine3 = addresses.get(position).getAddressLine3().concat(",");
        }

        // Only isDefault == 1 shows the marker. The else branch must reset it, because a recycled
        // holder keeps the previous row's visibility.
        if (addresses.get(position).getIsDefault() == 1) {
            viewHolder.defaultText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultText.setVisibility(View.GONE);
        }

        viewHolder.typeText.setText("" + addresses.get(position).getName());
        viewHolder.addressText.setText("" + addressLine1.concat(addressLine2).concat(addressLine3).concat(city).concat(", " + state).concat(", " + pincode));
        // The click listener is set again on every bind, so a recycled button acts on this row's
        // position and not on an earlier one.
        viewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, anchored to this row's options button.
                PopupMenu popup = new PopupMenu(context, viewHolder.optionsButton);
                popup.inflate(R.menu.popup_menu_address);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.edit_item:
                                listener.onAddressAction(addresses.get(position), "edit");
                                break;

                            case R.id.delete_item:
                                // A default address can't be deleted; it only gets a toast. Any
                                // other address goes to confirmation along with its list position,
                                // which is later used to remove it.
                                if (addresses.get(position).getIsDefault() == 1)
                                    Toast.makeText(context, "Deletion not allowed for default address", Toast.LENGTH_SHORT).show();
                                else
                                confirmDelete(addresses.get(position), position);

                                break;
                        }

                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });

                popup.show();
            }
        });

        viewHolder.bind(addresses.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Shows an OK/Cancel dialog. On OK, is_active is set to 0 on the address before the JSON is
     * built, so the server receives the deactivated record. The list and the database change only
     * after a "Success" response.
     */
    public void confirmDelete(final Address2 address, final int pos) {

        final DialogHelper dialogHelper = new DialogHelper();
        DialogHelper.showActionDialog(context, "Confirm Delete", "Are you sure want to Delete?", "OK",
                "Cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This changes the same Address2 object held in the list. It stays 0 even
                        // if the request later fails.
                        address.setActive(0);
                        String addressUrl = ApiEndpoints.updateAddressUrl;

                        ApiClient.getInstance(context).sendAuthRequest(Request.Method.POST, addressUrl,
                                AddressAdapter.this.buildAddressJson(address),
                                AppHelperUtils.buildSessionParams(context),
                                new ApiClient.ResponseCallback() {

                                    @Override
                                    public void onSuccess(JSONObject response) {

                                        try {
                                            String status, statusmsg;
                                            // getString throws JSONException if "status" or
                                            // "statusmessage" is missing. The catch below then
                                            // leaves the list and the database unchanged.
                                            status = response.getString("status");
                                            statusmsg = response.getString("statusmessage");
                                            if (status.trim().equalsIgnoreCase("Success"))
                                            {
                                                // Order on success: delete the row from the
                                                // database, remove the item at pos from the list,
                                                // then redraw.
                                                DatabaseHelper dbhandler = new DatabaseHelper(context);
                                                dbhandler.deleteCustomerAddress(address);
                                                addresses.remove(pos);
                                                notifyDataSetChanged();
                                                AddressAdapter addressAdapter = new AddressAdapter(context, type, listener);
                                                dialogHelper.dismissDialog();
                                            }
                                            else if (status.trim().equalsIgnoreCase("Failure")) {
                                                // These three messages end the session through
                                                // showSessionErrorAndLogout. Otherwise statuscode 5
                                                // shows the version alert, and any other failure
                                                // does nothing visible.
                                                if (statusmsg.equalsIgnoreCase("Session Expired.")
                                                        || statusmsg.equalsIgnoreCase("User does not exist")
                                                        || statusmsg.equalsIgnoreCase("Not an active user.")) {
                                                    dialogHelper.showSessionErrorAndLogout(context, statusmsg);
                                                } else if (response.has("statuscode") && response.getInt("statuscode") == 5) {
                                                    dialogHelper.showVersionNotSupportedAlert(context);
                                                }
                                            }
                                        }catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        // On a network error the user sees a toast and the dialog
                                        // closes; the address stays in both the list and the
                                        // database.
                                        Toast.makeText(context, "There is some internet problem.Try again after sometimes.", Toast.LENGTH_SHORT).show();
                                        dialogHelper.dismissDialog();
                                    }
                                });
                    }
                });
    }

    /**
     * Fills the address fields, then the contact number and store id of the login row that matches
     * the contact number stored in UserPreferences. If no login row is found, both are null, and
     * org.json's put with a null value drops the "contactnumber" and "store_id" keys.
     */
    public JSONObject buildAddressJson(Address2 address) {

        JSONObject jsonmobile = new JSONObject();
        JSONObject jsonaddress = new JSONObject();
        try {
            String contactNumber,storeId;
            UserPreferences userPreferences = new UserPreferences(context);
            DatabaseHelper dbhandler = new DatabaseHelper(context);
            UserDetails login = dbhandler.findLogin(userPreferences.getContactNo());
            contactNumber = login != null ? login.getContactNumber() : null;
            storeId= login != null ? login.getStoreId() : null;
            jsonaddress.put("addr_id", address.getAddressId());
            jsonaddress.put("name", address.getName());
            jsonaddress.put("phone", address.getPhone());
            jsonaddress.put("addr1", address.getAddressLine1());
            jsonaddress.put("addr2", address.getAddressLine2());
            jsonaddress.put("addr3", address.getAddressLine3());
            jsonaddress.put("city", address.getCity());
            jsonaddress.put("state", address.getState());
            jsonaddress.put("country", address.getCountry());
            jsonaddress.put("pincode", address.getPincode());
            jsonaddress.put("is_default", address.getIsDefault());
            jsonaddress.put("is_active", address.getActive());
            jsonaddress.put("contactnumber", contactNumber);
            jsonaddress.put("store_id",storeId);
            Log.d("mobile", jsonmobile.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonaddress;
    }

}
