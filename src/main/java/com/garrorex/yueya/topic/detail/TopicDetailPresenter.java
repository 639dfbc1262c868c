/*
 * Holds the view and the repository, which the activity and TopicDetailCallback use directly; the
 * activity nulls the view in onDestroy.
 */
package com.garrorex.yueya.topic.detail;

public final class TopicDetailPresenter {
    TopicDetailView view;
    TopicDetailRepository repository;

    public TopicDetailPresenter(TopicDetailView topicDetailView) {
        this.view = topicDetailView;

        repository = new TopicDetailRepositoryImpl();
    }

}
