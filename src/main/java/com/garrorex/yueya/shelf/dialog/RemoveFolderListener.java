/*
 * Receives the choice made with RemoveFolderDialog's two buttons.
 */
package com.garrorex.yueya.shelf.dialog;

public interface RemoveFolderListener {

    void onRemoveFolderOnly();

    void onRemoveAll();
}
