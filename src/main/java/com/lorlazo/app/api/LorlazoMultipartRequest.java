/*
 * Builds a Volley request whose body is multipart/form-data, assembled in memory from the text
 * fields of getParams() and the file parts of getByteData(), and hands the undecoded
 * NetworkResponse to the listener. Subclasses supply the parts by overriding those two methods.
 * The boundary is fixed per instance and is used by both getBodyContentType() and getBody(), so
 * the header and the body always agree.
 */
package com.lorlazo.app.api;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart/form-data request: the text fields come from getParams() and the file parts from
 * getByteData(), both overridden by the caller. The raw response is handed to the listener.
 */
public class LorlazoMultipartRequest extends Request<NetworkResponse> {

    private static final String TAG = LorlazoMultipartRequest.class.getSimpleName();
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Fixed at construction, so the Content-Type header and every delimiter in the body carry the
     * same value.
     */
    private final String boundary = "lorlazo-" + System.currentTimeMillis();
    private final String mToken;
    private final Response.Listener<NetworkResponse> mListener;

    public LorlazoMultipartRequest(int method, String url, String token,
                                   Response.Listener<NetworkResponse> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mToken = token;
        this.mListener = listener;
    }

    /**
     * Same authorization as ServiceCalls: a bearer token when one is given.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Without a token the request carries only the Accept header.
        if (mToken != null) {
            headers.put("Authorization", "Bearer " + mToken);
        }
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text field becomes one part. For example, field note with value hi and
                    // boundary B is written as --B, then a Content-Disposition line naming note,
                    // then a blank line, then hi, each ended by CRLF.
                    write(outputStream, TWO_HYPHENS + boundary + LINE_END);
                    write(outputStream, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                    write(outputStream, entry.getValue() + LINE_END);
                }
            }

            Map<String, DataPart> data = getByteData();
            if (data != null) {
                // File parts come after all text fields and add a filename and a Content-Type
                // header. Their raw bytes are written unchanged, followed by a CRLF that ends the
                // part.
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart dataPart = entry.getValue();
                    write(outputStream, TWO_HYPHENS + boundary + LINE_END);
                    write(outputStream, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + dataPart.getFileName() + "\"" + LINE_END);
                    write(outputStream, "Content-Type: " + dataPart.getMimeType() + LINE_END + LINE_END);
                    outputStream.write(dataPart.getContent());
                    write(outputStream, LINE_END);
                }
            }

            // The closing delimiter has two hyphens on both sides (--B--) and ends the body. It is
            // written even when there are no parts at all.
            write(outputStream, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            Log.e(TAG, "Failed to build multipart body", e);
        }
        return outputStream.toByteArray();
    }

    /**
     * The file parts, keyed by form field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed on undecoded, and its cache entry is built from its HTTP headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    private void write(ByteArrayOutputStream outputStream, String text) throws IOException {
        // Header lines and field text are encoded with the request's params encoding, the same
        // charset Volley uses for form parameters.
        outputStream.write(text.getBytes(getParamsEncoding()));
    }
}
