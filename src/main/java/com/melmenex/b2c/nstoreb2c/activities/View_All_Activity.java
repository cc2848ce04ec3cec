/*
 * Shows the locally stored products in a two-column grid with a navigation drawer, a search field
 * and a cart-count badge. Each resume reloads the first page from DatabaseHelper and restores the
 * scroll position that onPause stored in static fields. Scrolling near the end appends further
 * blocks through a posted task. Search text replaces the shown items with database matches
 * filtered by name, and clearing it restores the paged list. The badge is recomputed on resume and
 * whenever CartItemAdapter2 reports a cart change through onChanged.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.CartItemAdapter2;
import com.melmenex.b2c.nstoreb2c.adapters.NavigationAdapter;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.NavigationItem;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class View_All_Activity extends AppCompatActivity implements NavigationAdapter.NavigationListener, CartItemAdapter2.OnCartChangedListener {
	/**
	 * Static, so the saved row and pixel offset outlive this instance. A value of -1 means nothing
	 * was saved, and the grid starts at the top.
	 */
	public static int savedPosition = -1;
	public static int savedOffset = -1;
	private RecyclerView productRecycler;
	private UserPreferences sessionStore;
	private Toolbar toolbar;
	private LinearLayoutManager layoutManager;
	private TextView userName;
	private TextView userMobile;
	private TextView cartCount;
	private ImageView navIcon;
	private DrawerLayout drawerLayout;
	private EditText searchField;
	private ImageView clearSearch;
	private String mobileNumber;
	private String userKey;
	private DatabaseHelper db;
	public ApiClient requestManager;

	RecyclerView navigationList;
	ArrayList<NavigationItem> navItems;
	NavigationAdapter navAdapter;
	private CartItemAdapter2 productAdapter;

	/**
	 * The field stays 0, because loadPage shadows it with its parameter and derives each block
	 * from pageSize alone.
	 */
	int pageStart;
	/**
	 * While true, the scroll listener requests no pages. It is set after each request and
	 * recomputed by the posted task.
	 */
	boolean loadingMore;
	/**
	 * Grows by 500 per load and serves as the end of the next block.
	 */
	int pageSize;
	/**
	 * Read once from db.countItems in setupViews. loadPage compares it with the loaded size to
	 * decide when to stop.
	 */
	int totalCount;

	@Override
	protected void onStart() {
		super.onStart();

		sessionStore = new UserPreferences(this);
		// Runs on every start, so the login check repeats each time the screen becomes visible.
		sessionStore.requireLogin();

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_list);
		setupViews();
		try {
			String versionName = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0).versionName;
			TextView version = (TextView) findViewById(R.id.footer_item_1);
			String versionString = " V ";
			// Shows " V " followed by the package version name. If the package info is not found,
			// the footer is left unchanged.
			version.setText(versionString.concat(versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		closeDrawerIfOpen();
		// Recomputes the badge from the database on every return to this screen.
		onChanged();

		// Must run before the restore below, since it replaces layoutManager with a new grid
		// manager.
		loadInitialPage();

		// Restore previous scroll position
		if (savedPosition != -1) {
			layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// Save current position
		savedPosition = layoutManager.findFirstVisibleItemPosition();
		// The offset is the first child's top minus the top padding. For example, top 40 with
		// padding 16 saves 24, and an empty grid saves 0.
		View firstVisibleView = productRecycler.getChildAt(0);
		savedOffset = (firstVisibleView == null) ? 0 : (firstVisibleView.getTop() - productRecycler.getPaddingTop());
	}

	private void closeDrawerIfOpen() {
		if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawers();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.help:
                View screenRootView = getWindow().getDecorView().getRootView();
                // The ticket screen opens only when captureScreenIfPermitted returns true.
                if (ScreenshotHelper.captureScreenIfPermitted(screenRootView, this)) {
                    openTicketScreen();
                }
				return true;
			case android.R.id.home:
				onBackPressed();
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void openTicketScreen() {
		Intent ticketIntent = new Intent(this, Ticket_Activity.class);
		// Tells Ticket_Activity a capture was taken and names this screen as its source.
		ticketIntent.putExtra("captured",true);
		ticketIntent.putExtra("screen", "Products Screen");
		startActivity(ticketIntent);
	}

	public void onclick_card(View view){
		Intent intent_ite = new Intent(getApplicationContext(),Card_View_Activity.class);
		startActivityForResult(intent_ite,5);
	}

	private void setupViews() {
		toolbar = (Toolbar) findViewById(R.id.tool);
		setSupportActionBar(toolbar);
		db = new DatabaseHelper(this);
		totalCount = db.countItems();
		requestManager = ApiClient.getInstance(this);
		mobileNumber = new UserPreferences(getBaseContext()).getContactNo();
		userKey = new UserPreferences(getBaseContext()).getUsername();
		UserDetails userDetails = db.findLogin(mobileNumber);
		userName = (TextView) findViewById(R.id.username);
		userMobile = (TextView) findViewById(R.id.usermobile);
		userName.setText(userDetails.getFirstName());
		userMobile.setText(mobileNumber);
		searchField = (EditText) findViewById(R.id.search_edittext);
		navigationList = (RecyclerView) findViewById(R.id.RecyclerView_navigation_with_userList);
		navigationList.setHasFixedSize(false);
		navigationList.setLayoutManager(new LinearLayoutManager(this));
		setupNavigation();
		// Every edit, including the clear button setting "", runs filterItems on the whole current
		// text.
		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String searchText = s.toString();
				filterItems(searchText);
			}
		});

		clearSearch = (ImageView) findViewById(R.id.clear_search);
		cartCount = (TextView) findViewById(R.id.card_count11);
		navIcon = (ImageView) findViewById(R.id.nav_icon);
		drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		productRecycler = (RecyclerView) findViewById(R.id.recyclerViewUsers);

		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchField.setText("");

			}
		});

		navIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
					drawerLayout.closeDrawers();
				} else {
					hideKeyboard();
					drawerLayout.openDrawer(GravityCompat.START);
				}
			}
		});

	}


	@Override
	public void onBackPressed() {
		// Pops one fragment if any are stacked. Only with an empty back stack does it finish,
		// handing result code 2 with an empty intent to the caller.
		if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			setResult(2, new Intent());
			finish();
		}
	}

    @Override
    public void onChanged() {
        // A positive count shows the number; zero or less clears and hides the badge.
        int count = db.countCartItems(null);
        if (count > 0) {
            cartCount.setText(String.valueOf(count));
            cartCount.setVisibility(View.VISIBLE);
        } else {
            cartCount.setText("");
            cartCount.setVisibility(View.GONE);
        }
    }

	/**
	 * Gains each first page loaded, while the grid itself shows pagedItems.
	 */
	private ArrayList<ItemDetail> cartItems = new ArrayList<ItemDetail>();
	/**
	 * The list the adapter shows. loadPage appends to this same object and hands it back through
	 * refreshItems.
	 */
	private ArrayList<ItemDetail> pagedItems = new ArrayList<ItemDetail>();
	private Set<ItemDetail> allItems = new HashSet<ItemDetail>();
	private void loadInitialPage() {
		pageStart = 0;
		// Here 500 marks the end of the first block. loadPage then passes 500 to 1000, then 1000
		// to 1500, and so on.
		pageSize=500;
		loadingMore = false;
		pagedItems = db.getItemsPage(pageStart, pageSize);
        Log.e("Cart_Activity1", "View_All_Activity_size: " + pagedItems.size());
		cartItems.addAll(pagedItems);
		// Two columns. The field's LinearLayoutManager type accepts it because GridLayoutManager
		// extends it.
		layoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
		layoutManager.setAutoMeasureEnabled(false);
		productAdapter = new CartItemAdapter2(pagedItems, this,this);
        productAdapter.setChangeListener(this);

		productRecycler.setHasFixedSize(true);

		productRecycler.setLayoutManager(layoutManager);

		productRecycler.setAdapter(productAdapter);
		productAdapter.notifyDataSetChanged();
		productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView v, int dx, int dy) {
				super.onScrolled(v, dx, dy);
				int totalItemCount = layoutManager.getItemCount();
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

				// Load more once within 100 items of the end of the list, unless a search shows its
				// matches instead of the loaded pages
				if (!loadingMore && TextUtils.isEmpty(searchField.getText().toString().trim())
						&& (lastVisibleItem + 100) >= totalItemCount) {
					loadPage(pageStart, pageSize);
					// Set after the call, which only posts the load. The posted task later resets
					// it from totalCount.
					loadingMore = true;
				}
			}
		});
	}

	@Override
	public void onMenuItemSelected() {
		drawerLayout.closeDrawers();
	}

	private void setupNavigation() {
		navItems = new ArrayList<>();

		for (int i = 0; i < ApiEndpoints.menuTitles.length; i++) {
			navItems.add(new NavigationItem(ApiEndpoints.menuIcons[i], ApiEndpoints.menuTitles[i], ""));
		}
		// Drops the fourth menu entry. This needs at least four titles, and menuIcons must be at
		// least as long as menuTitles.
		navItems.remove(3);
		navAdapter = new NavigationAdapter(View_All_Activity.this, navItems);
		navigationList.setAdapter(navAdapter);
	}


	// Fetches the next block of 500 items after the given page size and appends it
	private void loadPage(int pageStart, int pageSize) {
		// Example: with pageSize 500, pageStart becomes 500 and pageEnd 1000. The field becomes
		// 1000, so the next call asks for 1000 to 1500.
		int pageEnd;
		if (pageStart == 0 && pageSize == 0) {
			pageEnd = 500;
		} else {
			pageEnd = pageSize + 500;
			pageStart = pageSize;
		}
		this.pageSize = pageEnd;


		Handler handler=new Handler();
        final int finalPageStart = pageStart;
        final int finalPageSize = pageEnd;
        handler.postDelayed(new Runnable(){
			public void run(){
				int itemCount = totalCount;
				// itemCount is the size before the append plus 20, capped at totalCount. Loading
				// stops once the list already held totalCount. For example, with 1200 of 1200
				// loaded, 1200 > 1220 fails, itemCount is 1200, and loadingMore becomes true.
				if (totalCount > (pagedItems.size() + 20)) {
					itemCount = pagedItems.size() + 20;
				}
				pagedItems.addAll(db.getItemsPage(finalPageStart, finalPageSize));
				loadingMore = totalCount == itemCount;
				productAdapter.refreshItems(loadingMore, pagedItems);
			}
		}, 0);

	}

	private void filterItems(String newText) {

		// Null, empty or whitespace-only text restores the paged list. productAdapter is null
		// until loadInitialPage runs, hence the check.
		if (newText == null || TextUtils.isEmpty(newText) || newText.trim().equalsIgnoreCase("")) {

			if (pagedItems != null && productAdapter != null) {
				productAdapter.setItems(pagedItems);
			}

		}else {
            ArrayList<ItemDetail> filteredModelList = new ArrayList<>();
            // Database matches are kept only when the item name contains the text ignoring case,
            // so "rice" keeps "Basmati Rice".
            ArrayList<ItemDetail> queriedItems = new ArrayList<>(db.searchItems(newText));
            for (ItemDetail model : queriedItems) {
                String itemName = model.getItemName().toLowerCase();
                if (itemName.contains(newText.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
            productAdapter.setItems(filteredModelList);
        }
	}

	private void hideKeyboard() {
		// Hides the soft keyboard tied to the search field. navIcon calls this just before opening
		// the drawer.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}

}
