/*
 * Uploads every locally stored signature whose shouldSync flag is set, one multipart POST per
 * signature, queued through FileUploadSingleton. Each signature needs its parent's server id, a
 * sign-off id for type 3 and a timesheet id otherwise, or it is skipped and left flagged for a
 * later call. Its metadata goes into a JSONObject that the request's getParams and getByteData
 * read back when Volley builds the body, and the image bytes come from the app's external
 * downloads directory. On success the server's id is stored and shouldSync cleared in a Realm
 * transaction, while errors are only logged.
 */
package com.lorlazo.app.sync.signatures;

import android.os.Environment;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorlazo.app.Application;
import com.lorlazo.app.api.DataPart;
import com.lorlazo.app.api.FileUploadSingleton;
import com.lorlazo.app.api.LorlazoMultipartRequest;
import com.lorlazo.app.realm.models.Signature;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureSync {

    /**
     * Returns as soon as the requests are queued; results arrive later in the listeners.
     */
    public static void uploadPendingSignatures() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Signature> pendingSignatures = realm.where(Signature.class).equalTo("shouldSync", true).findAll();
        // With nothing pending the Realm is closed and no request is made; otherwise it stays open
        // for the listeners that write to the managed signatures.
        if (pendingSignatures.isEmpty()) {
            realm.close();
            return;
        }

        // The signature is final so that the anonymous listener and request overrides can capture
        // it.
        for (final Signature s : pendingSignatures) {
            // other parameters
            final JSONObject params = new JSONObject();

            // let's upload the media via its own call
            String urlString;

            // A JSONException from building params skips queuing this signature; it stays flagged.
            try {
                // sign-off signatures
                if (s.getSignatureType() == 3) {
                    // confirm that we have the right meta data for the upload
                    if (s.getSignOffServerId() != 0) {
                        // Stored under sign_off_id here, but getParams sends it as signoff_id.
                        params.put("sign_off_id", s.getSignOffServerId());
                    } else {
                        // we don't have have the right stuff to submit this request
                        continue;
                    }

                    // The base URL comes from the lorlazo.server.url system property, with a
                    // built-in fallback.
                    urlString = System.getProperty("lorlazo.server.url", "https://mobile.app.example/") + "api/v2/signatures/upload/signoff";

                } else {
                    // confirm that we have the right meta data for the upload
                    if (s.getTimesheetServerId() != 0) {
                        params.put("timesheet_id", s.getTimesheetServerId());
                    } else {
                        // we don't have have the right stuff to submit this request
                        continue;
                    }

                    // Same base URL as the sign-off branch, with the timesheet upload path.
                    urlString = System.getProperty("lorlazo.server.url", "https://mobile.app.example/") + "api/v2/signatures/upload/timesheet";
                }

                params.put("signed_by", s.getSignerName());
                params.put("signature_type", s.getSignatureType());
                params.put("file_path", s.getFilePath());

                // Uses the default time zone and a 24-hour clock, with no zone in the output.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strDate = sdf.format(s.getDateSigned());
                params.put("capture_timestamp", strDate);

                // Read fresh for each signature; a missing token is passed on as null.
                final String token = Application.getSharedPreferences().getString("TOKEN", null);

                LorlazoMultipartRequest multipartRequest = new LorlazoMultipartRequest(Request.Method.POST, urlString, token, new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the body with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            // The status is not checked, but a missing key throws and skips the
                            // update below.
                            String status = result.getString("status");
                            // The server's id for the uploaded signature; a missing payload or id
                            // leaves the signature flagged, so it will be sent again.
                            int signatureId = result.getJSONObject("payload").getInt("id");
                            // A transaction is needed because the signature is a managed Realm
                            // object.
                            realm.beginTransaction();
                            s.setShouldSync(false);
                            s.setSignatureId(signatureId);
                            realm.commitTransaction();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null networkResponse means no HTTP reply came back, so only the error
                        // class says what happened.
                        NetworkResponse networkResponse = error.networkResponse;
                        String errorMessage = "Unknown error";
                        if (networkResponse == null) {
                            // Compares exact classes, so subclasses of these errors keep the
                            // default message.
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        } else {
                            String result = new String(networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                // The status must be present or parsing jumps to the catch and the
                                // message stays at its default.
                                response.getString("status");
                                String message = response.getString("message");

                                // Status codes other than these four keep the default message.
                                if (networkResponse.statusCode == 404) {
                                    errorMessage = "Resource not found";
                                } else if (networkResponse.statusCode == 401) {
                                    errorMessage = message + " Please login again";
                                } else if (networkResponse.statusCode == 400) {
                                    errorMessage = message + " Check your inputs";
                                } else if (networkResponse.statusCode == 500) {
                                    errorMessage = message + " Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only logged; the signature keeps shouldSync set and is retried on the
                        // next call.
                        Log.i("Error", errorMessage);
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Built when Volley assembles the body; getString turns the numeric fields
                        // into text.
                        Map<String, String> params2 = new HashMap<>();
                        try {
                            params2.put("signed_by", params.getString("signed_by"));
                            params2.put("capture_timestamp", params.getString("capture_timestamp"));
                            params2.put("signature_type", params.getString("signature_type"));

                            // The null default tells which parent id was stored, since exactly one
                            // was put before queuing.
                            String timesheetId = params.optString("timesheet_id", null);

                            if (timesheetId != null) {
                                params2.put("timesheet_id", params.getString("timesheet_id"));
                            } else {
                                params2.put("signoff_id", params.getString("sign_off_id"));
                            }

                            return params2;
                        } catch (JSONException e) {
                            // A missing field becomes an unchecked exception thrown inside
                            // Volley's request building.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    protected Map<String, DataPart> getByteData() {

                        Map<String, DataPart> byteData = new HashMap<>();
                        // Stays empty only if reading never assigns it; any failure below throws
                        // instead.
                        byte[] image = new byte[0];
                        try {
                            // file_path is relative to the app's external downloads directory.
                            File file = new File(Application.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), params.getString("file_path"));
                            // The buffer is sized from the file length, cast to int.
                            int size = (int) file.length();
                            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                image = new byte[size];
                                // A single read call fills the buffer from the stream.
                                fileInputStream.read(image);
                            }

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } catch (Exception e) {
                            // Any I/O failure, such as a missing file, is also rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                        // Sent as the part named signature with the filename signature.jpg and a
                        // JPEG content type.
                        byteData.put("signature", new DataPart("signature.jpg", image, "image/jpeg"));
                        return byteData;
                    }

                };

                // The request queue is shared through FileUploadSingleton, keyed on the
                // application instance.
                FileUploadSingleton.getInstance(Application.getInstance()).addToRequestQueue(multipartRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
