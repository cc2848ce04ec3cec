/*
 * Shows the products of one category at a time in a two-column grid, with a horizontal category
 * strip, left and right arrows, a search box, a navigation drawer and a cart badge. loadCategories
 * reads category names from the local database on each onResume. showCategory is the one path to
 * loadProducts, which refills the products list behind the grid adapter. filterProducts narrows
 * what the adapter shows by handing it a filtered copy, leaving products unchanged. onResume must
 * run loadCategories before selectMainCategory, because categoryNames is null until then.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.CategoryAdapter;
import com.melmenex.b2c.nstoreb2c.adapters.CategoryListAdapter;
import com.melmenex.b2c.nstoreb2c.adapters.NavigationAdapter;
import com.melmenex.b2c.nstoreb2c.model.Category;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.NavigationItem;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;

/**
 * Receives onCartChanged from CategoryAdapter to refresh the badge, and onMenuItemSelected from
 * NavigationAdapter to close the drawer.
 */
public class CategoryActivty extends AppCompatActivity implements CategoryAdapter.OnCartChangeListener, NavigationAdapter.NavigationListener {

    // ─── Logger ───────────────────────────────────────────────────────────────
    private static AppLogger logger = new AppLogger(CategoryActivty.class.getName());

    // ─── Persistent scroll state ──────────────────────────────────────────────
    public static int lastFirstVisiblePosition = -1;
    /**
     * These two fields are static, so the grid's first visible row and its pixel offset outlive
     * this activity instance. A position of -1 means nothing is saved yet, and onResume then skips
     * the restore.
     */
    public static int lastFirstVisibleOffset = -1;

    public static ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * Filled by loadCategories. Index i here lines up with index i of categoryNameList,
     * categoryIds and categoryNames.
     */
    public static ArrayList<Category> categoryItems = new ArrayList<>();
    private CategoryAdapter productAdapter;

    private DrawerLayout drawerLayout;

    // ─── User Info ────────────────────────────────────────────────────────────
    private UserPreferences session;
    private String userMobile;
    private String userName;

    // ─── Pagination ───────────────────────────────────────────────────────────
    private int loadThreshold = 5;
    private boolean pendingLoad;
    private int lastVisibleItem;
    private int itemCount;

    // ─── Views ────────────────────────────────────────────────────────────────
    private TextView categoryTitle;
    private TextView cartCountView;
    private ImageView navIcon;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView productRecycler;
    private RecyclerView categoryRecycler;
    private ImageView leftArrow;
    private ImageView rightArrow;

    // ─── State ────────────────────────────────────────────────────────────────
    private int currentIndex = 0;
    /**
     * The full product list for the current category. loadProducts clears and refills this same
     * object, which initViews passed to the adapter, and filterProducts only reads it.
     */
    private ArrayList<ItemDetail> products = new ArrayList<>();
    private DatabaseHelper db;
    private CategoryListAdapter categoryAdapter;
    /**
     * The five onclick_ handlers read these names by fixed index. A name counts only if the
     * database has a category equal to it ignoring case; otherwise the click does nothing.
     */
    private String[] defaultCategoryNames = new String[]{
            "Confectionary",
            "Detergent & Toiletries",
            "Grocery",
            "BWS & Tobacco",
            "Others"
    };
    /**
     * setupListeners assigns this as the product grid's manager. onPause and onResume read it, so
     * both depend on onCreate having run setupListeners.
     */
    LinearLayoutManager layoutManager;


    RecyclerView navRecycler;

    ArrayList<NavigationItem> navItems;

    NavigationAdapter navAdapter;
    /**
     * Null until the first loadCategories. selectCategory, selectMainCategory, onLeft, onRight and
     * showCategory all index into it.
     */
    private String[] categoryNames;

    ArrayList<String> categoryNameList =new ArrayList<String>();
    /**
     * Holds each category's path, in step with categoryNameList.
     */
    ArrayList<String> categoryIds =new ArrayList<String>();

    public ApiClient apiClient;

    ArrayList<Category> categoryCache = new ArrayList<Category>();


