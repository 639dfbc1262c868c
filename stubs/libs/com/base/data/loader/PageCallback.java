// Stand-in for the maker's own data library (not served anywhere):
// receives the pages a ClassBookLoader loads.
package com.base.data.loader;

import java.util.ArrayList;

public interface PageCallback<T> {
    /** One page of items, with the number of that page. */
    void onPageLoaded(ArrayList<T> items, int page);

    /** There is no page after the last one delivered. */
    void onNoMore();

    /** Loading a page failed with this error code. */
    void onPageFailed(int errorCode, int page);
}
