/*
 * Sends log messages to a Slack incoming webhook through Volley, but only when the email in
 * GlobalCache matches one of two fixed addresses. For every other user, log builds the payload and
 * discards it. One lazily created request queue, built on the application context, serves every
 * call.
 */
package com.lorlazo.app.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorlazo.app.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class SlackLogger {

    private static RequestQueue sQueue;

    /**
     * Synchronized so that concurrent first calls create a single queue. Building it on the
     * application context keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /**
     * Builds a webhook payload with the message in a code block. All calls share one request
     * queue.
     */
    public static void log(String message, Context context) {

        RequestQueue queue = getQueue(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel","lorlazo-android-logs");
            // Wrapping the message in triple backticks makes Slack show it as a code block. A
            // message that itself contains triple backticks closes the block early.
            jsonObject.put("text","``` " + message + " ```");
            jsonObject.put("username","Android Lumberjack");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null email matches neither address, so nothing is sent.
        if("first.tester@company.example".equals(GlobalCache.getInstance().getEmail()) ||
                "second.tester@company.example".equals(GlobalCache.getInstance().getEmail())) {

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    "https://hooks.slack.com/services/YOUR_WEBHOOK_PATH",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // String.valueOf turns a null error message into "null" instead of
                            // throwing. Failures are only written to the debug log.
                            Log.d("SlackLogger", String.valueOf(error.getLocalizedMessage()));
                        }
                    }
            );

            // The post runs asynchronously, and the success response is ignored.
            queue.add(request);
        }
    }
}
