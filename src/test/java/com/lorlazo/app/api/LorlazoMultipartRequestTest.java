/*
 * Builds a multipart request with one text field and one file. It rebuilds the expected body from
 * the boundary in the content type, compares it byte for byte with the real body, and checks the
 * bearer header built from the token argument.
 */
package com.lorlazo.app.api;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LorlazoMultipartRequestTest {

    @Test
    public void bodyHoldsEachFieldAndTheFileBytesBetweenTheAnnouncedBoundaries() throws Exception {
        // The bytes include CR, LF, two dashes, a zero and values above 0x7F, so the body must
        // carry the file raw, not re-encoded as text.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, '\r', '\n', '-', '-', 0, (byte) 0x80};
        LorlazoMultipartRequest request = new LorlazoMultipartRequest(Request.Method.POST, "http://127.0.0.1/", "token",
                response -> { }, error -> { }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("signed_by", "Pat Park");
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                return Collections.singletonMap("signature", new DataPart("signature.jpg", image, "image/jpeg"));
            }
        };

        // The content type ends in "boundary=X". Each part opens with "--X", and the closing line
        // adds a trailing "--".
        String boundary = "--" + request.getBodyContentType().split("boundary=")[1];
        // ISO_8859_1 maps every byte to exactly one character, so comparing the strings compares
        // the bytes, including 0x80.
        assertEquals(boundary + "\r\nContent-Disposition: form-data; name=\"signed_by\"\r\n\r\nPat Park\r\n"
                        + boundary + "\r\nContent-Disposition: form-data; name=\"signature\"; filename=\"signature.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n" + new String(image, StandardCharsets.ISO_8859_1) + "\r\n"
                        + boundary + "--\r\n",
                new String(request.getBody(), StandardCharsets.ISO_8859_1));
        assertEquals("Bearer token", request.getHeaders().get("Authorization"));
    }
}
