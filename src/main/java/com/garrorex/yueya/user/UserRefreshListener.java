/*
 * Implemented by views that redraw after the stored account changes, such as UserFragment.
 */
package com.garrorex.yueya.user;

public interface UserRefreshListener {
    void refresh();
}
