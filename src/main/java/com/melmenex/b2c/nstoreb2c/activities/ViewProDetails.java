/*
 * Shows location text entries fetched from the server, in a mode picked by the "frommenu" intent
 * extra. With "vpd" it GETs the store's entries and fills the spinner with their districts, and
 * the spinner callbacks build the list filtered by district. With "vpl" or no extra it hides the
 * spinner, POSTs a signed request for pickup locations and lists them all. With no extra, tapping
 * an entry returns its Opening, Closing and Leave values and its position as the result. The
 * network callbacks fill the shared locations list, and the spinner handlers read it.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.HmacUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProDetails extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
	RecyclerView locationList;
	LocationAdapter adapter;

	public ProgressDialog progressDialog;
	private Spinner districtSpinner;
	private ApiClient requestManager;
	private UserPreferences userSession;
	private Toolbar toolbar;
	private TextView toolbarTitle;
	/**
	 * Holds every entry in response order. The full-list adapters receive this same list object,
	 * while district filtering builds separate lists from it.
	 */
	ArrayList<String> locations = new ArrayList<>();
    /**
     * A set, so each district appears once in the spinner however many entries share it. Its
     * iteration order is undefined, hence the sort below.
     */
    Set<String> districts = new HashSet<>();
	/**
	 * Stays empty when the extra is missing. That selects the pickup-location branch and also
	 * enables tap-to-return in the adapter.
	 */
	private String source = "";
	final DialogHelper errorHandler = new DialogHelper();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pro_details);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		districtSpinner = (Spinner) findViewById(R.id.spinner);
		districtSpinner.setOnItemSelectedListener(this);
		locationList = (RecyclerView) findViewById(R.id.farmerlist);
		requestManager = ApiClient.getInstance(this);
		userSession = new UserPreferences(this);
		// The dialog is shown before any request and is dismissed in each network callback, or
		// cancelled when offline.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait");
		progressDialog.show();
		// Checked for null first, so source keeps its non-null empty default and the
		// equalsIgnoreCase calls below cannot throw.
		if(getIntent().getStringExtra("frommenu")!=null) {
			source = getIntent().getStringExtra("frommenu");
		}
		if (source.equalsIgnoreCase("vpd")) {
			if(NetworkUtils.isOnline(getApplicationContext())) {
				requestManager.sendRequest(Request.Method.GET,
						ApiEndpoints.potentialSuppliersUrl + userSession.getStoreId(), new JSONObject(),
						new ApiClient.ResponseCallback() {
							@Override
							public void onSuccess(JSONObject response) {
								progressDialog.dismiss();
								try {
									JSONArray dataArray = response.getJSONArray("data");
									for (int i = 0; i < dataArray.length(); i++) {
										JSONObject data = dataArray.getJSONObject(i);
										locations.add(data.getString("text"));
                                        // Districts shorter than two characters, such as "" or a
                                        // single letter, are left out of the spinner, though their
                                        // entries are still kept in locations.
                                        if (data.getString("district").length() > 1) {
                                            districts.add(data.getString("district"));
                                        }

									}


								} catch (JSONException e) {
									e.printStackTrace();
								}
                                // Index 0 is the "Show All Details" choice that onItemSelected
                                // compares against to show the unfiltered list. For example,
                                // districts {Pune, Akola} give [Show All Details, Akola, Pune].
                                ArrayList<String> districtChoices=new ArrayList<String>();
                                districtChoices.add("Show All Details");
                                ArrayList<String> sortedDistricts=new ArrayList(districts);
                                Collections.sort(sortedDistricts);
                                districtChoices.addAll(sortedDistricts);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
										getApplicationContext(), android.R.layout.simple_spinner_item, districtChoices);

								dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								// Nothing sets the list adapter in this branch. The spinner's
								// selection callbacks do that once it reports a selection.
								districtSpinner.setAdapter(dataAdapter);

							}

							@Override
							public void onError(VolleyError error) {
								progressDialog.dismiss();
								Toast.makeText(getApplicationContext(),
										"Something went wrong, Kindly try after sometime", Toast.LENGTH_LONG).show();
							}
						});
			}
			else{
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				Toast.makeText(ViewProDetails.this, " No Internet connection, Try again later", Toast.LENGTH_SHORT).show();
			}
		} else if(source.equalsIgnoreCase("vpl")||source.equalsIgnoreCase("")){
			toolbarTitle.setText("Pickup Locations");
			if(NetworkUtils.isOnline(getApplicationContext())) {
				districtSpinner.setVisibility(View.GONE);
				JSONObject requestParams = new JSONObject();
				// The token is HmacUtils.hmacSha256 of the contact number and store id joined by a
				// comma. It is sent alongside both raw values.
				String hmacHash = HmacUtils.hmacSha256(
						(userSession.getContactNo() + "," + userSession.getStoreId()),
						"TOKEN_SECRET_PLACEHOLDER");
				try {
					requestParams.put("contactnumber", userSession.getContactNo());
					requestParams.put("token", hmacHash);
					requestParams.put("storeid", userSession.getStoreId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				requestManager.sendAuthRequest(Request.Method.POST, ApiEndpoints.pickupLocationUrl,
						requestParams, AppHelperUtils.buildSessionParams(this),new ApiClient.ResponseCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						progressDialog.dismiss();
						try {
							String status = response.getString("status");
							String statusMessage = response.getString("statusmessage");
							// Status is trimmed and compared case-insensitively, so " success "
							// also counts. A status other than Success or Failure adds nothing and
							// shows no message.
							if (status.trim().equalsIgnoreCase("Success")) {
								// Each array element is turned into text with toString, so
								// non-string JSON values are listed as their JSON text.
								for (int i = 0; i < response.getJSONArray("pickuplocations").length(); i++) {
									locations.add(response.getJSONArray("pickuplocations").get(i).toString());
								}
							} else if (status.trim().equalsIgnoreCase("Failure")) {
								// These three messages end the session through
								// showSessionErrorAndLogout. Otherwise statuscode 5 shows the
								// version alert, and any other failure shows nothing.
								if (statusMessage.equalsIgnoreCase("Session Expired.") ||
										statusMessage.equalsIgnoreCase("User does not exist") ||
										statusMessage.equalsIgnoreCase("Not an active user.")) {
									errorHandler.showSessionErrorAndLogout(ViewProDetails.this, statusMessage);
								} else if (response.has("statuscode") &&
										response.getInt("statuscode") == 5) {
									errorHandler.showVersionNotSupportedAlert(ViewProDetails.this);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Built on every successful response. A Failure response therefore leaves
						// an empty list, and a parse error leaves the entries read before it.
						adapter = new LocationAdapter(
								getApplicationContext(),
								locations);
						LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
						locationList.setLayoutManager(layoutManager);
						locationList.setAdapter(adapter);
					}

					@Override
					public void onError(VolleyError error) {
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(),
								"Something went wrong, Kindly try after sometime", Toast.LENGTH_LONG).show();
					}
				});
			}
			else{
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				Toast.makeText(ViewProDetails.this, " No Internet connection, Try again later", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Displays each string in one TextView row and, when source is empty, turns a tap into this
	 * activity's result.
	 */
	private class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {
		private ArrayList<String> items = new ArrayList<>();
		private Context context;

		public LocationAdapter(Context context, ArrayList<String> items) {
			this.items = items;
			this.context = context;

		}

		@Override
		public LocationViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View menuView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.activity_farmerdetails, parent, false);
			LocationViewHolder locationViewHolder =
					new LocationViewHolder(menuView);
			return locationViewHolder;
		}

		@Override
		public void onBindViewHolder(LocationViewHolder holder, final int position) {
			holder.detailView.setText(items.get(position));
			holder.detailView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps act only when no "frommenu" extra was given. In the "vpd" and "vpl"
					// modes rows are display-only.
					if(source.equalsIgnoreCase("")) {
						Intent intent = new Intent();
						String selectedItem = items.get(position);
						if (!TextUtils.isEmpty(selectedItem)) {
							// Entries are read as lines of "Key: value". For example, the line
							// "Opening:09:30" yields the opening value "09:30" through
							// findFieldValue.
							String[] vals = selectedItem.split("\n");
							String opening = findFieldValue(vals, "Opening");
							String closing = findFieldValue(vals, "Closing");
							String leave = findFieldValue(vals, "Leave");
							if (!TextUtils.isEmpty(opening)) {
								intent.putExtra("storeOpening", opening);
							}
							if (!TextUtils.isEmpty(closing)) {
								intent.putExtra("storeClosing", closing);
							}
							if (!TextUtils.isEmpty(leave)) {
								intent.putExtra("storeLeave", leave);
							}
						}
						// The position is the row index in this adapter's items, which in this
						// mode is the full locations list.
						intent.putExtra("position", position);
						// Returns RESULT_OK with the parsed extras to the activity that started
						// this one for a result, then closes.
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			});
		}

		// Returns the text after the first colon of the first line containing the key
		private String findFieldValue(String[] vals, String key) {
			// Matching is a case-sensitive substring test on the whole line. A matching line with
			// no colon, or with more than two, is skipped and the search goes on. "" comes back
			// when nothing fits, which the caller's isEmpty checks treat as absent.
			for (String stringVal : vals) {
				if (stringVal.contains(key)) {
					String[] split = stringVal.split(":");
					// Two parts cover "Leave:Sunday", giving "Sunday". Three parts cover a time
					// such as "Closing:21:00", rejoined as "21:00", with the last part left
					// untrimmed.
					if (split != null && split.length == 2) {
						return split[1].trim();
					} else if (split != null && split.length == 3) {
						return split[1].trim() + ":" + split[2];
					}
				}
			}
			return "";
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		class LocationViewHolder extends RecyclerView.ViewHolder {
			private TextView detailView;

			public LocationViewHolder(View itemView) {
				super(itemView);
				detailView = (TextView) itemView.findViewById(R.id.farmerdetails);
			}
		}
	}

	/**
	 * Rebuilds the adapter on each selection. "Show All Details" shows every entry. Any other
	 * choice keeps entries containing the district name as written, in lower case or in upper
	 * case, so "Pune" matches "PUNE" and "pune" but not "pUne".
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		if(districtSpinner.getSelectedItem().toString().equals("Show All Details")){
			adapter = new LocationAdapter(
					getApplicationContext(),
					locations);
		}
		else{
			ArrayList<String> districtBasedLocations = new ArrayList<>();
			for (int j=0;j<locations.size();j++){
				if(locations.get(j).contains(districtSpinner.getSelectedItem().toString())||locations.get(j).contains(districtSpinner.getSelectedItem().toString().toLowerCase())||locations.get(j).contains(districtSpinner.getSelectedItem().toString().toUpperCase())){
					districtBasedLocations.add(locations.get(j));
				}
			}
			adapter = new LocationAdapter(
					getApplicationContext(),
					districtBasedLocations);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		locationList.setLayoutManager(layoutManager);
		locationList.setAdapter(adapter);
	}

	/**
	 * Falls back to the unfiltered locations list, the same view as "Show All Details".
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		adapter = new LocationAdapter(
				getApplicationContext(),
				locations);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		locationList.setLayoutManager(layoutManager);
		locationList.setAdapter(adapter);
	}
}
