// Stand-in for the maker's own data library (not served anywhere):
// a source that hands out a list page by page. Each
// implementation keeps its own page number (and page capacity) and sends its own request.
package com.base.data.loader;

public interface ClassBookLoader<T> {
    /** Starts paging again from the first page. */
    void reset();

    /** Where the pages (or the failure) are reported. */
    void setCallback(PageCallback<T> callback);

    /** Requests the next page; the result goes to the callback. */
    void loadNextPage();
}
