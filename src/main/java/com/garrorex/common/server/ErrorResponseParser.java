package com.garrorex.common.server;

import com.a.a.aa;
import com.google.gson.a.ah;
import com.garrorex.yueya.XApplication;

public final class ErrorResponseParser {

    /**
     * Never returns null. A missing network response, a parse exception or a null parse result all
     * give code -1 with a null message.
     */
    public static ErrorResponse parse(aa volleyError) {
        ErrorResponse error;
        if (volleyError.networkResponse != null) {
            String data = new String(volleyError.networkResponse.b);
            try {
                error = ah.a(ErrorResponse.class).cast(
                        XApplication.getInstance().gson.a(data, ErrorResponse.class));
            } catch (Exception e) {
                error = null;
            }
        } else {
            error = null;
        }

        if (error == null) {
            error = new ErrorResponse();
            error.code = -1;
        }

        return error;
    }
}
