/*
 * Pages through the books of one subject and also fetches the list of all subjects. loadNextPage
 * queues a request for nextPage. The success listener clears loading and advances nextPage; the
 * error listener clears loading and reports failure. Both listeners call the PageCallback from
 * setCallback, which must be set before any reply arrives. loadCategories is static: it queues a
 * request for the subject list and routes the result or error code to the given ResultCallback.
 */
package com.garrorex.yueya.market.category.subject;

import com.baselib.android.callback.ResultCallback;
import com.base.data.loader.ClassBookLoader;
import com.base.data.loader.PageCallback;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class SubjectBookLoader implements ClassBookLoader<Book> {
    String subjectId;
    int startPage = 0;

    /**
     * Set while a page request is in flight; both page listeners clear it, so only one page
     * request is out at a time.
     */
    boolean loading;
    private static final Type pageType = new PageBookTypeToken().getType();
    int nextPage;
    PageCallback<Book> listener;

    public SubjectBookLoader(final String subjectId) {
        this.subjectId = subjectId;
        nextPage = startPage;
    }

    @Override
    public void reset() {
        // Paging restarts at the first page; loading keeps its value.
        nextPage = this.startPage = 0;
    }

    @Override
    public void loadNextPage() {
        if (!loading) {
            loading = true;
            // Only the success listener receives this number; the error listener reads nextPage
            // from the loader instead.
            int requestPage = nextPage;
            JsonRequest<?> request = new SubjectBookRequest(this, "http://app.example/reader/v100/market/subject/books.do", pageType, new SubjectBookSuccessListener(this, requestPage), new SubjectBookErrorListener(this), requestPage);
            XApplication.getInstance().addRequest(request);
        }
    }

    @Override
    public void setCallback(PageCallback<Book> listener) {
        this.listener = listener;
    }

    /**
     * Needs no loader instance. The list listeners pass the parsed subjects, or the parsed error
     * code, to listener.
     */
    public static void loadCategories(ResultCallback<ArrayList<Subject>> listener) {
        final Type categoryType = new SubjectListTypeToken().getType();
        JsonRequest<?> request = new JsonRequest<ArrayList<Subject>>("http://app.example/reader/v100/market/subject/all.do",
                false, categoryType, new SubjectListSuccessListener(listener), new SubjectListErrorListener(listener));
        XApplication.getInstance().addRequest(request);
    }
}
