/*
 * Keeps one process-wide Volley RequestQueue and queues tagged requests on it. The queue is
 * created lazily on first use, from the context held by the first RequestManager instance.
 */
package com.melmenex.b2c.nstoreb2c.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private RequestQueue requestQueue;
    private Context context;
    private static RequestManager instance;

    public RequestManager(Context context){
        this.context=context;
    }
    public static RequestManager getInstance(Context context){
        if(instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue(){
        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag ){
        // A null or empty tag becomes "VolleyRequest", so every queued request carries a tag that
        // cancellation by tag can match.
        request.setTag(TextUtils.isEmpty(tag)?"VolleyRequest":tag);
        getRequestQueue().add(request);
    }
}
