package com.lorlazo.app.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Volley queue for file uploads, created once against the application context.
 */
public class FileUploadSingleton {

    private static FileUploadSingleton mInstance;
    private final RequestQueue mRequestQueue;

    private FileUploadSingleton(Context context) {
        // the application context keeps you from leaking an Activity or BroadcastReceiver.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized FileUploadSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FileUploadSingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
