/*
 * Gson target for error bodies; absent fields stay 0 or null.
 */
package com.garrorex.common.server;

import android.support.annotation.Keep;

@Keep
public class ErrorResponse {

    public int code;

    public String message;
}
