/*
 * Shows a removable list of images, each row with a caption, a thumbnail and a remove button. When
 * binding, the adapter first looks for a local file derived from the image URL and loads it with
 * Picasso. Otherwise it downloads the URL with the launcher icon as the placeholder and error
 * image. An item with no URL gets that icon directly. Tapping remove deletes the item from the
 * list the adapter shares with its caller and redraws every row.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melmenex.b2c.nstoreb2c.model.ImageItem;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppLogger logger = new AppLogger();
    /**
     * The constructor replaces this empty list with the caller's list, so removals made here also
     * change the caller's list.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;


    public ImageListAdapter(Context mContext, ArrayList<ImageItem> attachments) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        this.items = attachments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.layout_row_imagelist, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder vHolder = (ImageViewHolder) holder;
        final ImageItem item = items.get(position);
        String imageTitle = item.getImageTitle();
        // The title is lowercased first, so toTitleCase receives the same input whatever the
        // original casing. A null or empty title shows as blank text.
        String title = TextUtils.isEmpty(imageTitle) ? "" : AppHelperUtils.toTitleCase(imageTitle.toLowerCase());
        vHolder.title.setText(title);

        final String imageUrl = item.getImage();
        logger.logInfo("Pdt Image Url : " + imageUrl);


        // Each bind installs a new listener that removes the item at the position this row was
        // bound at.
        vHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });


        if (!TextUtils.isEmpty(imageUrl)) {
            logger.logInfo("Image Url : " + imageUrl);

            AppHelperUtils.isDisabled(".Products");
            // The returned path is treated as relative to the external storage root, and the line
            // below joins it to that root with a "/".
            String filePath = AppHelperUtils.getCameraFilePath(imageUrl);
            logger.logInfo("Image filePath : " + filePath);
           // Prefer the locally stored copy of the image when it exists
           if (AppHelperUtils.isCameraFileExists(filePath))
              Picasso.with(context).load(new File(Environment.getExternalStorageDirectory().getPath() + "/" +  filePath)).into(vHolder.image);
           else {
            logger.logInfo("Fire Image Url : " + imageUrl);
            // fit() scales the download to the ImageView's bounds. The launcher icon shows while
            // the image loads and stays if the load fails.
            Picasso.with(context).load(imageUrl).fit().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(vHolder.image);
        }
        } else {
            // With no URL at all the icon is set directly, without going through Picasso.
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            vHolder.image.setImageDrawable(drawable);
        }
    }

    public void removeItem(int position) {
        // Removal only happens when the list is non-empty. On a non-empty list a position out of
        // range still throws from get.
        ImageItem item = items != null && items.size() > 0 ?items.get(position) : null;
        if(item  != null)
            items.remove(position);
        // Every row is redrawn, even when nothing was removed, so the remaining rows are rebound
        // and their listeners capture their new positions.
        notifyDataSetChanged();
    }

    /**
     * The count reads the same list that removeItem shrinks, so the row count drops right after a
     * removal.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public ImageView removeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_attachment);
            title = (TextView) itemView.findViewById(R.id.tvImagetitle);
            removeButton = (ImageView) itemView.findViewById(R.id.iv_removeimage);
        }
    }
}
