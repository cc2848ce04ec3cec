/*
 * Builds the navigation menu as a RecyclerView, with an icon and title per row. A tap first
 * notifies the hosting activity through NavigationListener. It then picks an action by comparing
 * the row's title with fixed strings: start a screen, open the privacy policy link in a viewer, or
 * log out. The constructor casts the activity to NavigationListener, so the hosting activity must
 * implement that interface. Each position gets its own view type, so holders are never shared
 * between rows.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.MoreFeaturesActivity;
import com.melmenex.b2c.nstoreb2c.activities.MyOrdersActivity;
import com.melmenex.b2c.nstoreb2c.activities.ProfileActivity;
import com.melmenex.b2c.nstoreb2c.activities.Ticket_Activity;
import com.melmenex.b2c.nstoreb2c.activities.ViewProDetails;
import com.melmenex.b2c.nstoreb2c.activities.offers.StandardOffersActivity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.NavigationItem;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {

    private Activity activity;
    private List<NavigationItem> menuItems;
    private String title = null;
    NavigationListener listener;

    public NavigationAdapter(Activity activity, List<NavigationItem> menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
        // The cast fails with ClassCastException at construction if the activity does not
        // implement NavigationListener.
        listener = (NavigationListener) activity;
    }

    /**
     * Returning the position as the view type means RecyclerView only reuses a holder for the same
     * position, so row state set in bindHolder never leaks into another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public NavigationViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied to the row.
        View view = LayoutInflater.from(activity).inflate(R.layout.navigation_items, null);
        NavigationViewHolder holder = new NavigationViewHolder(view);
        return holder;
    }

    public void bindHolder(NavigationViewHolder holder, final int position) {
        holder.icon.setImageResource(menuItems.get(position).getIconId());
        holder.label.setText(menuItems.get(position).getTitle());
        // Hides the divider of the seventh row only; INVISIBLE keeps its space. No reset is needed
        // for other rows, because each position has its own view type.
        if (position == 6) {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {

            // Menu titles must match these strings exactly; a title that matches none reaches the
            // default branch, and the tap then only triggers the listener callback.
            private static final String NAV_ITEM_LOGOUT = "Logout";
            private static final String NAV_ITEM_MY_ORDERS = "My Orders";
            private static final String NAV_ITEM_MY_OFFERS = "My Offers";
            private static final String NAV_ITEM_MORE = "More";
            private static final String NAV_ITEM_HOME = "Home";
            private static final String NAV_ITEM_MY_PROFILE = "My Profile";
            private static final String NAV_ITEM_ASK_HELP = "Ask Help";
            private static final String NAV_ITEM_VIEW_PICKUPLOCATION = "View Pickup Locations";
            private static final String NAV_ITEM_LEGAL = "Legal";


            @Override
            public void onClick(View v) {
                // Called before the title switch, on every tap, including taps whose title matches
                // no case.
                listener.onMenuItemSelected();
                Log.d("name",menuItems.get(position).getTitle());
                switch(menuItems.get(position).getTitle()){
                    case NAV_ITEM_HOME:
                        // Home only navigates when the current screen is not MainActivity,
                        // compared by simple class name. finishAffinity then closes this activity
                        // and the others below it in the task.
                        if(!activity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())){
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finishAffinity();
                        }
                        break;
                    case NAV_ITEM_MY_PROFILE:
                        activity.startActivity(new Intent(activity, ProfileActivity.class));
                        break;
                    case NAV_ITEM_MY_ORDERS:
                        activity.startActivity(new Intent(activity, MyOrdersActivity.class));
                        break;
                    case NAV_ITEM_MY_OFFERS:
                        activity.startActivity(new Intent(activity, StandardOffersActivity.class));
                        break;
                    case NAV_ITEM_MORE:
                        activity.startActivity(new Intent(activity, MoreFeaturesActivity.class));
                        break;
                    case NAV_ITEM_VIEW_PICKUPLOCATION:
                        Intent intent=new Intent(activity, ViewProDetails.class);
                        // The "frommenu" extra set to "vpl" tells the target screen it was opened
                        // from this menu.
                        intent.putExtra("frommenu","vpl");
                        activity.startActivity(intent);
                        break;
                    case NAV_ITEM_ASK_HELP:
                        activity.startActivity(new Intent(activity, Ticket_Activity.class));
                        break;
                    case NAV_ITEM_LEGAL:
                        // The link comes from a string resource; if it is empty, the tap does
                        // nothing beyond the listener callback.
                        final String url=activity.getString(R.string.privacy_policy_link);
                        if (!TextUtils.isEmpty(url)) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        }
                        break;
                    case NAV_ITEM_LOGOUT:
                        logout(activity);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Delegates to DialogHelper, which receives the activity that hosts the menu.
     */
    private void logout(Activity activity) {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.logout(activity);
    }

    public class NavigationViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rowLayout;
        ImageView icon;
        TextView label;
        private View divider;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.navigation_layout);
            icon = (ImageView) itemView.findViewById(R.id.imageView_navigation_icons);
            label = (TextView) itemView.findViewById(R.id.textView_navigation_items);
            divider = itemView.findViewById(R.id.navigation_dividr_view);
        }
    }

    /**
     * Implemented by the hosting activity, which is called on every menu tap before the item's
     * action runs.
     */
    public interface NavigationListener {
        void onMenuItemSelected();
    }
}
