/*
 * Shows a list of bill entries in a RecyclerView, one row per entry with its date, bill amount,
 * earned amount and description. onCreateViewHolder and onBindViewHolder pass straight through to
 * the public createHolder and bindHolder, so the same inflate-and-fill steps can also be called
 * directly. setItems swaps the backing list and redraws every row.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.model.BillEntry;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter {

    private List<BillEntry> items;
    private Context context;
    /**
     * Always prints at least one integer digit and exactly two decimals with no grouping
     * separator, so 1234.5 prints as "1234.50" and 0 as "0.00".
     */
    private DecimalFormat format = new DecimalFormat("########0.00");

    public EarningsAdapter(Context context, ArrayList<BillEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        EarningViewHolder vHolder = (EarningViewHolder) holder;
        bindHolder(vHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EarningViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_myearninglayout, parent, false);
        return new EarningViewHolder(view);
    }


    public void bindHolder(EarningViewHolder vHolder, int position) {

        // position must lie within items, or get throws.
        BillEntry beans = items.get(position);

        // Both values stay 0 when their string is null or empty, so such rows show "0.00". A
        // non-numeric string makes parseDouble throw NumberFormatException, which is not caught
        // here.
        double amount = 0;
        double points = 0;
        if (beans.billAmount != null && beans.billAmount.length() > 0)
            amount = Double.parseDouble(beans.billAmount);
        if (beans.earningAmount != null && beans.earningAmount.length() > 0)
            points = Double.parseDouble(beans.earningAmount);

        // String.valueOf turns a null date or description into the text "null" instead of
        // throwing.
        vHolder.date.setText(String.valueOf(beans.getBillDate()));
        vHolder.amount.setText(format.format(amount));
        vHolder.points.setText(format.format(points));
        vHolder.description.setText(String.valueOf(beans.getDescription()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<BillEntry> items) {
        // The adapter holds the given list itself, so later changes the caller makes to it show
        // only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public class EarningViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once per inflated row, so binding a recycled row does not
         * search the view tree again.
         */
        TextView date, amount, points, description;

        public EarningViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date_myearning);
            amount = (TextView) itemView.findViewById(R.id.amount_myearning);
            points = (TextView) itemView.findViewById(R.id.point_myearning);
            description = (TextView) itemView.findViewById(R.id.description_myearning);
        }
    }
}
