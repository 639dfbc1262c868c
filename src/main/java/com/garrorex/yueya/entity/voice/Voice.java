/*
 * Holds one voice recording as a Sugar ORM record with its book id, duration, play count, play and
 * download URLs, anchor user and official flag, and carries it through a Parcel. Saving first
 * saves the anchor, whose own save updates any row with the same customerId, then the voice
 * itself. writeToParcel and the Parcel constructor share one field order, with the anchor nested
 * as a Parcelable.
 */
package com.garrorex.yueya.entity.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.annotation.Unique;
import com.garrorex.yueya.entity.user.User;

/**
 * Voice 声音实体
 */
public class Voice extends SugarRecord implements Parcelable {

    @Unique
    String voiceId;

    String bookId;

    long duration;

    int playCount;
    String voicePlayUrl;
    String voiceDownloadUrl;
    User anchor;

    /**
     * 是否为官方声音，1是
     */
    int official;

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getVoicePlayUrl() {
        return voicePlayUrl;
    }

    public String getVoiceDownloadUrl() {
        return voiceDownloadUrl;
    }

    public User getAnchor() {
        return anchor;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoicePlayUrl(String voicePlayUrl) {
        this.voicePlayUrl = voicePlayUrl;
    }

    public void setVoiceDownloadUrl(String voiceDownloadUrl) {
        this.voiceDownloadUrl = voiceDownloadUrl;
    }

    @Override
    public long save() {
        // The anchor row is written first, so saving the same voice again does not add a second
        // copy of its user.
        if (anchor != null) {
            anchor.save();
        }
        return super.save();
    }

    /**
     * 是否是官方声音
     *
     * @return 是为true，否为false
     */
    public boolean isOfficial() {
        // Only the value 1 counts as official; 0, 2 or any other value gives false.
        return official == 1;
    }

    public int getOfficial() {
        return official;
    }

    public Voice() {
    }

    public void setAnchor(User anchor) {
        this.anchor = anchor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voiceId);
        dest.writeString(bookId);
        dest.writeLong(duration);
        dest.writeInt(playCount);
        dest.writeString(voicePlayUrl);
        dest.writeString(voiceDownloadUrl);
        // writeParcelable records the class name before the fields, so a null anchor is written as
        // null and read back as null.
        dest.writeParcelable(anchor, flags);
        dest.writeInt(official);
    }

    public static final Creator<Voice> CREATOR = new VoiceCreator();

    protected Voice(Parcel in) {
        voiceId = in.readString();
        bookId = in.readString();
        duration = in.readLong();
        playCount = in.readInt();
        voicePlayUrl = in.readString();
        voiceDownloadUrl = in.readString();
        // User's class loader lets the Parcel resolve the recorded User class; this read must stay
        // in the same position as the write.
        anchor = in.readParcelable(User.class.getClassLoader());
        official = in.readInt();
    }
}
