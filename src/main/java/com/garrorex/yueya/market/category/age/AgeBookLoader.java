/*
 * Pages through books for one age range. loadNextPage queues a request for nextPage on the
 * application. Its success and error listeners share this loader's package fields: they clear
 * loading, move nextPage on, and report through listener. setCallback has to run before any reply
 * arrives, because both listeners call listener directly.
 */
package com.garrorex.yueya.market.category.age;

import com.base.data.loader.ClassBookLoader;
import com.base.data.loader.PageCallback;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;

import java.lang.reflect.Type;

public final class AgeBookLoader implements ClassBookLoader<Book> {

    int loadedPage = 0;
    int ageStart;
    int ageEnd;

    /**
     * True while a page request is out. Further loadNextPage calls do nothing until a listener
     * clears it.
     */
    boolean loading;
    private static final Type pageType = new PageBookTypeToken().getType();
    int nextPage;

    PageCallback<Book> listener;


    public AgeBookLoader(final int ageStart, final int ageEnd) {
        this.ageStart = ageStart;
        this.ageEnd = ageEnd;
        nextPage = loadedPage;
    }

    @Override
    public void reset() {
        // Paging restarts at the first page; loading keeps its value.
        nextPage = loadedPage = 0;
    }

    @Override
    public void loadNextPage() {
        if (!loading) {
            loading = true;
            // The page number is fixed here, so each listener reports the page it was created for,
            // whatever nextPage holds by the time the reply comes.
            int requestPage = nextPage;
            JsonRequest<?> request = new AgeBookRequest(this, "http://app.example/reader/v100/market/age/books.do", pageType, new AgeBookSuccessListener(this, requestPage), new AgeBookErrorListener(this, requestPage), requestPage);
            XApplication.getInstance().addRequest(request);
        }
    }

    @Override
    public void setCallback(final PageCallback<Book> listener) {
        this.listener = listener;
    }
}
