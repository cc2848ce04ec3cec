/*
 * Lists cart items for a stock check. Each row shows the name, price, requested quantity and
 * available quantity with its number in red, plus a status text for out-of-stock or inactive
 * items. Images come from a stored copy under external storage when present, otherwise from the
 * URL via Picasso, with the launcher icon on error or when there is no URL.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CheckStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppLogger logger = new AppLogger();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the caller's list reference in the constructor.
     */
    private ArrayList<CartItem> items = new ArrayList<CartItem>();
    private DatabaseHelper database;
    private DecimalFormat priceFormat = new DecimalFormat("########0.00");

    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public CheckStockAdapter(ArrayList<CartItem> item, Activity activity) {
        items = item;
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.activity_checkstockadaptet, viewGroup, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        StockViewHolder viewHolder = (StockViewHolder) holder;
        final CartItem item = items.get(i);
        new UserPreferences(context).getContactNo();
        if (database == null) {
            database = new DatabaseHelper(context);
        }
        String name = item.getItemName();
        viewHolder.name.setText(name);
        // The price is formatted to two decimals, e.g. 45.5 becomes "45.50", inside the
        // rupee_value string.
        viewHolder.price.setText("Price      : " + context.getString(R.string.rupee_value, priceFormat.format(item.getPrice())));
        viewHolder.selectedQty.setText("Req.Qty : " + String.valueOf(item.getQty()));
        String avlQty = "Avl.Qty  : " + String.valueOf(item.getAvailableQty());
        Spannable wordToSpan = new SpannableString(avlQty);
        // The span starts at index 10, the space after the colon in "Avl.Qty  : ". So for 12
        // available, "Avl.Qty  : 12" is red from index 10 to 13, covering the space and "12".
        wordToSpan.setSpan(new ForegroundColorSpan(Color.RED), 10, avlQty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.availableQty.setText(wordToSpan);
        // Only "outofstock" and "inactive" have a status text; any other value clears the text a
        // recycled row kept from an earlier bind.
        if (item.getStockStatus().equalsIgnoreCase("outofstock")) {
            viewHolder.status.setText("Out of Stock");
        } else if (item.getStockStatus().equalsIgnoreCase("inactive")) {
            viewHolder.status.setText("Item Not Available");
        } else {
            viewHolder.status.setText("");
        }
        String imageUrl = item.getImage();
        logger.logInfo("Pdt Image Url : " + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            logger.logInfo("Image Url : " + imageUrl);
            /***Check Image is Available or not ***/
            AppHelperUtils.isDisabled(".Products");
            String filePath = AppHelperUtils.getProductFilePath(imageUrl);
            logger.logInfo("Image filePath : " + filePath);
            // A copy under external storage at the product file path takes priority over a
            // download.
            if (AppHelperUtils.isFileInStorage(filePath)) {
                Picasso.with(context)
                        .load(new File(Environment.getExternalStorageDirectory().getPath() + "/" + filePath))
                        .into(viewHolder.image);
            } else {
                logger.logInfo("Fire Image Url : " + imageUrl);
                // No placeholder is set while loading, so the launcher icon appears only when the
                // load fails.
                Picasso.with(context).load(imageUrl)
                        .fit()
                        .noPlaceholder()
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.image);
            }
        } else {
            // Without a URL the launcher icon is set explicitly, so a recycled row does not keep
            // an earlier image.
            Drawable placeholder = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            viewHolder.image.setImageDrawable(placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's views once. itemView is the same view as v, so content is found in the same
     * layout.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public TextView price;
        public TextView selectedQty;
        public TextView availableQty;
        public TextView status;

        RelativeLayout content;

        public StockViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image1);
            name = (TextView) v.findViewById(R.id.name1);
            price = (TextView) v.findViewById(R.id.price1);
            selectedQty = (TextView) v.findViewById(R.id.selectedqty);
            availableQty = (TextView) v.findViewById(R.id.avilableqty);
            status = (TextView) v.findViewById(R.id.tvStatusOfItem);
            content = (RelativeLayout) itemView.findViewById(R.id.lay_content);
        }
    }


}
