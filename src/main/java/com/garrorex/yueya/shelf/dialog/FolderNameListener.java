/*
 * Receives the name typed in CreateFolderDialog; it may be empty.
 */
package com.garrorex.yueya.shelf.dialog;

public interface FolderNameListener {

    void onNameEntered(String name);
}
