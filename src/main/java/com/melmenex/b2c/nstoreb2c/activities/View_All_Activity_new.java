/*
 * Lists products from the local database in a two-column grid, shows a cart count badge, and
 * filters by name as the user types. It also offers a navigation drawer and a help action that
 * captures the screen before opening a ticket. Each onResume reloads all items, shows the first
 * 20, and appends 20 more behind a temporary null entry whenever the user scrolls within five
 * items of the end. The scroll position is saved in static fields on pause and restored after the
 * reload.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.offers.StandardOffersActivity;
import com.melmenex.b2c.nstoreb2c.adapters.CartItemAdapter;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;

public class View_All_Activity_new extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, CartItemAdapter.OnCartChangeListener {

    /**
     * Static so the position outlives this instance and is restored by the next one; -1 means
     * nothing has been saved yet.
     */
    public static int savedPosition = -1;
    /**
     * Pixel offset of the first visible row's top from the list's top padding, passed with
     * savedPosition to scrollToPositionWithOffset.
     */
    public static int savedOffset = -1;
    public ApiClient apiClient;

    private UserPreferences userPrefs;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DatabaseHelper db;
    private EditText searchEditText;
    private TextView cartCount;
    private ImageView clearSearch, navIcon;
    private DrawerLayout drawerLayout;
    private TextView userNameView, userMobileView;
    private String mobile;
    private ArrayList<ItemDetail> products;
    private String userName;

    private RecyclerView recyclerView;
    private CartItemAdapter adapter;

    /**
     * True while a page append is pending, and also once every item is displayed; while it is true
     * the scroll listener adds no page.
     */
    boolean loading;
    private LinearLayoutManager layoutManager;
    private ArrayList<ItemDetail> displayedItems = new ArrayList<>();
    private ArrayList<ItemDetail> allItems = new ArrayList<>();

    int totalItemCount, lastVisibleItem;
    /**
     * The next page is requested when the last visible position comes within this many items of
     * the end of the list.
     */
    private int loadThreshold = 5;

    @Override
    protected void onStart() {
        super.onStart();

        // requireLogin is called on every start, so returning to this screen checks the login
        // again before onResume loads the list.
        this.userPrefs = new UserPreferences(this);
        this.userPrefs.requireLogin();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list_new);
        initViews();

        try {
            // The version name is shown in the footer after " V "; if the package lookup fails,
            // the footer keeps its layout text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.footer_item_1)).setText(" V ".concat(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        closeDrawerIfOpen();
        onCartChanged();
        // The list is rebuilt from the database on each resume, so changes made on other screens
        // show up; the saved position is applied only after the new adapter is attached.
        loadInitialItems();
        if (savedPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        savedPosition = layoutManager.findFirstVisibleItemPosition();
        View startView = recyclerView.getChildAt(0);
        // A missing first child, as with an empty list, is saved as offset 0. Example: a first row
        // whose top is at 40 px, with 16 px of top padding, saves offset 24.
        savedOffset = (startView == null) ? 0 : (startView.getTop() - recyclerView.getPaddingTop());
    }

    private void closeDrawerIfOpen() {
        if ((drawerLayout != null) && (drawerLayout.isDrawerOpen(GravityCompat.START))) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case (R.id.help):

                // The ticket opens only if captureScreenIfPermitted returns true; otherwise the
                // tap is consumed with no further action.
                if (ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(), this)) {
                    openTicket();
                }
                return true;

            case android.R.id.home:

                // If a fragment is stacked, onBackPressed only pops it, but the finish that
                // follows closes the screen anyway.
                this.onBackPressed();
                this.finish();
                return true;

        }


        return super.onOptionsItemSelected(item);
    }

    private void openTicket() {
        Intent i = new Intent(View_All_Activity_new.this, Ticket_Activity.class);
        i.putExtra("captured", true);
        i.putExtra("screen", "Products Screen");
        startActivity(i);
    }

    /* click listener for view cart button */
    public void onclick_card(View view) {
        Intent i = new Intent(getApplicationContext(), Card_View_Activity.class);
        startActivityForResult(i, 5);
    }


    /**
     * Initialize views and attach necessary listener
     */
    private void initViews() {

        this.toolbar = (Toolbar) findViewById(R.id.tool);
        setSupportActionBar(this.toolbar);

        this.navigationView = (NavigationView) findViewById(R.id.nav_view);

        this.db = new DatabaseHelper(this);

        this.apiClient = ApiClient.getInstance(this);
        this.mobile = new UserPreferences(getBaseContext()).getContactNo();
        this.userName = new UserPreferences(getBaseContext()).getUsername();
        // findLogin must return a record for the stored mobile number; a null result throws when
        // the header name is set below.
        UserDetails user = this.db.findLogin(mobile);
        this.userNameView = (TextView) this.navigationView.getHeaderView(0).findViewById(R.id.username);
        this.userMobileView = (TextView) this.navigationView.getHeaderView(0).findViewById(R.id.usermobile);
        this.userNameView.setText(user.getFirstName());
        this.userMobileView.setText(this.mobile);

        this.searchEditText = (EditText) findViewById(R.id.search_edittext);

        this.searchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering runs after every edit, including the clear button's reset to an empty
            // string, which restores the paged list.
            public void afterTextChanged(Editable s) {

                String text = s.toString();

                filterItems(text);

            }
        });

        this.clearSearch = (ImageView) findViewById(R.id.clear_search);
        this.cartCount = (TextView) findViewById(R.id.card_count11);
        this.navIcon = (ImageView) findViewById(R.id.nav_icon);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        this.navigationView.setNavigationItemSelectedListener(this);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewUsers);

        initNavigationMenu();

        // This listener replaces the activity that was set as listener above, so drawer taps are
        // handled here; only home and order list also finish this screen.
        this.navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            case R.id.myprofile:
                                startActivity(new Intent(View_All_Activity_new.this, MyProfile.class));
                                break;
                            case R.id.logout:
                                logout();
                                break;
                            // The combined flags start the home screen in a fresh task, removing
                            // every activity of the current task, this one included.
                            case R.id.home:
                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.ordList:

                                startActivity(new Intent(View_All_Activity_new.this, MyOrdersActivity.class));
                                finish();
                                break;
                            case R.id.ticket:
                                startActivity(new Intent(View_All_Activity_new.this, Ticket_Activity.class));
                                break;

                            case R.id.offers:
                                startActivity(new Intent(View_All_Activity_new.this, StandardOffersActivity.class));
                                break;

                            case R.id.myearning:
                                startActivity(new Intent(View_All_Activity_new.this, MyEarning.class));
                                break;

                            case R.id.vpd:
                                Intent intent2 = new Intent(View_All_Activity_new.this, ViewProDetails.class);
                                intent2.putExtra("frommenu", "vpd");
                                startActivity(intent2);
                                break;

                            case R.id.vpl:
                                Intent intent3 = new Intent(View_All_Activity_new.this, ViewProDetails.class);
                                intent3.putExtra("frommenu", "vpl");
                                startActivity(intent3);
                                break;

                        }

                        // close drawer when item is tapped

                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawers();
                        }

                        // Returning false leaves the tapped drawer item unchecked.
                        return false;
                    }
                });


        this.clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        this.navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // With fragments on the back stack, back pops the top one; only when none are left does
        // the screen finish, returning result code 2 with an empty intent.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            setResult(2, new Intent());
            finish();
        }
    }

    @Override
    public void onCartChanged() {

        // Counts all cart rows through countCartItems(null); at zero the badge text is cleared and
        // the view is removed from the layout with GONE.
        int count = this.db.countCartItems(null);

        if (count > 0) {
            this.cartCount.setText(String.valueOf(count));
            this.cartCount.setVisibility(View.VISIBLE);
        } else {
            this.cartCount.setText("");
            this.cartCount.setVisibility(View.GONE);
        }
    }

    private void loadInitialItems() {

        // Initial Load of 20 items.
        allItems = db.getItemsPage(0, 0);
        Log.e("Cart_Activity1", "View_All_Activity_size: " + String.valueOf(allItems.size()));
        // products refers to the same list as allItems, not a copy.
        products = allItems;
        // A new grid layout manager is made on each load; onPause reads positions from whichever
        // one is current.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        layoutManager.setAutoMeasureEnabled(false);

        displayedItems.clear();
        loading = false;
        // Only the first 20 rows are shown at first; with 45 items loaded, positions 0 to 19 go
        // into displayedItems and the rest wait for scrolling.
        for (int i = 0; i < 20 && i < allItems.size(); i++) {
            displayedItems.add(allItems.get(i));
        }
        adapter = new CartItemAdapter(displayedItems, this);
        adapter.setChangeListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 20 rows shown and last visible position 15, 20 <= 15 + 5 holds, so
                // a page is requested.
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // No page is added while a search shows its matches instead of the loaded items.
                if (!loading && TextUtils.isEmpty(searchEditText.getText().toString().trim())
                        && (totalItemCount <= (lastVisibleItem + loadThreshold))) {

                    loadMoreItems();
                    // This is set after loadMoreItems returns; the posted runnable runs later on
                    // the main thread, so its own assignment to loading replaces this true.
                    loading = true;
                }
            }
        });
    }

    private void loadMoreItems() {
        // A null entry is appended and announced as an inserted row before the real page is added;
        // the runnable removes it first.
        displayedItems.add(null);
        adapter.notifyItemInserted(displayedItems.size() - 1);

        Handler handler = new Handler();
        // Even with a zero delay, the runnable runs on a later pass of the main message loop,
        // after this scroll callback and the loading flag update have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Remove placeholder item
                displayedItems.remove(displayedItems.size() - 1);
                adapter.notifyItemRemoved(displayedItems.size());
                // Append up to 20 more items
                int size = allItems.size();
                // Example: with 45 items and 20 shown, extra is 25 and is capped to 20, so
                // positions 20 to 39 are added and end is 40; since 40 is not 45, loading becomes
                // false. The next call adds 5, end reaches 45, and loading stays true, so no
                // further page is requested.
                int extra = size - displayedItems.size();
                if (extra > 20) extra = 20;
                int index = displayedItems.size();
                int end = index + extra;
                for (int i = index; i < end; i++) {
                    displayedItems.add(allItems.get(i));
                }
                loading = size == end ? true : false;
                // The adapter gets the loading flag along with the grown list.
                adapter.setItems(loading, displayedItems);
            }
        }, 0);
    }

    //Searching
    private void filterItems(String text) {

        // Empty or whitespace-only text shows the items loaded so far again.
        if ((text != null) && !TextUtils.isEmpty(text) && !text.trim().equalsIgnoreCase("")) {

            ArrayList<ItemDetail> filterItems = new ArrayList<>();

            // The search covers every loaded item, not only the rows already displayed, and
            // matches the untrimmed text as a case-insensitive substring, so a leading space must
            // also appear in the name.
            for (ItemDetail item : allItems) {

                // Every item needs a non-null name here, or toLowerCase throws.
                String itemName = item.getItemName().toLowerCase();

                if (itemName.contains(text.toLowerCase())) {
                    filterItems.add(item);
                }
            }

            adapter.setItems(filterItems);
        } else {

            adapter.setItems(displayedItems);
        }

    }


    /**
     * Log out the user
     */
    private void logout() {

        DialogHelper dialog = new DialogHelper();
        dialog.logout(this);
    }

    private void initNavigationMenu() {

        this.navigationView.getMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;

    }
}
