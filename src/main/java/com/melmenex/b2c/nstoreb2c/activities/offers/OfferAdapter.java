/*
 * Binds each OfferDetail in the list it is given to a card in a RecyclerView. onCreateViewHolder
 * inflates the card layout and caches its child views in an OfferViewHolder, and onBindViewHolder
 * fills those views from the offer at that position. The list is shared with the caller, not
 * copied, so getItemCount follows whatever the caller puts in it, and the caller must notify the
 * adapter after changing it. The date icon colours are resolved once, in the constructor.
 */
package com.melmenex.b2c.nstoreb2c.activities.offers;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.model.OfferDetail;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity activity;
    private ArrayList<OfferDetail> offers;
    private  int textColor, highlightColor;
    /**
     * Every digit in the pattern is '#', so trailing zeros are dropped and at most two decimals
     * are kept: 150.0 prints as "150", 12.5 as "12.5", and 99.999 rounds to "100".
     */
    DecimalFormat formatter = new DecimalFormat("########.##");
    public OfferAdapter(Activity activity, ArrayList<OfferDetail> offers)
    {
        this.activity = activity;
        // Kept by reference; the activity clears and refills this same list on each load.
        this.offers = offers;
        this.textColor = ContextCompat.getColor(activity, R.color.ed_text);
        this.highlightColor = ContextCompat.getColor(activity, R.color.lightblue);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ist_offers_adapter, parent, false);

        return  new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final OfferViewHolder viewHolder = (OfferViewHolder) holder;
        // appliedKey holds a colour int that the activity sets on every offer before this adapter
        // is built, so the banner shows that colour.
        viewHolder.titleBanner.setBackgroundColor(offers.get(position).getAppliedKey());
        viewHolder.offerId = offers.get(position).getOfferKey();
        String amount;

        // A positive percent wins, and zero or a negative percent falls back to the fixed amount.
        // For example, percent 10 gives "10 %", while percent 0 with amount 50.5 gives "Rs. 50.5".
        amount = (offers.get(position).getDiscountPercent() <= 0) ? "Rs. "+formatter.format(offers.get(position).getDiscountAmount()) : formatter.format(offers.get(position).getDiscountPercent())+" %";
        viewHolder.titleView.setText(""+ AppHelperUtils.toTitleCase(offers.get(position).getOfferName()));
        viewHolder.codeView.setText("Code : "+offers.get(position).getOfferCode());
        viewHolder.detailsView.setText(amount+" off on Rs. "+formatter.format(offers.get(position).getMinPurchaseAmount())+" above purchase");

        // Comments of one character or fewer are not shown, nor a recycled card's earlier comment.
        if(offers.get(position).getComments().length() > 1)
            viewHolder.commentsView.setText(""+offers.get(position).getComments());
        else
            viewHolder.commentsView.setText("");

        // Dates arrive as yyyyMMdd strings and are rewritten with a line break inside, so the
        // month abbreviation sits above the day number on the card.
        String from = AppHelperUtils.reformatDate(offers.get(position).getValidFrom(), "yyyyMMdd", "MMM \n dd");
        String to = AppHelperUtils.reformatDate(offers.get(position).getValidTo(), "yyyyMMdd", "MMM \n dd");
        AppHelperUtils.createTextIcon(from, 35, highlightColor, textColor);
        AppHelperUtils.createTextIcon(to, 35, highlightColor, textColor);

        viewHolder.fromDateView.setText(from);
        viewHolder.toDateView.setText(to);
    }


    /**
     * Looks up the card's child views once, when the holder is created, so each bind only sets
     * text and colour.
     */
    static class OfferViewHolder extends RecyclerView.ViewHolder {

        LinearLayout offerMainLayout, titleBanner;
        CardView offerCard;
        public TextView titleView, detailsView, codeView, fromDateView, toDateView, commentsView;
        /**
         * Holds the offer key of the item last bound, and is overwritten on every bind. It stays 0
         * until the first bind.
         */
        int offerId = 0;

        public OfferViewHolder(View itemView) {
            super(itemView);
            offerMainLayout = (LinearLayout) itemView.findViewById(R.id.liOfferMain);
            titleBanner = (LinearLayout) itemView.findViewById(R.id.title_banner);
            offerCard = (CardView)itemView.findViewById(R.id.cardOfferMain);
            titleView = (TextView)itemView.findViewById(R.id.offerTitle);
            detailsView = (TextView)itemView.findViewById(R.id.offerDetails);
            codeView = (TextView)itemView.findViewById(R.id.offerCode);
            fromDateView = (TextView)itemView.findViewById(R.id.fromDate);
            toDateView = (TextView)itemView.findViewById(R.id.toDate);
            commentsView = (TextView) itemView.findViewById(R.id.offerComments);

        }

    }



}
