// Stand-in for Kale's CommonAdapter library (kale.adapter.item.AdapterItem): one row of a
// CommonRcvAdapter. The adapter inflates getLayoutResId(), then calls bindViews and setViews once
// per created view, and handleData each time the row is bound to a data item.
package kale.adapter.item;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

public interface AdapterItem<T> {

    /** Layout of the row, inflated by the adapter. */
    @LayoutRes
    int getLayoutResId();

    /** Called once with the inflated row, to look up its child views. */
    void bindViews(@NonNull View root);

    /** Called once after bindViews, to set up views that do not depend on the data. */
    void setViews();

    /** Called on every bind with the item shown and its position in the list. */
    void handleData(T t, int position);
}
