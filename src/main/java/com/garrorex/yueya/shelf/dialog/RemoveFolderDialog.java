/*
 * Dialog fragment that offers two ways to remove a folder. Each button maps to one
 * RemoveFolderListener method, and a click does nothing while no listener is set. The dialog does
 * not dismiss itself, so whoever handles the choice must close it.
 */
package com.garrorex.yueya.shelf.dialog;

import android.os.Bundle;
import android.view.View;

import com.garrorex.common.base.InjectableFragment;
import com.garrorex.yueya.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.dialog_remove_folder)
public final class RemoveFolderDialog extends InjectableFragment {

    public RemoveFolderListener listener;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Event({R.id.remove_all, R.id.remove_folder_only})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove_all:
                if (listener != null) {
                    listener.onRemoveAll();
                }
                break;
            case R.id.remove_folder_only:
                if (listener != null) {
                    listener.onRemoveFolderOnly();
                }
                break;
        }
    }
}
