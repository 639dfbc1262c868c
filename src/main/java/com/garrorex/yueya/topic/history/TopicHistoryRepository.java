/*
 * Builds a Volley request for one history page and queues it on the application's request queue.
 * Success and failure both reach the given callback through the history listeners.
 */
package com.garrorex.yueya.topic.history;

import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicListResult;

import java.lang.reflect.Type;

public final class TopicHistoryRepository implements TopicHistoryApi {

    /**
     * Sent as capacity in every request body by TopicHistoryRequest.
     */
    int pageSize = 20;

    @Override
    public void loadPage(int page,com.baselib.android.callback.ResultCallback<TopicListResult> callback){
        // The token gives the TopicListResult type that the response is parsed into.
        Type type=new HistoryTypeToken(this).getType();
        TopicHistoryRequest request=new TopicHistoryRequest(
                this,
                "http://app.reading.example/yueya/v100/topic/history.do",
                type,
                new HistorySuccessListener(this,callback),
                new HistoryErrorListener(this,callback),
                page
        );
        // Queuing returns at once; the callback fires later from the listeners.
        XApplication.getInstance().addRequest(request);
    }

}
