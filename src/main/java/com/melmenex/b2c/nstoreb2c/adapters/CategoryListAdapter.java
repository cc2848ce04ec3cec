/*
 * Shows category names in upper case with an icon looked up by name once at construction. A tap
 * either opens a new CategoryActivty screen or selects the category in the hosting
 * CategoryActivty, depending on the source string. showSubCategories builds a popup from the
 * session's category-to-sub-category map and opens SubCategoryActivity for the chosen entry.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmenex.b2c.nstoreb2c.activities.CategoryActivty;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.SubCategoryActivity;
import com.melmenex.b2c.nstoreb2c.activities.popup.ActionItem;
import com.melmenex.b2c.nstoreb2c.activities.popup.ActionPopup;
import com.melmenex.b2c.nstoreb2c.model.Category;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Category> categories;
    private String source;
    ActionPopup popup;
    /**
     * Parallel to categories by index, where 0 means no matching icbg_ drawable exists.
     */
    int[] iconIds;
    /**
     * Maps a category name to its sub-category names, loaded from the session in the constructor.
     */
    HashMap<String, Set<String>> subCategoryMap = new HashMap<String, Set<String>>();
    private String selectedCategory;
    ArrayList<String> subCategories = new ArrayList<>();
    private com.melmenex.b2c.nstoreb2c.session.UserPreferences session;
    com.melmenex.b2c.nstoreb2c.DatabaseHelper database;

    /**
     * loadIcons reads both context and categories, so it must run after those two assignments.
     */
    public CategoryListAdapter(Context context, ArrayList<Category> categories, String source) {
        this.context = context;
        this.categories = categories;
        loadIcons();
        this.source = source;
        session = new com.melmenex.b2c.nstoreb2c.session.UserPreferences(context);
        subCategoryMap = session.getCategories();
        database = new com.melmenex.b2c.nstoreb2c.DatabaseHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_category_list_adapter, viewGroup, false);
        return new CategoryListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CategoryListViewHolder holder = (CategoryListViewHolder) viewHolder;

        // iconIds is sized once at construction, so a row beyond that size, or a null category
        // name, throws here and is only logged.
        try {
            holder.name.setText(categories.get(position).getCategory().toUpperCase());
            // Categories without their own icon fall back to bg_round.
            if (iconIds[position] == 0) {
                holder.image.setImageResource(R.drawable.bg_round);

            } else {
                holder.image.setImageResource(iconIds[position]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is read at tap time using the position captured at bind.
                String categoryName = categories.get(position).getCategory();
                selectedCategory = categoryName;
                if ("riddhisiddhi".equalsIgnoreCase("nilgiris")) {
                    showSubCategories(v, categoryName);

                } else {

                    // From "mainscr", a new CategoryActivty starts and the static
                    // MainActivity.announcementTitle is set. From any other source, the context is
                    // cast to CategoryActivty, which must then be the host.
                    if (source.equalsIgnoreCase("mainscr")) {
                        Intent intent = new Intent(context, CategoryActivty.class);
                        MainActivity.announcementTitle=categoryName;
                        intent.putExtra("value", categoryName);
                        context.startActivity(intent);
                    } else {
                        ((CategoryActivty) context).selectCategory(categoryName);
                    }

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The resource name is "drawable/icbg_" plus the category path, e.g. path "dairy" gives
     * "drawable/icbg_dairy". getIdentifier returns 0 when no such drawable exists.
     */
    private void loadIcons() {
        iconIds = new int[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            String iconName = "drawable/icbg_" + categories.get(i).getCategoryPath();
            int resourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());

            if (resourceId == 0) {
                iconIds[i] = 0;
            } else {
                iconIds[i] = resourceId;
            }

        }
    }

    /**
     * Static holder that caches the row's container, icon and name views.
     */
    static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        LinearLayout content;

        public CategoryListViewHolder(View v) {
            super(v);
            content = (LinearLayout) v.findViewById(R.id.li_category_list);
            image = (ImageView) v.findViewById(R.id.img_pdf_image);
            name = (TextView) v.findViewById(R.id.tv_category_name);
        }
    }

    public void showSubCategories(View anchor, String category) {


        // The set is copied into a list so popup positions can index it.
        subCategories = new ArrayList<String>(subCategoryMap.get(category));
        int size = subCategories.size();
        // A single empty-string entry means the category has no sub-categories, so
        // SubCategoryActivity opens directly with an empty "subcategory" extra.
        if (size == 1 && subCategories.get(0).equalsIgnoreCase("")) {

            Intent msubCategory = new Intent(context.getApplicationContext(), SubCategoryActivity.class);
            msubCategory.putExtra("maincategory", selectedCategory);
            msubCategory.putExtra("subcategory", "");
            context.startActivity(msubCategory);
        } else {
            popup = new ActionPopup(context, 1);

            for (int i = 0; i < size; ++i) {
                String subCategory = AppHelperUtils.toTitleCase(subCategories.get(i).toLowerCase());
                ActionItem item;
                // Blank entries are labelled with the main category name, and action ids start at
                // 1.
                if (subCategory.trim().equalsIgnoreCase("")) {
                    item = new ActionItem((i + 1), category, null);

                } else {
                    item = new ActionItem((i + 1), subCategory, null);
                }
                popup.addActionItem(item);
            }

            /**
             * Show action popup relative to input view
             */
            popup.show(anchor);

            popup.setAnimStyle(3);

            /**
             * Set listener for action item clicked.
             */
            popup.setOnActionItemClickListener(new ActionPopup.OnActionItemClickListener() {
                @Override
                public void onItemClick(ActionPopup quickActionPopup, int pos, int actionId) {

                    quickActionPopup.selectItem(pos);

                    // pos indexes subCategories, so the raw name, not the title-cased label, is
                    // toasted and sent as "subcategory".
                    Toast.makeText(context, subCategories.get(pos), Toast.LENGTH_SHORT).show();
                    Intent msubCategory = new Intent(context.getApplicationContext(), SubCategoryActivity.class);
                    msubCategory.putExtra("maincategory", selectedCategory);
                    msubCategory.putExtra("subcategory", subCategories.get(pos));
                    context.startActivity(msubCategory);

                }
            });

        }
    }

}
