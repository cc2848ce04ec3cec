/*
 * Downloads the product catalogue in 500-item pages into the local database, with the work started
 * from the IntentService's onHandleIntent for each intent. onHandleIntent builds the
 * DatabaseHelper and ApiClient that fetchProducts needs. fetchProducts posts the stored user's
 * contact number, a fixed store id and the current startLimit/endLimit window to
 * trendingProductsUrl. The success callback maps the "data" array to ItemDetail objects, inserts
 * them, and calls fetchProducts again while endLimit is within the server's "totalcount"; the
 * error callback retries the same page after a second. The two limit fields carry the paging state
 * between these calls.
 */
package com.melmenex.b2c.nstoreb2c.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsFromServer extends IntentService {
    private DatabaseHelper databaseHelper;
    private ApiClient apiClient;
    /**
     * startLimit and endLimit both at 1 mean no page has been requested yet. onHandleIntent does
     * not reset them, so a later intent handled by the same instance continues from the last
     * window.
     */
    private int startLimit = 1;
    private int endLimit = 1;
    final DialogHelper dialogHelper = new DialogHelper();


    public ProductsFromServer() {
        // The string passed to IntentService names its worker thread.
        super("com.example.b2c.greenmart");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Both helpers are created here, before fetchProducts runs, because fetchProducts and its
        // callbacks use them.
        databaseHelper = new DatabaseHelper(ProductsFromServer.this);
        apiClient = ApiClient.getInstance(ProductsFromServer.this);
        fetchProducts();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    private void fetchProducts() {
        try {
            UserPreferences userPreferences = new UserPreferences(ProductsFromServer.this);
            String cont = userPreferences.getContactNo();
            // With no stored login for the saved contact number, the method returns before any
            // request, so MainActivity.progressDialog is not cancelled on this path.
            UserDetails userDetails = databaseHelper.findLogin(cont);
            if(userDetails==null){
                return;
            }
            // The contact number sent to the server comes from the database record, not from the
            // preference value used to look it up.
            String contact = userDetails.getContactNumber();

            Map<String, Object> params = new HashMap<>();
            params.put("contactnumber", contact);
            params.put("storeid", "10083");

            // Page through the products 500 at a time
            if (startLimit == 1 && endLimit == 1) {
                // Trace: the first call requests 1..500, the next 501..1000, then 1001..1500, each
                // step moving startLimit to one past the old endLimit.
                endLimit = 500;
            } else {
                startLimit = endLimit + 1;
                endLimit += 500;
            }

            params.put("stlimit",startLimit);
            params.put("endlimit",endLimit);

            // When offline, a Toast is shown and paging stops; no retry is scheduled on this path.
            if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.trendingProductsUrl, new JSONObject(params), AppHelperUtils.buildSessionParams(ProductsFromServer.this), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A missing "status" throws here and skips the item mapping, but the
                            // finally block still decides whether to fetch the next page.
                            String status = response.getString("status");
                            String statusMessage = "";
                            if (response.has("statusmessage")) {
                                statusMessage = response.getString("statusmessage");
                            }
                            if (status.trim().equalsIgnoreCase("Success")) {
                                JSONArray itemsArray = JsonUtils.getJsonArray(response, "data");
                                List<ItemDetail> products = new ArrayList<>();
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    JSONObject product = itemsArray.getJSONObject(i);
                                    ItemDetail item = new ItemDetail();
                                    // Each getString, getInt and getDouble here throws if its key
                                    // is missing. That abandons the whole page: nothing is
                                    // inserted, because insertItems runs only after the loop
                                    // completes.
                                    item.setItemName(product.getString("itemname"));
                                    item.setItemCode(product.getString("itemcode"));
                                    item.setDescription(product.getString("description"));
                                    item.setImage(product.getString("image"));
                                    item.setCategory(product.getString("category"));
                                    item.setCategory2(product.getString("category2"));
                                    item.setCategory3(product.getString("category3"));
                                    item.setCategory4(product.getString("category4"));
                                    // Always false in this build
                                    if ("lotusmart".equals("greenmart")) {
                                        item.setDeliveryPurchaseDuration(product.getInt("delivery_purchase_duration"));
                                    }

                                    item.setPrice(product.getDouble("price"));
                                    item.setQuantity(product.getInt("qty"));

                                    // Items with a qty of zero or below never have setInStock
                                    // called, so they keep whatever value ItemDetail starts with.
                                    if (product.getInt("qty") > 0) {
                                        item.setInStock(true);
                                    }

                                    // uomid is the only optional field in this mapping; every
                                    // other key read here must be present.
                                    if (product.has("uomid")) {
                                        item.setUomId(product.getInt("uomid"));
                                    }
                                    // Flag items already present in the local database
                                    if(databaseHelper.getItemCount(product.getString("itemcode"))!=0){
                                        item.setSavedLocally(true);
                                    }else{
                                        item.setSavedLocally(false);
                                    }
                                    item.setVideoLink(product.getString("videolink"));
                                    item.setRate(product.getString("rate"));
                                    item.setReview(product.getString("review"));

                                    item.setBv(product.getDouble("bv"));
                                    item.setDp(product.getDouble("dp"));
                                    item.setIndianPv(product.getDouble("indian_pv"));
                                    item.setGstPercentage(product.getDouble("gst_percentage"));
                                    item.setDiscount(product.getDouble("discount"));

                                    products.add(item);
                                }
                                databaseHelper.insertItems(products);
                            } else if (status.trim().equalsIgnoreCase("Failure")) {
                                // These three messages, compared ignoring case, log the user out.
                                // Otherwise status code 5 triggers the version alert. Any other
                                // failure is ignored, and paging still continues from the finally
                                // block.
                                if ((statusMessage.equalsIgnoreCase("Session Expired.") || statusMessage.equalsIgnoreCase("User does not exist") || statusMessage.equalsIgnoreCase("Not an active user."))) {
                                    dialogHelper.showSessionErrorAndLogout(ProductsFromServer.this, statusMessage);
                                } else if (response.has("statuscode") && (response.getInt("statuscode") == 5)) {
                                    dialogHelper.showVersionNotSupportedAlert(ProductsFromServer.this);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            try {
                                // The next page is requested while endLimit <= totalcount,
                                // whatever happened above. For totalcount 1200, the ends 500 and
                                // 1000 pass, so 1001..1500 is fetched; then 1500 > 1200 stops
                                // paging. A missing totalcount throws and also ends paging.
                                if (endLimit <= response.getInt("totalcount")) {
                                    Log.e("sam product details", "Startlimit :" + startLimit + " -- end limit :" + endLimit);
                                    fetchProducts();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The shared progress dialog is cancelled after every successful response,
                        // including intermediate pages.
                        if(MainActivity.progressDialog!=null)
                            MainActivity.progressDialog.cancel();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // The retry runs once, one second after the error; a further error schedules
                        // the next one. The window is stepped back first, because fetchProducts moves
                        // it forward by 500, so the failed page is requested again.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // For a failed window 501..1000, endLimit drops to 500 and the
                                // next call rebuilds 501..1000. For the first window, endLimit 0
                                // with startLimit 1 takes the else branch and yields 1..500 again.
                                endLimit -= 500;
                                fetchProducts();
                            }
                        }, 1000);
                    }
                });
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
           Log.d("Exception ",e.toString());
        }
    }
}
