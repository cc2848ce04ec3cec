/*
 * Shows the billing lines on the checkout screen in a RecyclerView. Each bind looks up the item's
 * unit size and unit name in the local database to build the description and the displayed
 * quantity. The price column shows the line's own price rounded to two places. The amount column
 * is quantity times a billing price that DatabaseHelper.getBillingPrice picks from the user type
 * resolved in the constructor. The GST figures are read and logged but not shown.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.model.BillingDetails;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.CheckoutViewHolder> {

    /**
     * Shared by all instances; used only for info logs of the user type and each row's pricing
     * inputs.
     */
    private static final AppLogger logger = new AppLogger();
    private static ArrayList<CartItem> cartItems = new ArrayList<>();
    private List<BillingDetails> checkoutItems = new ArrayList<>();
    private Context context;
    private boolean isGstIncluded;
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");
    private String userType;
    private DatabaseHelper dataHelper;
    private ApiClient apiClient;

    public CheckoutAdapter(List<BillingDetails> checkoutItems, boolean isGstIncluded, Context context) {
        // Each adapter keeps its own list, GST flag and user type.
        this.checkoutItems = checkoutItems;
        this.isGstIncluded = isGstIncluded;
        this.context = context;
        dataHelper = new DatabaseHelper(context);
        apiClient = ApiClient.getInstance(context);
        UserPreferences userPreferences = new UserPreferences(context);
        // The user type is resolved once here, so a change to it only affects the amounts shown by
        // adapters built afterwards.
        userType = dataHelper.getUserType(userPreferences.getContactNo());
        logger.logInfo("userType : " + userType);
    }

    @Override
    public CheckoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CheckoutViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return checkoutItems.size();
    }

    /**
     * Inflates the row into the parent without attaching it, because RecyclerView attaches rows
     * itself.
     */
    public CheckoutViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_checkout_adapter, parent, false);
        CheckoutAdapter.CheckoutViewHolder holder = new CheckoutAdapter.CheckoutViewHolder(view);
        return holder;
    }

    public void bindHolder(CheckoutViewHolder holder, int position) {
        String title;
        double itemPrice;
        BillingDetails billingDetails = checkoutItems.get(position);
        // The product id is turned into a string for the lookup; the result supplies the unit size
        // and unit name used in the description and quantity below.
        ItemDetail itemDetail=dataHelper.getItemWithPrice(""+billingDetails.getProductId());
        title = billingDetails.getItemName();
        // A null or empty name becomes ""; any other name is lowercased and then title-cased, e.g.
        // "BASMATI RICE" becomes "Basmati Rice" via toTitleCase.
        title = TextUtils.isEmpty(title) ? "" : AppHelperUtils.toTitleCase(title.toLowerCase());
        // Rounded to two places before display, and separately from the billing price used for the
        // amount.
        itemPrice = AppHelperUtils.roundDouble(billingDetails.getPrice().doubleValue(), 2);

        double itemGstValue = billingDetails.getGstValue();
        double percentage = billingDetails.getGstPercentage();
        int quantity = billingDetails.getQty();

        holder.serialNo.setText("" + (position + 1));
        if(itemDetail.getUomIncrement()==1)
        {
            holder.description.setText(title+" "+1+" "+itemDetail.getUom());
        }
        else{
            holder.description.setText(title+" "+itemDetail.getUomIncrement()+" "+itemDetail.getUom());
        }
        // The displayed quantity is qty times unit size, e.g. 2 × 5 = 10, while the amount below
        // uses qty alone.
        holder.quantity.setText(String.valueOf(quantity*itemDetail.getUomIncrement()));
        // String.format uses the device's default locale, so the decimal separator can vary; the
        // rupee_value string resource wraps the formatted number.
        holder.price.setText(context.getString(R.string.rupee_value, String.format("%.2f", itemPrice)));

        // The rate used for the amount depends on the user type, so it can differ from the price
        // shown in the row.
        double billingPrice = DatabaseHelper.getBillingPrice(userType, billingDetails);


        // Amount is the raw quantity times the billing price, rounded to two places, e.g. 3 ×
        // 12.50 = 37.50.
        double amount = AppHelperUtils.roundDouble(quantity * billingPrice, 2);

        logger.logInfo("price : " + billingPrice);
        logger.logInfo("Qty : " + quantity);
        logger.logInfo("GstValue : " + itemGstValue);
        logger.logInfo("Gstpercentage : " + percentage);

        holder.amount.setText(context.getString(R.string.rupee_value, String.format("%.2f", amount)));
    }

    /**
     * Holds the five text views of a checkout row, found once when the holder is created.
     */
    public class CheckoutViewHolder extends RecyclerView.ViewHolder {
        TextView serialNo, description, quantity, price, amount;

        public CheckoutViewHolder(View v) {
            super(v);
            description = (TextView) v.findViewById(R.id.description1);
            serialNo = (TextView) v.findViewById(R.id.no);
            quantity = (TextView) v.findViewById(R.id.qty1);
            price = (TextView) v.findViewById(R.id.price1);
            amount = (TextView) v.findViewById(R.id.amount1);
        }
    }
}
