/*
 * Lists item names, one text view per row, for a name-filter list, using a tag-cached holder so
 * recycled rows skip view lookups.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.List;

public class NameFilterAdapter extends BaseAdapter {

    private Activity activity;
    private List<ItemDetail> items;
    /**
     * Static, so it is shared by all instances and reassigned whenever a new row is inflated.
     */
    private static LayoutInflater inflater;


    public NameFilterAdapter(Activity activity, List<ItemDetail> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    /**
     * Typed form of getItem; it throws for a position outside the list, as List.get does.
     */
    public ItemDetail getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameFilterViewHolder viewHolder;

        // A new row is inflated and its single text view cached in a holder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            //getting the layout inflator service from activity
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.namefilter_adapter, parent, false);
            viewHolder = new NameFilterViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.lv_namefilter);
        } else {
            viewHolder = (NameFilterViewHolder) convertView.getTag();
        }

        // The name is read fresh on every bind, so a recycled row never keeps the text of an
        // earlier item.
        String name=items.get(position).getItemName();
        // toTitleCase is only called for a non-null, non-empty name; an empty name clears the row.
        if(!TextUtils.isEmpty(name))
        viewHolder.nameView.setText(com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils.toTitleCase(name));
        else
        viewHolder.nameView.setText("");

        return convertView;
    }


    public static class NameFilterViewHolder {
        private TextView nameView;
    }
}
