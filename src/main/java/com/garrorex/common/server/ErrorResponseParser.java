/*
 * Turns a Volley error into an ErrorResponse and never returns null.
 */
package com.garrorex.common.server;

import com.android.volley.VolleyError;
import com.garrorex.yueya.XApplication;

public final class ErrorResponseParser {

    public static ErrorResponse parse(VolleyError volleyError) {
        ErrorResponse error;
        if (volleyError.networkResponse != null) {
            // Decodes the body with the platform default charset before Gson parses it.
            String data = new String(volleyError.networkResponse.data);
            try {
                error = XApplication.getInstance().gson.fromJson(data, ErrorResponse.class);
            } catch (Exception e) {
                error = null;
            }
        } else {
            error = null;
        }

        if (error == null) {
            error = new ErrorResponse();
            // -1 marks no response or an unparseable body, and errorOfCode maps it to UNKNOW with
            // no sign-in side effects.
            error.code = -1;
        }

        return error;
    }
}
