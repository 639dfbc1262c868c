/*
 * Dialog fragment that asks for a folder name and hands it to a FolderNameListener. After the view
 * is created the name field takes focus, and a keyboard request is posted 100 ms later through
 * ShowKeyboardRunnable. The OK button rejects names that hasInvalidXmlChar flags, and cancel never
 * calls the listener.
 */
package com.garrorex.yueya.shelf.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.InjectableFragment;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Dialog for user to enter group name.
 *
 */
@ContentView(R.layout.dialog_creategroup)
public final class CreateFolderDialog extends InjectableFragment {

    @ViewInject(R.id.foldername_edit)
    EditText nameEdit;

    public FolderNameListener listener;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameEdit.setFocusable(true);
        nameEdit.requestFocus();
        boolean keyboard = nameEdit.isFocused();
        // The focus state is captured now; if requestFocus failed, the runnable hides the keyboard
        // instead of showing it.
        new Handler().postDelayed(new ShowKeyboardRunnable(this, keyboard), 100);
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    @Event({R.id.okButton, R.id.cancleBtn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.okButton :
                // When hasInvalidXmlChar returns true, a no-emoji toast is shown. The name is then
                // not passed on and the dialog stays open.
                if (StringUtils.hasInvalidXmlChar(nameEdit.getText().toString())) {
                    ToastUtils.show(getActivity(), R.string.no_emoji);
                } else {
                    // Only a non-empty name hides the keyboard and dismisses the dialog. The
                    // listener is still called with an empty name while the dialog stays open, so
                    // it must reject empty input itself.
                    if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                        KeyboardUtils.hideKeyboard(getActivity(), nameEdit);
                        dismiss();
                    }
                    if (listener != null) {
                        listener.onNameEntered(nameEdit.getText().toString());
                    }
                }
                break;
            case R.id.cancleBtn :
                if (listener != null) {
                    KeyboardUtils.hideKeyboard(getActivity(), nameEdit);
                    dismiss();
                }
                break;
        }
    }
}
