/*
 * Shows the lines of an invoice as rows in a list view, each with a serial number, description,
 * unit price, quantity and amount. For every row it looks up the item in the local database by
 * item code. When the item is found, its unit size and unit name are added to the description and
 * the quantity is scaled by the unit size. When it is not found, the row falls back to the plain
 * product name and the billed quantity. The constructor reads the user type from the database,
 * keyed by the contact number stored in user preferences.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.orders.InvoiceItem;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {

    private Activity activity;
    private List<InvoiceItem> bills = new ArrayList<>();
    /**
     * Static, so every adapter instance shares it; it is reassigned each time a new row view is
     * inflated.
     */
    private static LayoutInflater inflater;
    /**
     * Static and written by every constructor, so the most recently built adapter sets the value
     * seen by all instances.
     */
    private static String userType;
    /**
     * Overwritten on each getView call with position + 1, so after binding it holds the number of
     * the last row bound, not a running count.
     */
    int serialNo = 0;
    private DatabaseHelper dataHelper;
    private String userId;

    /**
     * Keeps the caller's list object itself, so later changes to that list show up once the list
     * view redraws.
     */
    public BillAdapter(Activity activity, List<InvoiceItem> bills) {
        this.activity = activity;
        this.bills = bills;
        dataHelper = new DatabaseHelper(activity);
        UserPreferences userPreferences = new UserPreferences(activity);
        userId = userPreferences.getContactNo();
        // Runs a database lookup once per adapter, keyed by the contact number saved in
        // preferences.
        userType = dataHelper.getUserType(userId);
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillViewHolder viewHolder;

        // A fresh row is inflated and its five text views are cached in a holder stored as the
        // view's tag. Recycled rows skip the findViewById calls by reading that tag back.
        if (convertView == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ist_new_bill_row,
                    parent, false);
            viewHolder = new BillViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.serialNoView = (TextView) convertView.findViewById(R.id.billSNo);
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.billdescription);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.billPrice);
            viewHolder.quantityView = (TextView) convertView.findViewById(R.id.billqty);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.billAmount);
        } else {
            // View is not null recycle it.
            viewHolder = (BillViewHolder) convertView.getTag();
        }

        // Assigning values to view objects.
        DecimalFormat decimalFormat = new DecimalFormat("#00.00");
        serialNo = position + 1;
        String productId=bills.get(position).getItemCode();
        // Runs a database lookup on every bind, not once per item; a null result means the code
        // has no catalogue entry, and the fallback row below is used.
        ItemDetail itemDetail=dataHelper.getItemWithPrice(productId);
        if(itemDetail!=null){
            viewHolder.serialNoView.setText("" + serialNo);
            if(itemDetail.getUomIncrement()==1)
            {
                // The description is the name, unit size and unit name joined by
                // spaces, e.g. name "Rice" with unit size 1 gives "Rice 1 " followed by the unit.
                viewHolder.descriptionView.setText(bills.get(position).getProductName()+" "+1+" "+itemDetail.getUom());
            }
            else{
                viewHolder.descriptionView.setText(bills.get(position).getProductName()+" "+itemDetail.getUomIncrement()+" "+itemDetail.getUom());
            }
            // The "#00.00" pattern pads to at least two integer digits and two decimals, e.g. 5.5
            // becomes "05.50".
            viewHolder.priceView.setText("" + decimalFormat.format(bills.get(position).getDiscountedRate()));
            // The quantity shown is bill quantity times unit size, e.g. 3 × 5 = 15. Price and
            // amount stay as billed.
            viewHolder.quantityView.setText("" + (bills.get(position).getQuantity() * itemDetail.getUomIncrement()));
            viewHolder.amountView.setText("" + decimalFormat.format(bills.get(position).getItemTotal()));
        }
        else{
            // Fallback row: no unit suffix, and the quantity is shown exactly as billed.
            viewHolder.serialNoView.setText("" + serialNo);
            viewHolder.descriptionView.setText(bills.get(position).getProductName());
            viewHolder.priceView.setText("" + decimalFormat.format(bills.get(position).getDiscountedRate()));
            viewHolder.quantityView.setText("" + bills.get(position).getQuantity());
            viewHolder.amountView.setText("" + decimalFormat.format(bills.get(position).getItemTotal()));
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    /**
     * Caches the row's text views so recycled rows need no view lookups.
     */
    private static class BillViewHolder {
        public TextView serialNoView;
        public TextView descriptionView;
        public TextView priceView;
        public TextView quantityView;
        public TextView amountView;
    }
}
