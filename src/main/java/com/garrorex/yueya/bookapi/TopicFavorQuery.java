/*
 * Looks up the signed-in customer's favorite rows for a topic entity in the local database; a null
 * entity id or no activated account gives false or null.
 */
package com.garrorex.yueya.bookapi;

import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;

public final class TopicFavorQuery {

    public static boolean isTopicFavored(String entityId) {
        if (entityId == null | !XApplication.getInstance().hasActivatedAccount()) {
            return false;
        }
        return TopicFavor.count(TopicFavor.class, "customer_id = ? and entity_id = ?",
                new String[]{XApplication.getInstance().currentAccount.getCustomerId(), entityId}) > 0;
    }

    public static TopicFavor findTopicFavor(String entityId) {
        if (entityId == null | !XApplication.getInstance().hasActivatedAccount()) {
            return null;
        }
        String customerId = XApplication.getInstance().currentAccount.getCustomerId();
        // Count runs before find so that get(0) happens only when at least one row matches; with
        // several matches the first one found is returned.
        if (TopicFavor.count(TopicFavor.class, "customer_id = ? and entity_id = ?",
                new String[]{customerId, entityId}) > 0) {
            return TopicFavor.find(TopicFavor.class, "customer_id = ? and entity_id = ?",
                    customerId, entityId).get(0);
        } else {
            return null;
        }
    }

}
