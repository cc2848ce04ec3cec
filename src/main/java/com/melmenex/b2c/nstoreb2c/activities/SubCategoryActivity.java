/*
 * Shows the items of one catalogue category in a two-column grid, with a search box, a cart badge
 * and a navigation drawer. When a subcategory is requested it also shows left and right arrows to
 * step through the subcategories of its main category. onCreate sets up the views in initViews and
 * then calls setupListeners, which attaches the adapter and grid that initViews created. Each
 * onResume refreshes the badge, rebuilds the category state from the launching intent's extras and
 * the session's category map, reloads items from the local database through loadProducts, and
 * restores the static scroll position saved by onPause.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.content.Context;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.CategoryAdapter;
import com.melmenex.b2c.nstoreb2c.adapters.NavigationAdapter;
import com.melmenex.b2c.nstoreb2c.model.Category;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.NavigationItem;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Acts as the adapter's cart-change callback, so the badge updates while items are added, and as
 * the drawer's listener, so the drawer closes after a menu choice.
 */
public class SubCategoryActivity extends AppCompatActivity
		implements CategoryAdapter.OnCartChangeListener, NavigationAdapter.NavigationListener {

	private TextView categoryTitle;
	/**
	 * The adapter's own list: loadProducts refills it in place with clear and addAll, and
	 * filterProducts only hands the adapter filtered copies, so this list always keeps the full
	 * result of the last load.
	 */
	private ArrayList<ItemDetail> products = new ArrayList<>();
	private CategoryAdapter adapter;

	private CoordinatorLayout coordinatorLayout;
	private UserPreferences session;
	/**
	 * Position in subCategoryNames of the subcategory on screen; selectCategoryIndex sets it, and
	 * onLeft and onRight step it by one.
	 */
	private int currentIndex = 0;

	private RecyclerView productRecycler;
	private ImageView navIcon;
	private DrawerLayout drawerLayout;
	private TextView cartCountView;

	private EditText searchEditText;
	private ImageView clearSearchButton;

	private String userMobile;
	private String userName;
	private TextView userNameView;
	private TextView userMobileView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	LinearLayoutManager layoutManager;
	/**
	 * Replaced on every loadCategories call; it stays empty when no subcategory extra is given, so
	 * arrow steps and selectCategory then find nothing to select.
	 */
	ArrayList<String> subCategoryNames;
	private static AppLogger logger = new AppLogger(SubCategoryActivity.class.getName());

	private DatabaseHelper dbHelper;
	public ApiClient apiClient;
	/**
	 * Index order matches the onclick_ handlers below, from 0 for the first to 4 for the last;
	 * selectCategory compares these labels case-insensitively.
	 */
	private String[] categoryNames = { "Confectionary", "Detergent & Toiletries", "Grocery", "BWS & Tobacco", "Others" };
	ArrayList<String> names = new ArrayList<>();
	ArrayList<String> categoryHistory = new ArrayList<>();
	ArrayList<Category> categoryItems = new ArrayList<>();
	ArrayList<String> pendingNames = new ArrayList<>();

	public static ArrayList<Category> allCategories = new ArrayList<>();
	/**
	 * Static, so the values outlive this activity instance; -1 equals RecyclerView.NO_POSITION, so
	 * the first onResume skips the restore.
	 */
	public static int scrollPosition = -1, scrollOffset = -1;

	@Override
	protected void onStart() {
		super.onStart();
		// The session is created here because onStart always runs before onResume, where
		// loadCategories reads its category map.
		session = new UserPreferences(this);
		session.requireLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subcategory);

		// Show the app version in the footer
		try {
			// Reads this package's versionName for the footer label; a missing package only prints
			// the stack trace and leaves the footer unchanged.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			((TextView)findViewById(R.id.footer_item_1)).setText(" V ".concat(version));
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}

		setSupportActionBar((Toolbar) findViewById(R.id.tool));
		getSupportActionBar().setTitle("Categories Products");
		categoryTitle = (TextView) findViewById(R.id.txtcategory);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		apiClient = ApiClient.getInstance(this);
		dbHelper = new DatabaseHelper(this);

		navIcon = (ImageView) findViewById(R.id.nav_icon);

		userMobile = new UserPreferences(getBaseContext()).getContactNo();
		userName = new UserPreferences(getBaseContext()).getUsername();

		initViews();
		setupListeners();
	}

	/**
	 * Must run before setupListeners, which attaches the adapter created here to productRecycler
	 * and uses the views found here.
	 */
	private void initViews() {
		apiClient = ApiClient.getInstance(this);
		cartCountView = (TextView) findViewById(R.id.card_count11);
  		adapter = new CategoryAdapter(this, products);
		adapter.setChangeListener(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		productRecycler = (RecyclerView) findViewById(R.id.categoryMainlist);
		searchEditText = (EditText) findViewById(R.id.search_edittext);
		searchEditText.setHint(R.string.search_category);
		clearSearchButton = (ImageView) findViewById(R.id.clear_search);
		leftArrow = (ImageView) findViewById(R.id.left);
		rightArrow = (ImageView) findViewById(R.id.right);
		// Initialize RecyclerView and Adapters
		navigationRecycler = findViewById(R.id.RecyclerView_navigation_with_userList);
		navigationRecycler.setHasFixedSize(false);
		navigationRecycler.setLayoutManager(new LinearLayoutManager(this));

		// Setup Navigation
		setupNavigationList();

		// Refilters on every edit, including programmatic ones such as the clear button and
		// loadProducts setting empty text.
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String query = s.toString();
				filterProducts(query);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		coordinatorLayout = findViewById(R.id.coordinate_layout);
	}

	private void closeDrawerIfOpen() {
		if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawers();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge from the database, because the cart may have changed on another
		// screen, and reloads the items before the saved scroll position is applied to them.
		closeDrawerIfOpen();
		onCartChanged();
		loadCategories();

		if (scrollPosition != RecyclerView.NO_POSITION) {
			// Restore the saved scroll position without animation
			layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Save position right before activity becomes fully paused/destroyed
		scrollPosition = layoutManager.findFirstVisibleItemPosition();
		View firstView = productRecycler.getChildAt(0);
		// The offset is the first child's top minus the top padding, so a child at 40 px with 16
		// px padding saves 24, and scrollToPositionWithOffset puts that item back 24 px below the
		// padding.
		scrollOffset = (firstView != null ? firstView.getTop() - productRecycler.getPaddingTop() : 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save LayoutManager state
		outState.putParcelable("classname.recycler.layout", productRecycler.getLayoutManager().onSaveInstanceState());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			finish();
			return true;
		case R.id.help:
			// When a rationale should be shown and permission is missing, a snackbar links to the
			// settings dialog. When a rationale should be shown and permission is held, control
			// falls through to the superclass without a capture.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (!StoragePermissionUtils.hasStoragePermission()) {
					SnackbarHelper.dismissSnackbar();
					SnackbarHelper.showSnackbarWithAction(coordinatorLayout,
							"Storage permission access denied.", "APP SETTINGS", new OnClickListener() {
								@Override
								public void onClick(View v) {
									StoragePermissionUtils.showStoragePermissionDialog(SubCategoryActivity.this);
								}
							});
					return false;
				}
			} else {
				if (!StoragePermissionUtils.hasStoragePermission()) {
					SnackbarHelper.dismissSnackbar();
					SnackbarHelper.showSnackbarWithAction(coordinatorLayout,
							"Storage permission access denied.", "APP SETTINGS", new OnClickListener() {
								@Override
								public void onClick(View v) {
									StoragePermissionUtils.showStoragePermissionDialog(SubCategoryActivity.this);
								}
							});
					return false;
				}

				// The ticket screen opens only when the capture reports success; the extras mark
				// the ticket as having a screenshot and name this screen.
				if (ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(), this)) {
					openTicketScreen();
				}
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	private void openTicketScreen() {
		Intent intent = new Intent(this, Ticket_Activity.class);
		intent.putExtra("captured", true);
		intent.putExtra("screen", "Product Categories");
		startActivity(intent);
	}

	public void onclick_card(View v) {
		final Intent intent = new Intent(getApplicationContext(), Card_View_Activity.class);
		// Opens the cart screen with request code 3.
		startActivityForResult(intent, 3);

	}

	@Override
	public void onCartChanged() {
		// A positive count is shown on the badge; zero or less clears the text and removes the
		// badge from the layout with GONE.
		int cartCount = dbHelper.countCartItems(null);
		// Show/hide badge
		if (cartCount > 0) {
			cartCountView.setText(String.valueOf(cartCount));
			cartCountView.setVisibility(View.VISIBLE);
		} else {
			cartCountView.setText("");
			cartCountView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onBackPressed() {
		// Pops fragment back-stack entries first; only with an empty stack does it finish,
		// returning result code 2 with an empty intent.
		if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			setResult(2, new Intent());
			finish();
		}
	}

	/**
	 * Matching is case-insensitive substring, so the query "cho" keeps an item named "Dark
	 * Chocolate"; a null or empty query hands the full products list back to the adapter.
	 */
	private void filterProducts(String query) {
		if (query == null || TextUtils.isEmpty(query)) {
			adapter.setItems(products);
			adapter.notifyDataSetChanged();
			return;
		}

		ArrayList<ItemDetail> filtered = new ArrayList<>();
		for (ItemDetail product : products) {
			if (product.getItemName().toLowerCase().contains(query.toLowerCase())) {
				filtered.add(product);
			}
		}
		adapter.setItems(filtered);
	}

	/**
	 * Fills the drawer header from the login record stored under the saved contact number, then
	 * wires the grid and the click handlers.
	 */
	private void setupListeners() {

		dbHelper = new DatabaseHelper(this);
		userMobile = new UserPreferences(getBaseContext()).getContactNo();
		userName = new UserPreferences(getBaseContext()).getUsername();
		UserDetails loginRecord = dbHelper.findLogin(userMobile);
		userNameView = (TextView) findViewById(R.id.username);
		userMobileView = (TextView) findViewById(R.id.usermobile);
		userNameView.setText(loginRecord.getFirstName());
		userMobileView.setText(userMobile);

		// productRecycler configuration
		layoutManager = new GridLayoutManager(getApplicationContext(), 2);
		productRecycler.setHasFixedSize(true);
		productRecycler.setLayoutManager(layoutManager);
		productRecycler.setAdapter(adapter);

		// drawerLayout toggle and keyboard hide on open
		navIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
					drawerLayout.closeDrawers();

				} else {
					// The keyboard is hidden before the drawer opens, so it does not stay over the
					// drawer.
					hideKeyboard();
					drawerLayout.openDrawer(GravityCompat.START);

				}
			}
		});

		clearSearchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the TextWatcher, which restores the unfiltered list.
				searchEditText.setText("");
			}
		});
 	 }

	/**
	 * Reads the "maincategory" and "subcategory" extras on every resume. With a subcategory, the
	 * whole main category's subcategory set comes from the session map, and the first name equal
	 * to the extra, ignoring case, is selected. Without one, the main category's items load
	 * directly and the arrows stay hidden.
	 */
	public void loadCategories() {
		mainCategory = getIntent().getStringExtra("maincategory");
		subCategory = getIntent().getStringExtra("subcategory");
		HashMap<String, Set<String>> categoryMap = session.getCategories();
		subCategoryNames = new ArrayList<>();
		names = new ArrayList<>();
		if (subCategory!=null && !subCategory.matches("")) {
			subCategoryNames = new ArrayList<>(categoryMap.get(mainCategory));
			names.toArray(new String[names.size()]);
		}else{
			// This branch leaves subCategoryNames empty, so the loop below does nothing, and
			// loadProducts takes its main-category path with the index unused.
			names.add(mainCategory);
			categoryTitle.setText(mainCategory);
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			loadProducts(0);
		}
		for (int i = 0; i<subCategoryNames.size(); i++){
			if (subCategoryNames.get(i).equalsIgnoreCase(subCategory)) {
				selectCategoryIndex(i);
				break;
			}
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}
	String mainCategory;
	String subCategory;
	/**
	 * Each handler passes a fixed label; selection only happens when that label is among the
	 * current subcategory names.
	 */
	public void onclick_confectionary(View view) {
		selectCategory(categoryNames[0]);
	}

	public void onclick_detergent_toiletories(View view) {
		selectCategory(categoryNames[1]);
	}

	public void onclick_grocery(View view) {
		selectCategory(categoryNames[2]);
	}

	public void onclick_bws_tobacco(View view) {
		selectCategory(categoryNames[3]);
	}

	public void onclick_others(View view) {
		selectCategory(categoryNames[4]);
	}

/**
 * Linear search that stops at the first case-insensitive match; a label with no match changes
 * nothing.
 */
private void selectCategory(String name) {
		for (int i = 0; i<subCategoryNames.size(); i++){
		if (subCategoryNames.get(i).equalsIgnoreCase(name)) {
              selectCategoryIndex(i);
			  break;
		}
	}
}

	/**
	 * Branches on the same subCategory test as loadCategories, so index is only used when
	 * subCategoryNames was filled.
	 */
	private void loadProducts(int index) {
		if (subCategory!=null && !subCategory.matches("")) {
			String categoryName = subCategoryNames.get(index);
			// Clearing the search first makes the TextWatcher point the adapter back at products
			// before the list is refilled, so the notifyDataSetChanged below redraws the new
			// items.
			searchEditText.setText("");
			products.clear();
			// Database lookups use the lowercased name.
			products.addAll(dbHelper.getItemsBySubcategory(categoryName.toLowerCase()));
			adapter.notifyDataSetChanged();
		}else{
			products.clear();
			products.addAll(dbHelper.getItemsByCategory(mainCategory.toLowerCase()));
			adapter.notifyDataSetChanged();
		}
	 }

	public void onRight(View v){
		// The guard keeps the pre-increment inside the list: with four names and currentIndex 3,
		// nothing happens.
		if (currentIndex < subCategoryNames.size() - 1) {
			selectCategoryIndex(++currentIndex);
		}
	}
	public void onLeft(View v){
		if (currentIndex > 0){
			selectCategoryIndex(--currentIndex);
		}
	}

	private void selectCategoryIndex(int index) {
		if (index<0 || index > subCategoryNames.size()){
			return;
		}
		// Arrow visibility follows the position: with one name both arrows hide; with three names,
		// index 0 shows only the right arrow, index 1 shows both, and index 2 shows only the left
		// arrow.
		if (subCategoryNames.size() == 1){
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}else if (index == 0 ) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		}else if (index == subCategoryNames.size() - 1) {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		}else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}

		String categoryName = subCategoryNames.get(index);
		categoryTitle.setText(categoryName);
		loadProducts(index);
		// currentIndex is set only after the items load, so onLeft and onRight step from the
		// subcategory now on screen.
		currentIndex = index;
	}


	// ********************** Navigation Bar Code **********************

	@Override
	public void onMenuItemSelected() {
		// Closes the drawer after any navigation item is chosen.
		drawerLayout.closeDrawers();
	}

	RecyclerView navigationRecycler;
	ArrayList<NavigationItem> navigationItems;
	NavigationAdapter navigationAdapter;

	private void setupNavigationList() {
		navigationItems = new ArrayList<>();

		// Builds one entry per menu title, taking the icon at the same index and an empty third
		// value, so menuIcons must be at least as long as menuTitles.
		for (int i = 0; i < ApiEndpoints.menuTitles.length; i++) {
			navigationItems.add(new NavigationItem(ApiEndpoints.menuIcons[i], ApiEndpoints.menuTitles[i], ""));
		}

		// Drops the fourth entry from this screen's drawer; later entries shift down one position,
		// and the menu needs at least four titles.
		navigationItems.remove(3);
		navigationAdapter = new NavigationAdapter(this, navigationItems);
		navigationRecycler.setAdapter(navigationAdapter);
	}



}
