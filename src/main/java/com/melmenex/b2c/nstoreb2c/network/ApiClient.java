/*
 * Sends JSON-object HTTP requests through one shared Volley queue and hands each result back to a
 * caller-supplied callback. Each send method builds a JsonObjectRequest whose success and error
 * listeners forward directly to the callback. It then sets a retry policy and queues the request
 * through RequestManager under a single shared tag. sendAuthRequest adds caller headers converted
 * by jsonToMap, and verifyPin passes a caller tag back to its callback. Callbacks run when Volley
 * delivers the outcome, not inside the send call.
 */
package com.melmenex.b2c.nstoreb2c.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static ApiClient instance;
    private Context context;
    private static AppLogger logger = new AppLogger();
    private RequestManager requestManager;

    private ApiClient(Context context){
        this.context = context;
        this.requestManager = RequestManager.getInstance(context);
    }

    /**
     * Lazily creates the single instance from the first context passed in. Later calls return that
     * instance and ignore their argument, so a caller's own context is not kept.
     */
    public static ApiClient getInstance(Context context) {
        if(instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void sendRequest(int method, final String url, final JSONObject body, final ResponseCallback callback) {
        logger.logInfo("log for url "+url);
        // body must be non-null here, because toString is called on it before the request is
        // built.
        logger.logInfo("log for jsonobject : "+body.toString());
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        logger.logInfo("log for url "+url);
                        logger.logInfo("log for jsonobject : "+body.toString());
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry. The first try
        // waits 8000 ms, then the two retries wait 16000 ms and 32000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 2, 1.0f));
        // Every request from this class is queued under this same tag, so the tag cannot tell
        // these requests apart.
        requestManager.addToRequestQueue(request,"json_obj_req");
    }

    public void sendAuthRequest (int method, final String url, final JSONObject body, final JSONObject headers, final ResponseCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                // Headers are rebuilt from the headers JSON each time Volley asks for them. If
                // conversion throws, the stack trace is printed and null is returned.
                Map<String,String> mHeaders = null;
                try {
                    mHeaders = jsonToMap(headers);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return mHeaders;
            }
        };
        // One retry: the first attempt waits 5000 ms and the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestManager.addToRequestQueue(request,"json_obj_req");
    }

    /**
     * Copies each top-level key of json, with the value getString gives for it, into a new map. An
     * empty object gives an empty map.
     */
    public static HashMap<String, String> jsonToMap(JSONObject json) throws JSONException {
        HashMap<String, String> retMap = new HashMap<>();
        Iterator<String> keysItr = json.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            String value = json.getString(key);
            retMap.put(key, value);
        }
        return retMap;
    }

    public void verifyPin(int method, final String url, final JSONObject body, final String tag, final PinVerifyCallback callback) {
        logger.logInfo("url for verify pin : "+url);
        logger.logInfo("jsonObject for verify pin : "+body);
        logger.logInfo("tag for verify pin : "+tag);
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // tag is passed back unchanged so one callback can tell which verification
                        // a reply belongs to. It is separate from the queue tag used below.
                        callback.onSuccess(response, tag);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error, tag);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestManager.addToRequestQueue(request,"json_obj_req");
    }

    /**
     * One of the two methods is called per request, once Volley has finished any retries.
     */
    public interface ResponseCallback {
        void onSuccess(JSONObject response);
        void onError(VolleyError error);
    }

    public interface PinVerifyCallback {
        void onSuccess(JSONObject response, String tag);
        void onError(VolleyError error, String tag);
    }
}