    /**
     * This runs on every start, not only the first, so the login check is repeated whenever the
     * screen returns to view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        session= new UserPreferences(this);
        session.requireLogin();       // Validate login state
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_activty);

        // The package's version name goes into the footer view prefixed with " V ". If the lookup
        // throws, the footer keeps its layout text.
        try {
            PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appVersion = packageinfo.versionName;
            TextView versionView=(TextView)findViewById(R.id.footer_item_1);
            versionView.setText(" V ".concat(appVersion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Categories Products");
        categoryTitle =(TextView) findViewById(R.id.txtcategory);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        apiClient = ApiClient.getInstance(this);
        db = new DatabaseHelper(this);
        navIcon=(ImageView) findViewById(R.id.nav_icon);
        userMobile= new UserPreferences(getBaseContext()).getContactNo();
        userName= new UserPreferences(getBaseContext()).getUsername();

        TextView userNameView=(TextView)findViewById(R.id.username);
        TextView userMobileView=(TextView)findViewById(R.id.usermobile);
        userNameView.setText(userName);
        userMobileView.setText(userMobile);


        // initViews must come first, because setupListeners attaches the adapter and click
        // listeners to views and objects that initViews creates.
        initViews();
        setupListeners();

    }

    /**
     * Looks up the views and builds the product adapter over products. The category strip is built
     * later, in loadCategories.
     */
    private void initViews() {
        apiClient = ApiClient.getInstance(this);
        cartCountView = (TextView) findViewById(R.id.card_count11);
        productAdapter = new CategoryAdapter(CategoryActivty.this, products);
        productAdapter.setChangeListener(this);
        categoryRecycler =(RecyclerView) findViewById(R.id.categoryListRecycler);

        drawerLayout =(DrawerLayout) findViewById(R.id.nav_drawer);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        productRecycler =(RecyclerView) findViewById(R.id.categoryMainlist);

        searchEditText =(EditText) findViewById(R.id.search_edittext);
        searchEditText.setHint(R.string.search_category);
        clearSearchButton=(ImageView)findViewById(R.id.clear_search);

        navRecycler=(RecyclerView)findViewById(R.id.RecyclerView_navigation_with_userList);
        navRecycler.setHasFixedSize(false);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));

        // navRecycler must already have its layout manager before setupNavList gives it an
        // adapter.
        setupNavList();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change re-runs the filter, including the clearing done by loadProducts and
                // by the clear button. Empty text restores the full list.
                String searchText=s.toString();
                filterProducts(searchText);
            }
        });

        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinate_layout);

    }

    /**
     * Closes the drawer only when it is open at the start edge. The null check covers calls made
     * before initViews has looked the drawer up.
     */
    private void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * The order matters. The badge is refreshed from the database, then categories are reloaded so
     * categoryNames exists. Next the announcement category is shown, which refills the grid. The
     * saved scroll is applied last so it lands on the new rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        closeDrawer();
        onCartChanged();
        loadCategories();
        selectMainCategory();
        if(lastFirstVisiblePosition!=-1){
            layoutManager.scrollToPositionWithOffset(lastFirstVisiblePosition,  lastFirstVisibleOffset);
        }

    }

    /**
     * Saves the first visible grid position and how far that row's top sits from the top padding.
     * For example, a row top at -40 with 8 padding saves -48, which scrollToPositionWithOffset
     * later reproduces. With no child views the offset is 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = productRecycler.getChildAt(0);
        lastFirstVisibleOffset = (firstVisibleView != null)
                ? firstVisibleView.getTop() - productRecycler.getPaddingTop()
                : 0;
    }

    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Also puts the grid layout manager's own state into the bundle under a fixed key.
        state.putParcelable("classname.recycler.layout", productRecycler
                .getLayoutManager().onSaveInstanceState());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The help item screenshots the window and opens a ticket only when storage permission is
     * granted. If permission is missing, either rationale branch dismisses any snackbar, shows one
     * that opens the permission dialog, and returns false. If a rationale is due but permission is
     * granted, nothing is captured and the item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.help:
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!StoragePermissionUtils.hasStoragePermission()) {
                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout,
                                "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        StoragePermissionUtils.showStoragePermissionDialog(CategoryActivty.this);
                                    }
                                });

                        return false;
                    } else {
                        // openTicket runs only when the helper reports a successful capture.
                        boolean isScreenShotCaptured=ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(),this);
                        if(isScreenShotCaptured){
                            openTicket();
                        }
                    }

                    return true;
                } else {


                    if (!StoragePermissionUtils.hasStoragePermission()) {
                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout,
                                "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        StoragePermissionUtils.showStoragePermissionDialog(CategoryActivty.this);
                                    }
                                });

                        return false;
                    }

                }
                break;
            // onBackPressed may already finish the activity; closeThisActivity then calls finish
            // again.
            case android.R.id.home:
                onBackPressed();
                closeThisActivity();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the ticket screen that a capture exists and names this screen as its source.
     */
    private void openTicket(){
        Intent intent=new Intent(CategoryActivty.this,Ticket_Activity.class);
        intent.putExtra("captured",true);
        intent.putExtra("screen","Product Categories");
        startActivity(intent);
    }

    public void onclick_card(View v) {
        // Opens the cart screen with request code 3. When this screen comes back, onResume
        // refreshes the badge.
        startActivityForResult(new Intent(getApplicationContext(), Card_View_Activity.class), 3);

    }

    /**
     * Counts the cart rows in the database and shows that number on the badge, for example 3 shows
     * "3". A count of zero or less clears the text and hides the badge completely.
     */
    @Override
    public void onCartChanged() {
        int cartItemCount = db.countCartItems(null);
        if (cartItemCount > 0) {
            cartCountView.setText(String.valueOf(cartItemCount));
            cartCountView.setVisibility(View.VISIBLE);
        } else {
            cartCountView.setText("");
            cartCountView.setVisibility(View.GONE);
        }

    }

    /**
     * Pops one fragment if any is on the back stack. Otherwise it returns result code 2 with an
     * empty intent and finishes.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1)
            getSupportFragmentManager().popBackStack(); //Removes fragment from UI only
        else {
            setResult(2, new Intent());
           closeThisActivity();
        }

    }

    private void closeThisActivity(){
        finish();
    }

    /**
     * Matches item names by case-insensitive substring against the full list, so "soap" matches
     * "Bath Soap". The matches go to the adapter as a new list, so products stays whole and
     * clearing the search brings every item back.
     */
    private void filterProducts(String text) {
        if (text==null || TextUtils.isEmpty(text)) {
            productAdapter.setItems(products);
            productAdapter.notifyDataSetChanged();
            return;
        }
        ArrayList<ItemDetail> filteredProducts = new ArrayList<ItemDetail>();
        for (ItemDetail product : products) {
            if (product.getItemName().toLowerCase().contains(text.toLowerCase())) {
                filteredProducts.add(product);
            }
        }
        productAdapter.setItems(filteredProducts);
    }

    /**
     * db and the user fields are read again here, replacing the values set in onCreate. The
     * two-column grid manager is created here and becomes the layoutManager field used for scroll
     * saving.
     */
    private void setupListeners() {
        db = new DatabaseHelper(this);
        userMobile= new UserPreferences(getBaseContext()).getContactNo();
        userName= new UserPreferences(getBaseContext()).getUsername();
        db.findLogin(userMobile);

        layoutManager = new GridLayoutManager(getApplicationContext(), 2);

        productRecycler.setHasFixedSize(true);
        productRecycler.setLayoutManager(layoutManager);
        productRecycler.setAdapter(productAdapter);

        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawers();
                } else {
                    // Hides the keyboard tied to the search box before the drawer slides open.
                    hideKeyboard();
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
            }
        });
    }

    /**
     * Shows the category whose name matches MainActivity.announcementTitle, ignoring case. A null
     * title or no match leaves the grid as it was.
     */
    public void selectMainCategory() {

         String title = MainActivity.announcementTitle;
        for (int i = 0; i < categoryNames.length; i++) {
            if ((categoryNames[i]).equalsIgnoreCase(title)) {

                showCategory(i);
                break;
            }

        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Rebuilds the name and path lists from the database, then attaches a new strip adapter and a
     * new horizontal manager. categoryNames is rebuilt from the name list through toArray.
     */
    private void loadCategories() {
        categoryItems = db.getCategories();
        categoryNameList.clear();
        categoryIds.clear();
        for(int i=0;i<categoryItems.size();i++){
            categoryNameList.add(categoryItems.get(i).getCategory());
            categoryIds.add(categoryItems.get(i).getCategoryPath());
        }

        categoryNames = new String[categoryNameList.size()];
        categoryNames = categoryNameList.toArray(categoryNames);

        // The category strip gets its own horizontal manager; the layoutManager field stays the
        // product grid's, whose scroll onPause saves and onResume restores.
        final LinearLayoutManager stripManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        categoryAdapter = new CategoryListAdapter(this, categoryItems,"categoryScreen");
        categoryRecycler.setLayoutManager(stripManager);
        categoryRecycler.setAdapter(categoryAdapter);


        categoryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemCount = stripManager.getItemCount();
                lastVisibleItem = stripManager.findLastVisibleItemPosition();
                // Sets pendingLoad when the last visible strip item is within loadThreshold of the
                // end. For example, 12 items with item 7 last visible gives 12 <= 7 + 5, so it is
                // set.
                if (!pendingLoad && itemCount <= (lastVisibleItem + loadThreshold)) {
                    pendingLoad = true;

                }
            }
        });
    }

    /**
     * Each of these five handlers selects one default category by its fixed index.
     */
    public void onclick_confectionary(View v) {
        selectCategory(defaultCategoryNames[0]);
    }

    public void onclick_detergent_toiletories(View v) {
        selectCategory(defaultCategoryNames[1]);
    }

    public void onclick_grocery(View v) {
        selectCategory(defaultCategoryNames[2]);
    }

    public void onclick_bws_tobacco(View v) {

        selectCategory(defaultCategoryNames[3]);
    }

    public void onclick_others(View v) {
        selectCategory(defaultCategoryNames[4]);
    }

    /**
     * Searches names in order, ignoring case. The first match is shown, and no match does nothing.
     */
    public void selectCategory(String category) {

        for (int i = 0; i < categoryNames.length; i++) {
            if ((categoryNames[i]).equalsIgnoreCase(category)) {

                showCategory(i);
                break;
            }

        }

    }

    /**
     * Clearing the search first makes the text watcher reset the adapter to products, so the grid
     * is showing products before it is refilled. The category name is lowercased for the database
     * query.
     */
    private void loadProducts(int index) {
        String category = categoryNames[index];
        searchEditText.setText("");
        products.clear();
        products.addAll(db.getItemsByCategory(category.toLowerCase()));
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Steps right only while not at the last index. The pre-increment updates currentIndex before
     * showCategory stores it again.
     */
    public void onRight(View v) {
        if (currentIndex < categoryNames.length - 1) {
            showCategory(++currentIndex);
        }
    }



    /**
     * Steps left only while above index 0, mirroring onRight.
     */
    public void onLeft(View v) {
        if (currentIndex > 0) {
            showCategory(--currentIndex);
        }
    }

    /**
     * Sets the arrows by position: the first category hides the left arrow, the last hides the
     * right, and any other shows both. It then sets the title and loads that category's products.
     */
    private void showCategory(int position) {

        leftArrow=(ImageView)findViewById(R.id.left);
        rightArrow=(ImageView)findViewById(R.id.right);
        if (position < 0 || position > categoryNames.length) {
            return;
        }

        if (position == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (position == categoryNames.length - 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);


        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);

        }
        String category = categoryNames[position];
        categoryTitle.setText(category);
        loadProducts(position);
        // currentIndex is stored so onLeft and onRight step from whichever category was last
        // shown, whatever selected it.
        currentIndex = position;

    }

    @Override
    public void onMenuItemSelected() {
        drawerLayout.closeDrawers();
    }

    /**
     * Builds one drawer entry per ApiEndpoints.menuTitles, using the icon at the same index, then
     * removes index 3. menuIcons therefore needs at least as many entries as menuTitles, and there
     * must be at least four titles.
     */
    private void setupNavList() {
        navItems = new ArrayList<>();
        for (int i=0;i<ApiEndpoints.menuTitles.length;i++){
            navItems.add(new NavigationItem(ApiEndpoints.menuIcons[i], ApiEndpoints.menuTitles[i], ""));
        }
        navItems.remove(3);
        navAdapter = new NavigationAdapter(this,navItems);
        navRecycler.setAdapter(navAdapter);

    }
}
