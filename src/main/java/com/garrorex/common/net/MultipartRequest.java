/*
 * Uploads one local file as a multipart/form-data POST, reusing StringRequest's login headers and
 * its unwrapping of the server envelope. The constructor picks a random boundary and fixes the
 * retry policy. getHeaders swaps the JSON content type for the multipart one with that boundary.
 * getBody assembles the part header, the file bytes and the closing boundary. Since getBody never
 * returns null, StringRequest.getPostBody makes Volley send it as a POST.
 */
package com.garrorex.common.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Random;

/**
 * Multipart request that uploads one image file
 */
public final class MultipartRequest extends com.garrorex.common.net.StringRequest {

    private static final byte[] crlf = "\r\n".getBytes();
    private static final byte[] binaryHeader = "Content-Transfer-Encoding: binary\r\n".getBytes();
    private static final char[] boundaryChars =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private final String boundary;
    private final byte[] boundaryLine;
    private final byte[] closingBoundary;
    private String name;
    private String filePath;

    public MultipartRequest(String url, String name, String path, Listener<String> listener,
                            ErrorListener errorListener) {
        // Login is always required for uploads.
        super(url, true, listener, errorListener);
        this.name = name;
        this.filePath = path;
        // A 600000 ms (ten minute) socket timeout and zero retries, so a slow upload is not cut
        // short or sent twice.
        setRetryPolicy(new DefaultRetryPolicy(
                600000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        StringBuilder buf = new StringBuilder();
        Random rand = new Random();
        // 30 characters drawn from a 64-character alphabet, so the boundary is unlikely to occur
        // inside the file bytes.
        for (int i = 0; i < 30; i++) {
            buf.append(boundaryChars[rand.nextInt(boundaryChars.length)]);
        }
        boundary = buf.toString();
        boundaryLine = ("--" + boundary + "\r\n").getBytes();
        closingBoundary = ("--" + boundary + "--\r\n").getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Works because StringRequest builds a fresh mutable map; the put replaces its
        // application/json Content-Type.
        Map<String, String> headers = super.getHeaders();
        String contentTypeValue = "multipart/form-data; boundary=" + boundary;
        headers.put("Content-Type", contentTypeValue);
        return headers;
    }

    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            bos.write(buildFilePart(name, "image.jpg", "image/jpeg"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // When the file cannot be opened, the body still carries the part header and closing
        // boundary, with no file bytes.
        if (is != null) {
            try {
                byte[] tmp = new byte[4096];
                int l;
                while ((l = is.read(tmp)) != -1) {
                    // Cancellation is checked around each 4096-byte chunk; the resulting
                    // IOException is caught below, so the closing boundary is still written.
                    if (isCanceled()) throw new IOException("canceled in writing entity");
                    bos.write(tmp, 0, l);
                    if (isCanceled()) throw new IOException("canceled in writing entity");
                }
                // The CRLF ends the file data so the closing boundary starts on its own line.
                bos.write(crlf);
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            bos.write(closingBoundary);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bos.toByteArray();
    }

    /**
     * For field avatar this yields the boundary line, Content-Disposition: form-data;
     * name="avatar"; filename="image.jpg", Content-Type: image/jpeg, the binary transfer header
     * and a blank line, each ended by CRLF.
     */
    private byte[] buildFilePart(String fieldName, String fileName, String type) {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        try {
            ostream.write(boundaryLine);
            ostream.write(("Content-Disposition: form-data; name=\"" + fieldName +
                    "\"; filename=\"" + fileName + "\"\r\n").getBytes());
            ostream.write(("Content-Type: " + type + "\r\n").getBytes());
            ostream.write(binaryHeader);
            ostream.write(crlf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ostream.toByteArray();
    }
}
