/*
 * Builds the home screen from the local database. It shows categories in a horizontal strip, the
 * first page of products in a two-column grid whose adapter reports cart edits back for the badge,
 * and a drawer with one row per menu title. showCatalogue does all of this reading; it is called
 * from onResume and, after a first login, when the loading dialog is cancelled. A product id in
 * the launching intent opens that product's page on top of the home.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.CartAdapter;
import com.melmenex.b2c.nstoreb2c.adapters.CategoryListAdapter;
import com.melmenex.b2c.nstoreb2c.adapters.NavigationAdapter;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.NavigationItem;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.services.ProductsFromServer;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;

/**
 * The home screen. Right after a login ("Loginseq" = "firsttime") it shows progressDialog and
 * starts ProductsFromServer, which loads the catalogue and cancels the dialog.
 * It shows the category strip, which opens CategoryActivty, the products grid with the cart badge,
 * the ways to the product lists, the drawer of every menu row and the bottom navigation.
 */
public class MainActivity extends BottomNavActivity implements CartAdapter.CartChangeListener, NavigationAdapter.NavigationListener {
    public static String announcementTitle;
    /**
     * Public and static, so code outside this activity can reach it; it holds the dialog created
     * by the latest first-login onCreate.
     */
    public static ProgressDialog progressDialog;

    private DatabaseHelper db;
    private DrawerLayout drawerLayout;
    private TextView cartCount;
    private RecyclerView categoryRecycler;
    /**
     * Held by productAdapter, so showCatalogue refills it in place instead of replacing it.
     */
    private ArrayList<ItemDetail> products = new ArrayList<>();
    private CartAdapter productAdapter;

    @Override
    protected void onStart() {
        super.onStart();
        new UserPreferences(this).requireLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The constant comes first in equals, so a missing extra gives false instead of an
        // exception.
        if ("firsttime".equals(getIntent().getStringExtra("Loginseq"))) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading products...");
            // The user cannot cancel it, so onCancel runs only when cancel() is called in code,
            // and only then is the loaded catalogue shown.
            progressDialog.setCancelable(false);
            // The home shows the catalogue the service has loaded once it cancels the dialog.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showCatalogue();
                }
            });
            progressDialog.show();
            // Started after the dialog is showing, so the dialog is already up by the time the
            // service can cancel it.
            startService(new Intent(this, ProductsFromServer.class));
        }
        setSupportActionBar((Toolbar) findViewById(R.id.tool));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        db = new DatabaseHelper(this);
        cartCount = (TextView) findViewById(R.id.card_count11);
        drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
        ((TextView) findViewById(R.id.username)).setText(new UserPreferences(this).getUsername());
        ((TextView) findViewById(R.id.usermobile)).setText(new UserPreferences(this).getContactNo());
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.footer_item_1)).setText(" V ".concat(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every menu row: the Pickup Locations row the other screens drop is kept here.
        ArrayList<NavigationItem> navItems = new ArrayList<>();
        // Icons and titles are paired by index, so menuIcons must be at least as long as
        // menuTitles.
        for (int i = 0; i < ApiEndpoints.menuTitles.length; i++) {
            navItems.add(new NavigationItem(ApiEndpoints.menuIcons[i], ApiEndpoints.menuTitles[i], ""));
        }
        RecyclerView navRecycler = (RecyclerView) findViewById(R.id.RecyclerView_navigation_with_userList);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        navRecycler.setAdapter(new NavigationAdapter(this, navItems));
        findViewById(R.id.nav_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        categoryRecycler = (RecyclerView) findViewById(R.id.categoryListRecycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView productRecycler = (RecyclerView) findViewById(R.id.productRecycler);
        productRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        productAdapter = new CartAdapter(this, products);
        productAdapter.setChangeListener(this);
        productRecycler.setAdapter(productAdapter);

        // A push about a product ("productid", from NotificationUtils) opens that product's page.
        ItemDetail pushed = db.getItemWithPrice(getIntent().getStringExtra("productid"));
        if (pushed != null) {
            Intent itembased = new Intent(this, Item_based_Activity.class);
            itembased.putExtra("productid", pushed.getItemCode());
            itembased.putExtra("value", pushed.getCategory());
            startActivity(itembased);
        }
    }

    /**
     * Categories, products and their cart quantities are read again on every return, since the
     * other screens change the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A drawer left open when another screen was opened from it is closed on return.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
        showCatalogue();
    }

    private void showCatalogue() {
        // A new adapter on each call, so category changes made while away show.
        categoryRecycler.setAdapter(new CategoryListAdapter(this, db.getCategories(), "mainscr"));
        products.clear();
        products.addAll(db.getItemsPage(0, 0));
        productAdapter.notifyDataSetChanged();
        // The badge is refreshed after the product list, from the same cart table the grid's
        // quantities come from.
        onCartChanged();
    }

    @Override
    public void onCartChanged() {
        // Cart lines are counted with a null user, as on the product page. At zero the badge's
        // text is cleared and it is hidden.
        int count = db.countCartItems(null);
        if (count > 0) {
            cartCount.setText(String.valueOf(count));
            cartCount.setVisibility(View.VISIBLE);
        } else {
            cartCount.setText("");
            cartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMenuItemSelected() {
        // The drawer closes after any menu row is chosen.
        drawerLayout.closeDrawers();
    }

    /**
     * Public and taking a View, the signature a layout's android:onClick handler must have.
     */
    public void onclick_card(View v) {
        startActivity(new Intent(this, Card_View_Activity.class));
    }

    public void onclick_view_all(View v) {
        startActivity(new Intent(this, View_All_Activity_new.class));
    }

    /**
     * Search opens View_All_Activity, while "view all" opens View_All_Activity_new.
     */
    public void onclick_search(View v) {
        startActivity(new Intent(this, View_All_Activity.class));
    }
}
