/*
 * Loads today's topics by queuing a JSON GET request on the application's request queue. The
 * success and error listeners turn the request result into the given callback's onSuccess or
 * onError.
 */
package com.garrorex.yueya.topic.today;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.Topic;

import java.lang.reflect.Type;
import java.util.List;

public final class TopicTodayRemoteSource implements TopicTodaySource {

    @Override
    public void loadTopics(ResultCallback<List<Topic>> callback) {
        // The token subclass supplies the full generic List<Topic> type, which the request needs
        // to parse the response.
        Type type = new TopicListTypeToken(this).getType();
        JsonRequest<List<Topic>> request = new JsonRequest<>("http://api.reading.example/yueya/v100/topic/today.do",
                true,
                type,
                new TopicListSuccessListener(this, callback),
                new TopicListErrorListener(this, callback));
        // The request is only queued here, and the callback is called later from the listeners.
        XApplication.getInstance().addRequest(request);
    }
}
