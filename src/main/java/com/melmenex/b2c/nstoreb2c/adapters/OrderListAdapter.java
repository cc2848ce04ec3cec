/*
 * Drives an expandable list in which each group is a sale order and each child is one of that
 * order's delivery invoices, found through the order id in invoicesByOrderId. A group row shows a
 * date badge, a status and the total. A child row shows the invoice number, date, amount and
 * status, plus a PIN field. Typing a six-digit PIN while the group is the one MyOrdersActivity
 * marks as selected posts the PIN for verification. On success the invoice, its order detail and
 * the order status are updated, the list redraws and the activity's onRefresh runs. Tapping a
 * status asks the server to resend the PIN, and tapping an invoice number opens
 * DisplayInvoiceDetails. The context must be a MyOrdersActivity, because the PIN path casts it.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.DisplayInvoiceDetails;
import com.melmenex.b2c.nstoreb2c.activities.MyOrdersActivity;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.orders.DeliveryInvoice;
import com.melmenex.b2c.nstoreb2c.orders.InvoiceItem;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrder;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrderDetail;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.AvatarDrawableBuilder;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseExpandableListAdapter {
    Context context;
    List<InvoiceItem> groupList = new ArrayList<>();
    List<SaleOrder> orders;
    /**
     * Maps an order id to its detail. An order with no entry has no children, and its group row
     * falls back to the order's own status.
     */
    Map<String, SaleOrderDetail> invoicesByOrderId;
    /**
     * Two decimals and no grouping, so a total of 1500 prints as "1500.00".
     */
    private static final DecimalFormat amountFormat = new DecimalFormat("########0.00");
    ApiClient apiClient;
    private static AppLogger logger = new AppLogger();
    DatabaseHelper database;
    /**
     * Both colours are resolved once in the constructor and passed to the badge builder on every
     * group row.
     */
    int whiteColor = 0;
    int primaryColor = 0;
    /**
     * Static, so every instance shares these and the last adapter constructed sets them. The
     * contact number is the key used to read userType from the database.
     */
    private static String contactNumber, userType;


    /**
     * orders and invoicesByOrderId are kept as given, not copied, so later PIN updates write into
     * the caller's list and map.
     */
    public OrderListAdapter(Context context, ArrayList<SaleOrder> orders, Map<String, SaleOrderDetail> invoicesByOrderId) {
        this.context = context;
        this.orders = orders;
        this.invoicesByOrderId = invoicesByOrderId;
        apiClient = ApiClient.getInstance(context);
        database = new DatabaseHelper(context);
        whiteColor = ContextCompat.getColor(context, R.color.white);
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        UserPreferences userPreferences = new UserPreferences(context);
        contactNumber = userPreferences.getContactNo();
        userType = database.getUserType(contactNumber);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 children when the order has no detail entry or the detail has no invoice list;
        // otherwise it returns the size of that list.
        SaleOrderDetail saleOrderDetail = this.invoicesByOrderId.get(orders.get(groupPosition).getOrderId());
        return saleOrderDetail != null ? saleOrderDetail.getDeliveryInvoices() != null ? saleOrderDetail.getDeliveryInvoices().size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getOrder(groupPosition);
    }

    public SaleOrder getOrder(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getInvoice(groupPosition, childPosition);
    }

    public DeliveryInvoice getInvoice(int groupPosition, int childPosition) {
        String orderId = getOrder(groupPosition).getOrderId();
        // This has none of getChildrenCount's null checks, so childPosition must be below the
        // count reported for that group. An order with no detail entry makes it throw.
        return invoicesByOrderId.get(orderId).getDeliveryInvoices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }


    /**
     * Orders and details are replaced together, so the two stay matched before the redraw.
     */
    public void setData(ArrayList<SaleOrder> orders, Map<String, SaleOrderDetail> invoicesByOrderId) {
        this.orders = orders;
        this.invoicesByOrderId = invoicesByOrderId;
        notifyDataSetChanged();
    }

    /**
     * Only the orders are replaced and the detail map is kept, so a new order with no entry in it
     * shows no invoices.
     */
    public void setGroups(List<SaleOrder> groups) {
        this.orders = groups;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    LayoutInflater inflater = null;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A newly inflated row has its views looked up once and stored as the view's tag; a
        // recycled row reads them back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ist_sale_order, parent, false);

            holder = new GroupViewHolder();
            convertView.setTag(holder);

            holder.icon = (ImageView) convertView.findViewById(R.id.id_img);
            holder.status = (TextView) convertView.findViewById(R.id.order_status);
            holder.amount = (TextView) convertView.findViewById(R.id.order_amount);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // An empty or null order date gives an empty badge. A date that does not parse as
        // yyyy-MM-dd gives "#".
        String displayText = TextUtils.isEmpty(orders.get(groupPosition).getOrderDate()) ? "" : formatMonthDay(orders.get(groupPosition).getOrderDate());

        // Converts 12sp to pixels for this screen. With a density of 3 and the default font scale
        // this gives 36px.
        float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, context.getResources().getDisplayMetrics());
        AvatarDrawableBuilder drawBuilder = AppHelperUtils.createTextIcon(displayText, fontSize, primaryColor, whiteColor);
        // createTextIcon may return null. In that case the icon keeps its previous background,
        // which on a recycled row belongs to another order.
        if (drawBuilder != null)
            holder.icon.setBackground(drawBuilder);

        String saleOrderId = orders.get(groupPosition).getOrderId();
        SaleOrderDetail saleOrderDetail = this.invoicesByOrderId.get(saleOrderId);
        // A status from the detail map is shown as it is. The fallback lowercases and title-cases
        // the order's own status and throws if that status is null.
        if(saleOrderDetail != null && saleOrderDetail.getOrderStatus() != null){
            holder.status.setText("Status: " + saleOrderDetail.getOrderStatus());
        }else {
            holder.status.setText("Status: " + AppHelperUtils.toTitleCase(orders.get(groupPosition).getOrderStatus().toLowerCase()));
        }

        Log.e("OrderId In b2c",""+orders.get(groupPosition).getOrderId());

        holder.amount.setText("Total Amt: " + amountFormat.format(orders.get(groupPosition).getTotal()));

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        InvoiceViewHolder holder = null;

        // The background colour is chosen only when the row is first inflated, so a recycled row
        // keeps the last-child or normal colour it was created with.
        if (convertView == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ist_sale_order_invoice, parent, false);
            if (isLastChild)
                convertView.setBackgroundColor(context.getResources().getColor(R.color.mycustomerPhone));
            else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.bill_background2));
            }
            holder = new InvoiceViewHolder();
            convertView.setTag(holder);
            holder.invoiceNo = (TextView) convertView.findViewById(R.id.invoiceNo);
            holder.invoiceDate = (TextView) convertView.findViewById(R.id.invDate);
            holder.invoiceAmount = (TextView) convertView.findViewById(R.id.invAmount);
            holder.invoiceDateLabel = (TextView) convertView.findViewById(R.id.txt_invDate);
            holder.amountLabel = (TextView) convertView.findViewById(R.id.txt_amount);
            holder.billStatus = (TextView) convertView.findViewById(R.id.bill_sataus);
            holder.pinInput = (EditText) convertView.findViewById(R.id.et_pin);

        } else {
            holder = (InvoiceViewHolder) convertView.getTag();
        }

        final DeliveryInvoice invoice = getInvoice(groupPosition, childPosition);


        holder.invoiceNo.setText(getInvoice(groupPosition, childPosition).getInvoiceNo() + "");
        holder.billStatus.setText(getInvoice(groupPosition, childPosition).getStatus() + "");
        // A status containing underscores has them turned into spaces before title-casing, so
        // "ready_to_ship" reaches toTitleCase as "ready to ship".
        if (holder.billStatus.getText().toString().contains("_")) {
            String billStatus = holder.billStatus.getText().toString().replace("_", " ");
            holder.billStatus.setText(AppHelperUtils.toTitleCase(billStatus));
        } else
            holder.billStatus.setText("" + AppHelperUtils.toTitleCase(getInvoice(groupPosition, childPosition).getStatus()));
        // Invoice dates arrive as yyyyMMdd and are shown as dd-MM-yyyy; only the order of the
        // parts changes and dashes are added.
        holder.invoiceDate.setText("" + AppHelperUtils.reformatDate(invoice.getInvoiceDate(), "yyyyMMdd", "dd-MM-yyyy"));
        holder.invoiceAmount.setText("" + amountFormat.format(invoice.getTotalAmount()));
        // A recycled row drops the PIN watcher of the invoice it showed before and shows the field
        // enabled with its first hint, as a new row does.
        holder.pinInput.removeTextChangedListener(holder.pinWatcher);
        holder.pinInput.setVisibility(View.VISIBLE);
        holder.pinInput.setEnabled(true);
        holder.pinInput.setHint("Enter PIN");

        // For the status at index 0 of orderStatuses the PIN field is hidden entirely.
        if (invoice.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[0])) {
            SpannableString hashText = new SpannableString("");
            hashText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                    0, hashText.length(), 0);
            holder.billStatus.setVisibility(View.VISIBLE);

            holder.pinInput.setVisibility(View.GONE);
        } else if (invoice.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[3])) {
            SpannableString hashText = new SpannableString("");
            hashText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                    0, hashText.length(), 0);
            holder.billStatus.setVisibility(View.VISIBLE);
            // For the status at index 3, which this code treats as delivered, the field is
            // disabled and shows the invoice's delivery-partner PIN as its hint instead of taking
            // input.
            holder.pinInput.setHint(""+getInvoice(groupPosition, childPosition).getPinToDeliveryPartner());
            holder.pinInput.setEnabled(false);
        } else {
            SpannableString hashText = new SpannableString("");
            hashText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.green)),
                    0, hashText.length(), 0);
            holder.billStatus.setVisibility(View.VISIBLE);

        if (invoice.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[3])) { //If invoice is delivered

            holder.pinInput.addTextChangedListener(null);
        }else {
            // The status at index 5 also clears any text left in the field and restores its first
            // hint.
            if (getInvoice(groupPosition, childPosition).getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[5])){
                holder.pinInput.setText("");
                holder.pinInput.setHint("Enter PIN");
                holder.pinInput.setEnabled(true);
            }

            // The watcher needs a final reference to the holder bound in this call.
            final InvoiceViewHolder holderCopy = holder;
            // The watcher is stored in the holder, so the next bind of this row can remove it
            // before adding its own. Without that, a recycled row would keep firing watchers that
            // belong to earlier invoices.
            holder.pinInput.addTextChangedListener(holder.pinWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, final int count) {
                    // A complete 6-digit PIN is sent for verification
                    if (holderCopy.pinInput.getText().length() == 6 && !invoice.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[3])) {
                        String saleOrderId = getOrder(groupPosition).getOrderId();
                        final SaleOrderDetail saleOrderDetail1 = OrderListAdapter.this.invoicesByOrderId.get(saleOrderId);
                        MyOrdersActivity activity = (MyOrdersActivity) OrderListAdapter.this.context;
                        // Only the group that the activity records as selected may send a PIN;
                        // typing the same digits into another group's row does nothing.
                        if (MyOrdersActivity.selectedGroupIndex == groupPosition) {

                           // A disabled field means this invoice already has a request sent or is
                           // delivered, so no second request goes out for the same PIN.
                           if (!holderCopy.pinInput.isEnabled()) {
                                return;
                            }
                            // pinJson needs the customer phone from the order detail. Without it
                            // no request is made and the field stays enabled.
                            if (saleOrderDetail1 != null && saleOrderDetail1.getCustomerPhone() != null) {
                                final String pin = holderCopy.pinInput.getText().toString();
                                // The field is disabled before the request, so further edits
                                // cannot send again. Only a wrong-PIN reply enables it again.
                                holderCopy.pinInput.setEnabled(false);

                                apiClient.verifyPin(1, ApiEndpoints.deliveryPinVerificationUrl, pinJson(invoice, saleOrderDetail1.getCustomerPhone(), pin), "sendPin", new ApiClient.PinVerifyCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response, String tag) {
                                        if (tag.equals("sendPin")) {
                                            Log.i("response for pin", "" + response);
                                            try {
                                                int status = response.getInt("status");
                                                // A reply status of 0 enables the field again and
                                                // shows a toast, unless the invoice is already
                                                // delivered.
                                                if (status == 0){ //Wrong PIN
                                                    if (invoice.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[3])) { //If invoice is delivered
                                                        holderCopy.pinInput.setEnabled(false);
                                                    }else {
                                                        holderCopy.pinInput.setEnabled(true);
                                                        Toast.makeText(context,"Invalid PIN ",Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                // A reply status of 1 marks the invoice delivered in
                                                // memory and writes it back into its detail at the
                                                // same child position. updateOrder then copies the
                                                // detail's order status onto the group and redraws
                                                // the list.
                                                if (status == 1) { //PIN verified successfully

                                                        holderCopy.billStatus.setText(AppHelperUtils.toTitleCase(ApiEndpoints.orderStatuses[3])+"");
                                                        invoice.setStatus(AppHelperUtils.toTitleCase(ApiEndpoints.orderStatuses[3])+"");
                                                        String orderId = getOrder(groupPosition).getOrderId();
                                                        SaleOrderDetail saleOrderDetail = invoicesByOrderId.get(orderId);
                                                        List<DeliveryInvoice> deliveryInvoices = saleOrderDetail.getDeliveryInvoices();
                                                        deliveryInvoices.set(childPosition, invoice);
                                                        saleOrderDetail.setDeliveryInvoices(deliveryInvoices);
                                                        updateOrder(groupPosition, invoice, orderId, saleOrderDetail);
                                                        holderCopy.pinInput.setEnabled(false);

                                                        Toast.makeText(context, "Order delivery confirmed", Toast.LENGTH_SHORT).show();
                                                        ((MyOrdersActivity) context).onRefresh();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error, String tag) {

                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        }

        // Tapping the status of an invoice that is not delivered first checks connectivity, then
        // asks the server to resend the delivery PIN. Any reply status other than 0 gets a
        // confirming toast.
        holder.billStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(invoice.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[3]))){
                    if (NetworkUtils.isConnected(context)) {
                    apiClient.sendRequest(1, ApiEndpoints.resendDeliveryPinUrl, deliveryPartnerJson(invoice), new ApiClient.ResponseCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                int status = response.getInt("status");
                                if (status!=0){
                                    Toast.makeText(context, "Delivery PIN  resent successfully", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
                } else
                    Toast.makeText(context, "There seems to be no active Internet connection available. Please check it and try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Passes the whole order detail as Gson JSON under "So" and the tapped invoice's index
        // under "position", so the next screen picks out the invoice itself.
        holder.invoiceNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String saleOrderId = getOrder(groupPosition).getOrderId();
                SaleOrderDetail saleOrderDetail = invoicesByOrderId.get(saleOrderId);
                Intent i = new Intent(context, DisplayInvoiceDetails.class);

                Gson gson = new Gson();
                String soDetailJson = gson.toJson(saleOrderDetail);

                i.putExtra("So", soDetailJson);
                i.putExtra("position", childPosition);
                context.startActivity(i);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the listeners on the individual views
        // instead.
        return false;
    }

    /**
     * Turns a yyyy-MM-dd string into "MMM dd" in the default locale. On a ParseException it prints
     * the stack trace and returns "#", which then becomes the badge text.
     */
    private static String formatMonthDay(String dateString) {
        // New formatters are made on each call instead of being shared.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        Date orderDate = null;
        try {
            orderDate = input.parse(dateString);
            SimpleDateFormat output = new SimpleDateFormat("MMM dd");
            return output.format(orderDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "#";
    }

    /**
     * pinWatcher holds the watcher last added to pinInput, so the next bind can remove it.
     */
    private static class InvoiceViewHolder {
        public TextView invoiceNo;
        public TextView invoiceDate;
        public TextView invoiceAmount;
        EditText pinInput;
        TextWatcher pinWatcher;
        public TextView billStatus, invoiceDateLabel, amountLabel;
    }


    private static class GroupViewHolder {
        ImageView icon;
        public TextView status;
        public TextView amount;
    }

    /**
     * Builds the resend-PIN request body from the invoice key and the delivery partner's fields.
     * Each value is joined with "", so a null becomes the string "null" instead of being left out.
     */
    public JSONObject deliveryPartnerJson(DeliveryInvoice invoice) {
        JSONObject root = new JSONObject();

        try {
            root.put("di_key", invoice.getDiKey() + "");
            root.put("delivery_partner_phone", invoice.getDeliveryPartnerPhone() + "");
            root.put("delivery_partner_location", invoice.getDeliveryPartnerLocation() + "");
            root.put("delivery_partner_name", invoice.getDeliveryPartnerName() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    public JSONObject pinJson(DeliveryInvoice deliveryInvoice, String customerPhone, String pinInput) {
        JSONObject root = new JSONObject();
        try {
            // Unlike the other two fields, di_key is stored as returned, without being turned into
            // a string.
            root.put("di_key", deliveryInvoice.getDiKey());
            root.put("pin_to_delivery_partner", pinInput + "");
            root.put("cus_phone", customerPhone + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * groupPosition must point at the order whose id is saleOrderId, because the status is copied
     * onto orders.get(groupPosition).
     */
    public void updateOrder(int groupPosition, DeliveryInvoice invoice, String saleOrderId, SaleOrderDetail saleOrderDetail) {
        for (DeliveryInvoice q : saleOrderDetail.getDeliveryInvoices()) {
            q.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[3]);
            q.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[2]);
            q.getStatus().equalsIgnoreCase(ApiEndpoints.orderStatuses[1]);
        }
        final SaleOrder saleOrder = orders.get(groupPosition);
        // The group row reads this status only when the detail has none; otherwise getGroupView
        // shows the detail's own status.
        saleOrder.setOrderStatus(saleOrderDetail.getOrderStatus());
        orders.set(groupPosition, saleOrder);
        // Stores the detail back under its order id and redraws, so getChildView sees the updated
        // invoice status on the next bind.
        invoicesByOrderId.put(saleOrderId, saleOrderDetail);
        notifyDataSetChanged();
    }
}
