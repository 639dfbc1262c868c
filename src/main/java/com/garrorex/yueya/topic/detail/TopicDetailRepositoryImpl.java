/*
 * Loads one topic's detail by building a request for the topic id and queuing it on the
 * application; the caller's callback hears the outcome.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicDetail;

import java.lang.reflect.Type;

public final class TopicDetailRepositoryImpl implements TopicDetailRepository {

    @Override
    public void loadTopicDetail(String topicId, com.baselib.android.callback.ResultCallback<TopicDetail> callback) {
        // The TypeToken subclass gives TopicDetail as the response type.
        Type type=new TopicDetailTypeToken(this).getType();
        // Both listeners wrap the same callback, one for the parsed result and one for errors.
        TopicDetailRequest request=new TopicDetailRequest(this,"http://app.reading.example/yueya/v100/topic/detail.do",type,new TopicDetailSuccessListener(this,callback),new TopicDetailErrorListener(this,callback),topicId);
        // Queued only. The result arrives later through the success or error listener.
        XApplication.getInstance().addRequest(request);
    }
}
