/*
 * Shows the logged-in user's store offers in a list and reloads them from the server. onCreate,
 * onResume, and a swipe made while a network connection exists each build a request from the
 * stored login key and the session's store id, then post it through ApiClient. The callback
 * empties the shared offers list, refills it from a Success reply after giving each offer a
 * colour, and hands it to a new OfferAdapter. A Failure reply about the session or the user opens
 * a logout dialog, and status code 5 opens a version alert. The help menu item checks storage
 * permission, captures the screen and opens the ticket screen.
 */
package com.melmenex.b2c.nstoreb2c.activities.offers;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.BottomNavActivity;
import com.melmenex.b2c.nstoreb2c.activities.Ticket_Activity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.DataResponse;
import com.melmenex.b2c.nstoreb2c.model.OfferDetail;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StandardOffersActivity extends BottomNavActivity implements SwipeRefreshLayout.OnRefreshListener {

	private DatabaseHelper db;
	private ApiClient apiClient;
	private UserPreferences session;
	private Toolbar toolbar;
	RecyclerView recyclerView;
	OfferAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;

     String[] offerTitles = new String[] {"Summer Sale", "Special Offers"};
	 String[] offerCodes = new String[] {"ABCD1", "ABCD2"};
	 Double[] offerThresholds = new Double[]{150.0, 250.0};
	 Double[] offerCaps = new Double[]{2000.0, 3000.0};


	Calendar calendar = Calendar.getInstance();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Filled only in the response callback and reused across loads; each OfferAdapter holds this
	 * same instance.
	 */
	ArrayList<OfferDetail> offers = new ArrayList<>();
	CoordinatorLayout coordinatorLayout;
	/**
	 * A single helper for the whole activity, so isDialogShowing can stop repeated replies from
	 * stacking session or version dialogs.
	 */
	final DialogHelper authHelper = new DialogHelper();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ist_store_offers);
		apiClient = ApiClient.getInstance(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		db = new DatabaseHelper(this);
		bindViews();
		// Shows the refresh spinner while the first request is in flight.
		swipeRefreshLayout.setRefreshing(true);
		// onResume follows onCreate in the lifecycle, so opening the screen sends this request and
		// then sends it again from onResume.
		fetchOffers(buildOffersRequest());



	}




	@Override
	protected void onStart() {
		super.onStart();

		session = new UserPreferences(StandardOffersActivity.this);
		session.requireLogin();


	}
	
	private void bindViews() {

		recyclerView = (RecyclerView) findViewById(R.id.storeOfferRecycler);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh);
		coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coorlayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
				R.color.colorAccent, R.color.loginBackground);
		// The activity is its own listener, so pulling the list down calls onRefresh.
		swipeRefreshLayout.setOnRefreshListener(this);

	}

	private void displayOffers(ArrayList<OfferDetail> offers) {

		// A new adapter is built on each successful load instead of notifying the old one, and the
		// layout manager and item animator are set again as well.
		adapter = new OfferAdapter(StandardOffersActivity.this, offers);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
		// Each load comes here; the divider is added once.
		if (recyclerView.getItemDecorationCount() == 0)
			recyclerView.addItemDecoration(decoration);
		recyclerView.setAdapter(adapter);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();

		switch (itemId){

			// The toolbar's up arrow goes back and closes this screen.
			case android.R.id.home:

				onBackPressed();
				finish();
				return true;

			case R.id.help:

				// On Android this is true only after the user has denied the permission once
				// without choosing never to be asked again.
				boolean isExplanationNeeded = ActivityCompat.shouldShowRequestPermissionRationale(StandardOffersActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

				if(isExplanationNeeded)
				{
					if(!StoragePermissionUtils.hasStoragePermission())
					{
						SnackbarHelper.dismissSnackbar();

						SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Storage permission access denied.", "APP SETTINGS", (new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								StoragePermissionUtils.showStoragePermissionDialog(StandardOffersActivity.this);
							}
						}));

						return false;
					}
				}

				else {
					// When no rationale is pending and the permission is missing, a snackbar
					// offers an action that opens the permission dialog. Otherwise the screen is
					// captured.
					if(!StoragePermissionUtils.hasStoragePermission())
					{
						SnackbarHelper.dismissSnackbar();

						SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Storage permission access denied.", "APP SETTINGS", (new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								StoragePermissionUtils.showStoragePermissionDialog(StandardOffersActivity.this);
							}
						}));

						return false;
					}

					// The ticket screen opens only when the capture reports success, yet true is
					// returned either way, so the tap counts as handled.
					if(ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(), StandardOffersActivity.this))
						openTicketScreen();

					return true;
				}

				return super.onOptionsItemSelected(item);

			default:

				return super.onOptionsItemSelected(item);
		}
	}

	private void openTicketScreen()
	{
		Intent intent = new Intent(StandardOffersActivity.this, Ticket_Activity.class);
		// These extras tell Ticket_Activity that a screenshot was taken and which screen it came
		// from.
		intent.putExtra("captured", true);
		intent.putExtra("screen", "My Offers");

		startActivity(intent);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so offers changed elsewhere show up without a
		// manual refresh.
		fetchOffers(buildOffersRequest());
	}

	public JSONObject buildOffersRequest() {

		String contactNumber = db.getCurrentLoginKey();
		// Set here as well, because onCreate calls this before onStart has created session.
		session = new UserPreferences(StandardOffersActivity.this);
		Map<String, String> storeDetails = session.getUserDetails();
		JSONObject request = new JSONObject();

		try {

			request.put("contactnumber", ""+contactNumber);
			request.put("storeid", storeDetails.get(session.storeIdKey));
			// Index 0 asks for the list from its start; this class never sends any other index.
			request.put("lastIndex", "0");
		}

		catch (JSONException e) {
			// On a JSONException the fields already put are kept, and the partial request is still
			// returned and sent.
			e.printStackTrace();
		}

		return request;
	}


	@Override
	public void onRefresh() {
		// When offline, a pull stops the spinner at once and sends nothing.
		if(NetworkUtils.isConnected(StandardOffersActivity.this))
			fetchOffers(buildOffersRequest());
		else{

			swipeRefreshLayout.setRefreshing(false);
			SnackbarHelper.showSnackbar(coordinatorLayout, getString(R.string.no_internet));
		}

	}


	private void fetchOffers(JSONObject request)
	{
		String url = ApiEndpoints.offersUrl;
		apiClient.sendAuthRequest(Request.Method.POST, url, request, AppHelperUtils.buildSessionParams(this), new ApiClient.ResponseCallback() {
			@Override
			public void onSuccess(JSONObject response) {
               // Cleared first, so each response replaces the list instead of appending to it; the
               // adapter showing this list is told, as a reply without offers adds none back.
               offers.clear();
               if (adapter != null)
                   adapter.notifyDataSetChanged();
				Log.i("My offers ", "" + response);

				try {

					String status = response.getString("status");
					String message = response.getString("statusmessage");
					// The status is trimmed and compared ignoring case, so " success " matches as
					// well.
					if (status.trim().equalsIgnoreCase("Success")) {

						if (response == null || response.length() == 0)
							swipeRefreshLayout.setRefreshing(false);
						else {

							Gson gson = new Gson();
							// The whole reply is parsed a second time, by Gson, into DataResponse
							// so the offer list can be read as objects.
							DataResponse dataResponse = gson.fromJson(response.toString(), DataResponse.class);

							if(dataResponse.getData() != null) {

								if(dataResponse.getData().getOfferDetails().size() > 0) {
									List<OfferDetail> details = dataResponse.getData().getOfferDetails();
									 Log.d("Size of Offers", String.valueOf(details.size()));
									for(int i=0;i<details.size();i++){

										// Each offer gets its colour here, before display;
										// OfferAdapter paints the offer's title banner with it.
										details.get(i).setAppliedKey(AppHelperUtils.getRandomOfferColor(StandardOffersActivity.this));
										offers.add(details.get(i));
									}
									swipeRefreshLayout.setRefreshing(false);


									// Runs only when at least one offer arrived. An empty reply
									// leaves the list cleared, which the notify call above has
									// already shown.
									displayOffers(offers);
								}
								else{
									swipeRefreshLayout.setRefreshing(false);
									Toast.makeText(StandardOffersActivity.this, "No offers found", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}

					else if (status.trim().equalsIgnoreCase("Failure")) {
						swipeRefreshLayout.setRefreshing(false);

						// These three messages, matched ignoring case, lead to a logout dialog,
						// and it is skipped while a dialog is already showing.
						if (message.equalsIgnoreCase("Session Expired.") || message.equalsIgnoreCase("User does not exist") || message.equalsIgnoreCase("Not an active user."))
						{
							if(!authHelper.isDialogShowing())
								authHelper.showSessionErrorAndLogout(StandardOffersActivity.this, message);
						}

						else if(response.has("statuscode")) {

							// statuscode is read only when the message is none of those three.
							// Code 5 shows the version alert, and any other code does nothing.
							int code = response.getInt("statuscode");

							if (code == 5 && !authHelper.isDialogShowing())
								authHelper.showVersionNotSupportedAlert(StandardOffersActivity.this);
						}
					}

				} catch (JSONException e) {
					// A reply with no status or statusmessage key throws here, after the list has
					// already been cleared.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {

				// A network error only stops the spinner, and the list keeps what it last showed,
				// because it is cleared only on success.
				swipeRefreshLayout.setRefreshing(false);

			}
		});

	}



}
