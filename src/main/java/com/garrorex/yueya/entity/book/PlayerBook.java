/*
 * Persisted playback record for one voice, unique by voiceId, with book details, position and an
 * anchor User. save and update first persist the anchor when present, so the related row is
 * written before this one.
 */
package com.garrorex.yueya.entity.book;

import com.orm.SugarRecord;
import com.orm.annotation.Unique;
import com.garrorex.yueya.entity.user.User;

public class PlayerBook extends SugarRecord {
    @Unique
    public String voiceId;
    public String voiceUrl;
    public String cover;
    public String authorName;
    public String bookName;
    public String bookId;
    public int playPosition;
    public User anchor;


    @Override
    public long save() {
        if (anchor != null) {
            anchor.save();
        }
        return super.save();
    }

    @Override
    public long update() {
        if (anchor != null) {
            anchor.update();
        }
        return super.update();
    }

}
