/*
 * Lists the points the user earned per bill. onCreate posts the contact number and store id to the
 * earnings endpoint. The response's "data" array is turned into BillEntry rows and handed to
 * showEarnings, which builds the adapter on first use and replaces its items afterwards.
 * Pull-to-refresh repeats the request when a network is available, and both request callbacks stop
 * the refresh spinner. The help menu item captures a screenshot and opens the ticket screen when
 * storage permission is held; otherwise it shows a snackbar leading to the permission dialog.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.EarningsAdapter;
import com.melmenex.b2c.nstoreb2c.model.BillEntry;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEarning extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView earningList;
    private ArrayList<BillEntry> earningItems;
    private EarningsAdapter earningAdapter;
    private UserPreferences userSession;
    /**
     * Used in onStart to check the login. fetchEarnings also reassigns it.
     */
    private UserPreferences sessionManager;
    private DatabaseHelper db;
    private ApiClient requestManager;
    SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;

    @Override
    protected void onStart() {
        super.onStart();

        // check user session
        sessionManager = new UserPreferences(this);
        // Runs on every start, including returns from other screens, so the login is rechecked
        // each time the screen becomes visible.
        sessionManager.requireLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearning);

        db = new DatabaseHelper(this);
        requestManager = ApiClient.getInstance(this);

        // The request is started before initViews. The callback later uses swipeRefreshLayout and
        // earningList, which initViews assigns.
        fetchEarnings();
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        earningList = (RecyclerView) findViewById(R.id.recyclerViewearning);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate_layout);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        earningList.setLayoutManager(llm);
        // earningAdapter is still null here on first creation, so the list has no adapter until
        // showEarnings builds one.
        earningList.setAdapter(earningAdapter);

        //swipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void fetchEarnings() {
        userSession = new UserPreferences(this);
        Map<String, String> sessionValues = userSession.getUserDetails();
        sessionManager = new UserPreferences(this);

        HashMap<Object, Object> myEarningParams = new HashMap<>();
        myEarningParams.put("contactnumber", userSession.getContactNo());
        // The store id comes from the session's user-detail map under storeIdKey and is sent as
        // "storeid".
        myEarningParams.put("storeid", sessionValues.get(userSession.storeIdKey));

        // request earnings from the server
        requestEarnings(myEarningParams);
    }

    private void requestEarnings(HashMap<Object, Object> myEarningParameter) {

        requestManager.sendRequest(Request.Method.POST, ApiEndpoints.myEarningUrl, new JSONObject(myEarningParameter), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                Log.e("MyEarning", "onResponse" + response);
                // A fresh list is built for each response, so refreshed results replace the
                // earlier ones rather than being added to them.
                earningItems = new ArrayList<BillEntry>();

                try {

                    String status = response.getString("status");
                    String statusMessage = response.getString("statusmessage");

                    if (status.equalsIgnoreCase("Success")) {

                        JSONArray dataArray = response.getJSONArray("data");

                        // Walks the array from last to first, so the screen shows entries in
                        // reverse server order. For example, a response of [A, B, C] is listed as
                        // C, B, A.
                        for (int i = dataArray.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);

                            BillEntry earningbill = new BillEntry();

                            earningbill.setBillDate(jsonObject.getString("date"));
                            // Bill amount and points are read as doubles and stored as text, so
                            // 250 becomes "250.0". A missing or non-numeric value throws and stops
                            // the whole parse, and nothing is shown for that response.
                            earningbill.setBillAmount(String.valueOf(jsonObject.getDouble("bill_amount")));
                            earningbill.setEarningAmount(String.valueOf(jsonObject.getDouble("point")));
                            earningbill.setDescription("DP Price Applied");

                            // Entries with an empty date are built but not added to the list.
                            if (!jsonObject.getString("date").isEmpty()) {
                                earningItems.add(earningbill);
                            }
                        }

                        showEarnings(earningItems);

                    } else {
                        // Any status other than "Success" shows this toast and leaves the current
                        // list unchanged.
                        Toast.makeText(getApplicationContext(), "No Points Earned", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the spinner stops even when parsing fails.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    // Display the bill entries
    private void showEarnings(final ArrayList<BillEntry> earnedlist) {

        // The first call sets up the adapter, layout manager, animator and divider. Later calls
        // only swap the items, so the divider is added once.
        if (earningAdapter == null) {
            earningAdapter = new EarningsAdapter(this, earnedlist);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            earningList.setLayoutManager(layoutManager);
            earningList.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(earningList.getContext(),
                    layoutManager.getOrientation());
            earningList.addItemDecoration(dividerItemDecoration);
            earningList.setAdapter(earningAdapter);
        } else {
            // list all the items in the same view
            earningAdapter.setItems(earnedlist);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Goes back and then also finishes the activity.
                onBackPressed();
                finish();
                return true;

            case R.id.help:
                // take screen shot, and open the complaints page
                if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    if(!StoragePermissionUtils.hasStoragePermission())
                    {
                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StoragePermissionUtils.showStoragePermissionDialog(MyEarning.this);
                            }
                        });

                        return false;
                    }

                    return super.onOptionsItemSelected(item);
                }
                else{

                    if(StoragePermissionUtils.hasStoragePermission())
                    {
                        // The ticket screen opens only when the capture reports success. That
                        // screen is told a screenshot exists through the "captured" extra.
                        boolean isCaptured = ScreenshotHelper.captureScreenIfPermitted (getWindow().getDecorView().getRootView(), MyEarning.this);
                        if (isCaptured) {
                            openTicketScreen();
                        }
                    }
                    else
                    {
                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StoragePermissionUtils.showStoragePermissionDialog(MyEarning.this);
                            }
                        });

                        // Without storage permission, no screenshot is taken. The snackbar's
                        // action opens the storage permission dialog instead.
                        return false;
                    }
                    return true;
                }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openTicketScreen() {
        Intent ticketActivityIntent = new Intent(MyEarning.this, Ticket_Activity.class);
        // Tells the ticket screen that a screenshot was just taken.
        ticketActivityIntent.putExtra("captured", true);
        ticketActivityIntent.putExtra("screen","My Earning");
        startActivity(ticketActivityIntent);
    }

    @Override
    public void onRefresh() {
        // When offline, no request is made and the spinner is stopped at once.
        if (NetworkUtils.isNetworkAvailable(this)) {
            swipeRefreshLayout.setRefreshing(true);
            fetchEarnings();

        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
