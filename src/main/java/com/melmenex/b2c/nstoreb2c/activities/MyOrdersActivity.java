/*
 * Lists the signed-in user's orders, loaded in two stages, and lets the list be filtered by status
 * text or by a picked date. A refresh runs once from onCreate and again on each swipe. It posts
 * the contact number and store id to the order list endpoint, sorts the returned orders newest
 * first, then sends one detail request per order. The details fill orderDetailsMap and overwrite
 * each order's status. The adapter gets the data when the reply for the last order in the sorted
 * list arrives. Both filters always start from the full orders list and pass a subset to the
 * adapter's setGroups. The help menu item captures the screen and opens the ticket screen when
 * storage permission is held.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrder;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrderDetail;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrderList;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrderResponse;
import com.melmenex.b2c.nstoreb2c.adapters.OrderListAdapter;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersActivity extends BottomNavActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Index of the most recently expanded group, written by the expand listener. Being static, it
     * is shared by every instance of this screen. It starts at -1 before any group has been
     * expanded.
     */
    public static int selectedGroupIndex = -1;

    /**
     * Parses the server's order timestamps, milliseconds included, for the newest-first sort. A
     * date string that does not match this pattern makes the comparison treat the two orders as
     * equal.
     */
    private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private ArrayList placeholderList = new ArrayList();
    private UserPreferences sessionManager;
    private CoordinatorLayout snackbarParent;
    private CoordinatorLayout rootLayout;
    private DatabaseHelper db;
    private ApiClient apiClient;
    private SwipeRefreshLayout swipeRefresh;
    private ExpandableListView orderListView;
    private EditText orderStatusField;
    private EditText dateField;
    private OrderListAdapter adapter;
    /**
     * Full, unfiltered order list that both filters work from. Each successful load replaces it
     * with the sorted server list, and detail replies overwrite the status of its SaleOrder
     * objects.
     */
    private ArrayList<SaleOrder> orders = new ArrayList<>();
    /**
     * Order details keyed by order id. An entry is added only when a detail reply carries a sale
     * order with at least one delivery invoice. Entries are added and never removed here, so ids
     * from earlier loads remain.
     */
    private Map<String, SaleOrderDetail> orderDetailsMap = new HashMap<>();
    final DialogHelper logoutHelper = new DialogHelper();
    /**
     * Picked date as dd-MM-yyyy text, the same pattern filterByDate parses back.
     */
    private String selectedDate = "";
    /**
     * Initial year, 0-based month and day for the date picker, set to today by setCurrentDate
     * before the dialog is built.
     */
    private int pickerYear = 0;
    private int pickerMonth = 0;
    private int pickerDay = 0;
    private Toolbar toolbar;
    private DatePickerDialog datePicker;
    private SimpleDateFormat dateFormat;
    /**
     * Accepts a picked date only if it is today or earlier. Writing it into dateField fires the
     * date TextWatcher and so filterByDate. A future date instead clears the field, which resets
     * the list to all orders, and shows an error toast.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        @SuppressLint("SimpleDateFormat")
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // This Date constructor takes the year as an offset from 1900 and a 0-based month.
            // DatePicker also reports a 0-based month, so only the year needs shifting.
            Date selecteddate = new Date(year - 1900, monthOfYear, dayOfMonth);
            dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            selectedDate = dateFormat.format(selecteddate);

            Date date=null;
            Date selectDate=null;
            Calendar cal = Calendar.getInstance();
            // Formatting today and parsing it back drops the time of day, so a pick of today
            // compares equal instead of falling before the current moment.
            String sCurrentDate = dateFormat.format(cal.getTime());
            try {
                date=dateFormat.parse(sCurrentDate);
                selectDate=dateFormat.parse(selectedDate);
            } catch (ParseException e) {
                selectDate = null;
            }

            if(selectDate.before(date) || selectDate.equals(date)) {
                dateField.setText(selectedDate);
                if (TextUtils.isEmpty(selectedDate)) {
                    dateField.setText(null);
                }
            }else{
                dateField.setText(null);
                Toast.makeText(MyOrdersActivity.this, getResources().getString(R.string.err_entered_future_dt), Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    protected void onStart() {
        super.onStart();

        // Login is required again on every start, not only when the activity is first created.
        sessionManager = new UserPreferences(this);
        sessionManager.requireLogin();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new DatabaseHelper(this);
        apiClient = ApiClient.getInstance(this);
        initViews();
        // Calling onRefresh directly does not show the SwipeRefreshLayout indicator, so it is
        // switched on by hand here. The load callbacks switch it off.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;

            case R.id.help:
                // A screenshot is captured and the ticket screen opened only while storage
                // permission is held. Without it, a snackbar offers an APP SETTINGS action that
                // opens the permission dialog, and the item returns false. When a rationale is due
                // and permission is held, the item goes to the superclass instead of capturing.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){


                    if(StoragePermissionUtils.hasStoragePermission()) {
                        return super.onOptionsItemSelected(item);
                    }else {

                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(rootLayout, "Storage permission access denied.", "APP SETTINGS",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StoragePermissionUtils.showStoragePermissionDialog(MyOrdersActivity.this);
                            }
                        });
                        return false;
                    }

                }else if (!StoragePermissionUtils.hasStoragePermission()){
                    SnackbarHelper.dismissSnackbar();
                    SnackbarHelper.showSnackbarWithAction(rootLayout, "Storage permission access denied.", "APP SETTINGS",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoragePermissionUtils.showStoragePermissionDialog(MyOrdersActivity.this);
                        }
                    });
                    return false;
                }else if(ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(), MyOrdersActivity.this)){
                    openTicket();
                }
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /*To show Ticket activity*/
    private void openTicket() {
        // Marks the ticket as carrying a capture and labels its source screen as My Order.
        Intent ticketIntent = new Intent(MyOrdersActivity.this, Ticket_Activity.class);
        ticketIntent.putExtra("captured", true);
        ticketIntent.putExtra("screen", "My Order");
        startActivity(ticketIntent);
    }

    /**
     * Wires the views, the single-open expand behaviour, the adapter and both filters. The adapter
     * is built here around the still-empty orders list and the shared details map, before any load
     * runs, so updateAdapter later takes its setData branch.
     */
    private void initViews() {    snackbarParent = (CoordinatorLayout) findViewById(R.id.orderlistParent);
        // Same view as snackbarParent: the help flow's snackbars use this field, and the network
        // snackbar uses the other.
        rootLayout = (CoordinatorLayout)findViewById(R.id.orderlistParent);
        orderStatusField = (EditText) findViewById(R.id.et_orderlist_status);
        dateField = (EditText) findViewById(R.id.et_Date);
        dateField.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.loginBackground);
        swipeRefresh.setOnRefreshListener(this);
        orderListView = (ExpandableListView) findViewById(R.id.orderlist_recycle);
        orderListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Records the expanded index, collapses every other group so only this order stays
            // open, then notifies the adapter so it redraws.
            public void onGroupExpand(int groupPosition) {
                selectedGroupIndex = groupPosition;
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        orderListView.collapseGroup(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new OrderListAdapter(this, orders, orderDetailsMap);
        orderListView.setAdapter(adapter);

        /*Date Picker*/
        setCurrentDate();
        // Built once with today's date from setCurrentDate. showDatePicker builds its own dialog
        // only if this one is null.
        datePicker = new DatePickerDialog(this, R.style.DatePickerDialog,
                dateSetListener, pickerYear, pickerMonth, pickerDay);

        orderStatusField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable sortString) {
                // Clearing the date first fires the date watcher with empty text, which resets the
                // list to all orders; the status filter then narrows that. The two filters
                // therefore never combine, and picking a date afterwards filters all orders by
                // date alone.
                dateField.setText(null);
                String sortByStatus = sortString.toString();
                filterByStatus(sortByStatus);
            }
        });

        dateField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String date1 = editable.toString();
                filterByDate(date1);
            }
        });
    }

    /**
     * Empty text shows all orders. Otherwise the dd-MM-yyyy text is rewritten as yyyy-MM-dd, and
     * each order whose date string contains it is kept, so an order at any time of day on that
     * date matches.
     */
    private void filterByDate(String date1) {
        if(TextUtils.isEmpty(date1)){
            adapter.setGroups(orders);
        } else {
            ArrayList<SaleOrder> filteredOrderList = new ArrayList<>();
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat desiredFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat desiredFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String reformattedStr = null;
            try {
                reformattedStr = desiredFormat1.format(sdf1.parse(date1));
            }catch (ParseException e){
                e.printStackTrace();
            }
            for (SaleOrder order : orders) {

                if(order.getOrderDate().contains(reformattedStr)){
                    filteredOrderList.add(order);
                }
            }
            adapter.setGroups(filteredOrderList);
        }
    }

    private void filterByStatus(String sortByStatus) {
        // Case-insensitive substring match on the order status, so typing part of a word matches
        // every status containing it. Statuses include any overwrite made by the detail replies.
        // Null or empty text restores the full list.
        if(sortByStatus != null && !TextUtils.isEmpty(sortByStatus)){
            ArrayList<SaleOrder> filteredOrderList = new ArrayList<>();

            for (SaleOrder order : orders) {
                if(order.getOrderStatus().toLowerCase().contains(sortByStatus.toLowerCase())){
                    filteredOrderList.add(order);
                }
            }
            adapter.setGroups(filteredOrderList);
        } else {
            adapter.setGroups(orders);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection, the spinner is stopped, a snackbar is shown and nothing is
        // requested.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadOrderList(buildOrderListRequest());
        } else {
            swipeRefresh.setRefreshing(false);
            SnackbarHelper.showSnackbar(snackbarParent, getString(R.string.no_internet));
        }
    }
    /**
     * Posts the request with session parameters from AppHelperUtils. On Success, it replaces
     * orders with the sorted server list and sends one detail request per order, leaving the
     * detail callbacks to stop the spinner. On Failure, three session messages open the logout
     * dialog, a statuscode chooses between the version alert and a toast, and the No order Found
     * message shows a toast.
     */
    private void loadOrderList(JSONObject jsobj) {
        String url = ApiEndpoints.myOrdersUrl;
        Log.e("MyOrdersActivity", "loadOrderlistDetails: " +jsobj);
        apiClient.sendAuthRequest(Request.Method.POST, url, jsobj, AppHelperUtils.buildSessionParams(MyOrdersActivity.this), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("jsonl length inxxxxx", response+"");
                Log.i("My Orders ", "" + response);

                try {
                    String status = response.getString("status");
                    String statusMessage = (response.has("statusmessage")) ? response.getString("statusmessage") : "";

                    if (status.trim().equalsIgnoreCase("Success")) {

                        if (response != null && response.length()!=0 ) {
                            Gson gson = new Gson();
                            SaleOrderList orderList = gson.fromJson(response.toString(), SaleOrderList.class);
                            if (orderList.getData() != null) {
                                if (orderList.getData().size() > 0) {
                                    // The field is reassigned without touching the adapter, so the
                                    // adapter sees the new orders only when updateAdapter or a
                                    // filter passes them.
                                    orders = sortOrdersByDate(orderList.getData());

                                    // load order delivery status
                                    for (SaleOrder order : orders) {
                                        String orderNumber = order.getOrderId();
                                        JSONObject jsobj = new JSONObject();
                                        try {
                                            jsobj.put("ord_no", orderNumber);
                                            // Each request is tagged with its order number. The
                                            // callback receives that number back as arg and uses
                                            // it both as the map key and for the last-order check.
                                            loadOrderDetails(jsobj, orderNumber, order);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // An empty data array only stops the spinner, so the
                                    // previously shown list stays on screen.
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            swipeRefresh.setRefreshing(false);
                        }

                    }else if (status.trim().equalsIgnoreCase("Failure")) {

                        // These three server messages count as an ended session and hand over to
                        // the logout dialog.
                        if (statusMessage.equalsIgnoreCase("Session Expired.") || statusMessage.equalsIgnoreCase("User does not exist") || statusMessage.equalsIgnoreCase("Not an active user.")) {
                            logoutHelper.showSessionErrorAndLogout(MyOrdersActivity.this, statusMessage);
                        }else if (response.has("statuscode")){
                            swipeRefresh.setRefreshing(false);
                            int statusCode = response.getInt("statuscode");
                            // Code 5 shows the version-not-supported alert; other codes show the
                            // server's message.
                            if (statusCode ==5){
                                logoutHelper.showVersionNotSupportedAlert(MyOrdersActivity.this);
                            } else {
                                Toast.makeText(MyOrdersActivity.this, statusMessage, Toast.LENGTH_SHORT).show();
                            }
                        }else if (statusMessage.equalsIgnoreCase("No order Found")){
                            swipeRefresh.setRefreshing(false);
                            Toast.makeText(MyOrdersActivity.this, statusMessage, Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(VolleyError error) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    // Sorts the orders newest first by their order date
    private ArrayList<SaleOrder> sortOrdersByDate(ArrayList<SaleOrder> orders) {
        // Sorts the given list in place and returns the same instance. Comparing d1 to d0 reverses
        // the natural order, so an order placed at 10:00 sorts before one placed at 09:00 the same
        // day.
        Collections.sort(orders, new Comparator() {
            @Override
            public int compare(Object obj0, Object obj1) {
                return compareOrders((SaleOrder) obj0, (SaleOrder) obj1);
            }

            public int compareOrders(SaleOrder order0, SaleOrder order1) {
                try {
                    String date0 = order0.getOrderDate();
                    String date1 = order1.getOrderDate();
                    Date d0 = timestampFormat.parse(date0);
                    Date d1 = timestampFormat.parse(date1);
                    return d1.compareTo(d0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when either date fails to parse, making the pair compare as equal.
                return 0;
            }
        });
        return orders;
    }

    /**
     * Fetches one order's details. A success whose sale order has delivery invoices is stored in
     * orderDetailsMap and its status copied onto the order. Whichever reply matches the last
     * order's id, success or error, calls updateAdapter and so stops the spinner. Any replies
     * arriving after that one only call notifyDataSetChanged.
     */
    private void loadOrderDetails(JSONObject jsobj, final String orderNumber, final SaleOrder order) {
        String url = ApiEndpoints.deepOrderDetailsUrl;
        Log.i("Deep order jsobj : ",url+jsobj+orderNumber);
        Log.e("MyOrdersActivity", "onSuccess_Pending order list: " +url);
        apiClient.verifyPin(Request.Method.POST, url, jsobj, orderNumber, new ApiClient.PinVerifyCallback() {
            @Override
            public void onSuccess(JSONObject response, String arg) {
                Log.i("OrderDetails response :",""+response);
                    SaleOrderResponse detailResponse= null;
                    if(response != null && response.length()!=0) {
                        Gson gson = new Gson();
                        detailResponse = gson.fromJson(response.toString(), SaleOrderResponse.class);
                        // Details without delivery invoices are ignored: no map entry is made, and
                        // the order keeps the status from the list response.
                        if (detailResponse.getSaleOrder() != null && detailResponse.getSaleOrder().getDeliveryInvoices().size()>0) {
                            orderDetailsMap.put(arg, detailResponse.getSaleOrder());
                            order.setOrderStatus(detailResponse.getSaleOrder().getOrderStatus());
                        }
                        // the list is refreshed once the last order's details have arrived
                        if(TextUtils.equals(arg, lastOrderNumber(orders))){
                            updateAdapter(orders, orderDetailsMap);
                        }
                    } else {
                        // An empty reply stops the spinner even when it is not for the last order.
                        swipeRefresh.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }


            }
            @Override
            public void onError(VolleyError error, String arg) {
                // A failed reply for the last order still publishes whatever details the earlier
                // replies stored.
                if(TextUtils.equals(arg, lastOrderNumber(orders))){
                    updateAdapter(orders, orderDetailsMap);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the id of the final element, or an empty string for a null or empty list.
     */
    private String lastOrderNumber(List<SaleOrder> orders){
        String ordernumber = "";
        if(orders!=null && orders.size()>0){
           ordernumber = orders.get(orders.size() - 1).getOrderId();
        }

        return ordernumber;
    }

    /**
     * Passes the orders and details to the adapter only when there is at least one order, but
     * always stops the spinner. The create branch runs only if the adapter is null; initViews
     * builds it first, so setData is the usual path.
     */
    private void updateAdapter(ArrayList<SaleOrder> orders, Map<String,SaleOrderDetail> orderDetailsMap){

        if(orders.size()>0){
            if(adapter==null) {
                adapter = new OrderListAdapter(MyOrdersActivity.this, orders, orderDetailsMap);
                orderListView.setAdapter(adapter);
                Log.e("sale order size", "" + adapter.getGroupCount());
            }else {
                adapter.setData(orders, orderDetailsMap);
            }
        }
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Builds the body for the order list call: the login key from the local database as
     * contactnumber, and the store id from the saved user details. A JSONException is only logged,
     * and whatever was put before it is returned.
     */
    public JSONObject buildOrderListRequest() {
        String currentLoginKey = db.getCurrentLoginKey();
        sessionManager = new UserPreferences(this);
        Map<String, String> user = sessionManager.getUserDetails();


        JSONObject params= new JSONObject();

        try {
            params.put("contactnumber",""+currentLoginKey);
            params.put("storeid",user.get(sessionManager.storeIdKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_Date:
                showDatePicker();
                break;
        }
    }

    /*Sets the picker fields to today and returns today's date*/
    private String setCurrentDate() {
        /** Get Current Date */
        final Calendar c = Calendar.getInstance();

        // Calendar months are 0-based, matching what DatePickerDialog expects, so no adjustment is
        // made. initViews ignores the formatted string this method returns.
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDt = simpledateformat.format(c.getTime());
        if (TextUtils.isEmpty(formattedDt)) {
            formattedDt = "";
        }
        return formattedDt;
    }

    /**
     * show Date picker
     */
    public void showDatePicker() {

        // Hides the soft keyboard through the status field's window token before the dialog opens.
        hideKeyboard(orderStatusField);
        // Fallback for when the dialog was not built in initViews; this one uses the default theme
        // instead of R.style.DatePickerDialog.
        if (null == datePicker) {
            datePicker = new DatePickerDialog(this, dateSetListener,
                    pickerYear, pickerMonth, pickerDay);
        }
        datePicker.show();

    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
