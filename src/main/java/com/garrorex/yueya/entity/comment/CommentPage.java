/*
 * Serializable page of comments with count, total and page number; all fields are read-only
 * through getters, and comments is null if absent.
 */
package com.garrorex.yueya.entity.comment;

import java.io.Serializable;
import java.util.ArrayList;

public final class CommentPage implements Serializable{
    public final int getCount() {
        return count;
    }

    public final int getTotal() {
        return total;
    }

    public final int getPage() {
        return page;
    }

    public final ArrayList<Comment> getComments() {
        return comments;
    }

    int count;
    int total;
    int page;
    ArrayList<Comment> comments;
}
