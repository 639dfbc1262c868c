/*
 * Topic record persisted by Sugar ORM with a unique topicId, which also travels as a Parcelable.
 * The Parcel form carries only the seven scalar fields, in a fixed order that the reading
 * constructor mirrors, so the books list is always null on an unparcelled copy. toString prints
 * books but leaves out iconUrl. favorCount is the only field with a setter, so it can be updated
 * locally after loading.
 */
package com.garrorex.yueya.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.annotation.Unique;
import com.garrorex.yueya.entity.book.Book;

import java.util.List;

public class Topic extends SugarRecord implements Parcelable {
    @Unique
    String topicId;
    long topicDate;
    String topicName;
    int favorCount;
    int viewCount;
    String description;
    String iconUrl;

    public String getDescription() {
        return description;
    }

    public String getTopicId() {
        return topicId;
    }

    public long getTopicDate() {
        return topicDate;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public List<Book> getBooks() {
        return books;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Not written to the Parcel, so a copy rebuilt from one has this field null.
     */
    List<Book> books;

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    @Override
    public String toString() {
        return "Topic{" +
                "topicId='" + topicId + '\'' +
                ", topicDate=" + topicDate +
                ", topicName='" + topicName + '\'' +
                ", favorCount=" + favorCount +
                ", viewCount=" + viewCount +
                ", description='" + description + '\'' +
                ", books=" + books +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeLong(this.topicDate);
        dest.writeString(this.topicName);
        dest.writeInt(this.favorCount);
        dest.writeInt(this.viewCount);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
    }

    /**
     * Reads the same seven fields in the order writeToParcel wrote them; adding a field means
     * changing both methods together.
     */
    public Topic(Parcel in) {
        this.topicId = in.readString();
        this.topicDate = in.readLong();
        this.topicName = in.readString();
        this.favorCount = in.readInt();
        this.viewCount = in.readInt();
        this.description = in.readString();
        this.iconUrl = in.readString();
    }

    public Topic() {
    }

    public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();
}
