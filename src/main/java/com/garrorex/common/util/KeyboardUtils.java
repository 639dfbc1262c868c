/*
 * Stateless helpers: the keyboard calls share one null-guarded lookup of the input method service,
 * and the size helpers read a view's laid-out size or scale a fixed inset by display density.
 */
package com.garrorex.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and view size helpers.
 */
public final class KeyboardUtils {

    /**
     * Toggles the soft keyboard: shows it when hidden, hides it when shown.
     */
    public static void toggleKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethodManager(context);
        if (imm != null) {
            // HIDE_NOT_ALWAYS lets the toggle hide a keyboard unless it was shown with
            // SHOW_FORCED.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the soft keyboard shown for the window of the given view.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethodManager(context);
        if (imm != null && view != null) {
            // Flags 0 doesn't limit the hide to keyboards that were shown implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 0 until the view has been laid out.
     */
    public static int getViewWidth(View view) {
        return view.getWidth();
    }

    public static int getViewHeight(View view) {
        return view.getHeight();
    }

    /**
     * Horizontal list inset: 16dp in pixels for the current display density.
     */
    public static int getOffset() {
        // Uses the system metrics, so no Context is needed; at density 1.5 this gives 24 and at
        // 2.625 it gives 42, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * A null context yields null, which each caller treats as nothing to do.
     */
    private static InputMethodManager inputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
