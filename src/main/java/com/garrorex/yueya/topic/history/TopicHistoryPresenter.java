/*
 * Holds the current history page and asks TopicHistoryRepository for it; HistoryLoadCallback
 * writes each result to the view and moves page forward. topicService is used directly by the
 * activity for favor changes. setCallback does nothing, so results go only to the view given at
 * construction.
 */
package com.garrorex.yueya.topic.history;

import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.topic.TopicFavorRepository;
import com.garrorex.yueya.topic.TopicFavorRepositoryImpl;

/**
 * 历史岛的业务操作
 *
 */
public final class TopicHistoryPresenter implements com.base.data.loader.ClassBookLoader<Topic> {

    /**
     * Set to null by the activity's onDestroy; every history callback checks it before use.
     */
    TopicHistoryView view;

    private TopicHistoryApi loader;

    TopicFavorRepository topicService;

    /**
     * Zero-based; callers set it to 0 before a reload, and HistoryLoadCallback sets it after each
     * non-empty page.
     */
    int page;

    public TopicHistoryPresenter(TopicHistoryView view) {
        this.view = view;
        this.loader = new TopicHistoryRepository();
        this.topicService = new TopicFavorRepositoryImpl();
    }

    @Override
    public void reset() {
        this.page = 0;
    }

    @Override
    public void setCallback(com.base.data.loader.PageCallback<Topic> item) {

    }

    @Override
    public void loadNextPage() {
        // Sends the current page without changing it, so calling again before a result arrives
        // asks for the same page.
        loader.loadPage(page, new HistoryLoadCallback(this));
    }

}
