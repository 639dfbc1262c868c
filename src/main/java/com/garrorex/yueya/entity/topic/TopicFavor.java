/*
 * Customer-owned favorite, unique by favorId, that points to a Topic through entityId. getEntity
 * loads the stored topic on demand and caches it. save writes the embedded topic before this
 * record.
 */
package com.garrorex.yueya.entity.topic;

import com.orm.annotation.Unique;
import com.garrorex.yueya.entity.Customer;

import java.util.List;

public class TopicFavor extends Customer {
    @Unique
    String favorId;
    String entityId;
    int favorType;
    long favorTime;
    Topic entity;

    public String getFavorId() {
        return favorId;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getFavorType() {
        return favorType;
    }

    public long getFavorTime() {
        return favorTime;
    }

    public Topic getEntity() {
        if (entity == null) {
            // Only the first match is used; if none is found, entity stays null and the next call
            // queries again.
            List<Topic> topics = Topic.find(Topic.class, "topic_id = ?", entityId);
            entity = topics.size() > 0 ? topics.get(0) : null;
        }
        return entity;
    }


    @Override
    public long save() {
        if (entity != null) {
            entity.save();
        }
        return super.save();
    }
}
