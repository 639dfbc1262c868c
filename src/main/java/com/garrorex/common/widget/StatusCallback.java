/*
 * Callback pair marking the start and the end of an operation.
 */
package com.garrorex.common.widget;

public interface StatusCallback {

    void onStart();

    void onEnd();
}
