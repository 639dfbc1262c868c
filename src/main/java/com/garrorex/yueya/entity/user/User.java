/*
 * Stores a user's profile and counters as a Sugar ORM record and lets it travel in a Parcel. The
 * Parcel constructor and writeToParcel must keep the same seven fields in the same order, and the
 * record id is not among them. save replaces the usual insert with an upsert keyed on customerId,
 * so one customer keeps one row.
 */
package com.garrorex.yueya.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.annotation.Unique;

/**
 * 用户信息
 */
public class User extends SugarRecord implements Parcelable {

    String nickName;

    @Unique
    String customerId;

    String avatarUrl;

    long createTime;

    int credit;

    int voiceCount;
    int favorTopicCount;

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCredit() {
        return credit;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public int getFavorTopicCount() {
        return favorTopicCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFavorTopicCount(int favorTopicCount) {
        this.favorTopicCount = favorTopicCount;
    }

    public void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected User(Parcel in) {
        nickName = in.readString();
        customerId = in.readString();
        avatarUrl = in.readString();
        createTime = in.readLong();
        credit = in.readInt();
        voiceCount = in.readInt();
        favorTopicCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(customerId);
        dest.writeString(avatarUrl);
        dest.writeLong(createTime);
        dest.writeInt(credit);
        dest.writeInt(voiceCount);
        dest.writeInt(favorTopicCount);
    }

    /**
     * Android looks up this exact public static field name to rebuild User objects from a Parcel.
     */
    public static final Creator<User> CREATOR = new UserCreator();

    public User() {
    }

    /**
     * 存储用户信息，一个用户只能存一条
     */
    @Override
    public long save() {
        long id;
        // Sugar maps the customerId field to the customer_id column. Example: if customer c1
        // already sits in row 7, this user takes id 7 and update rewrites row 7 instead of
        // inserting a second row; otherwise a plain insert runs.
        long count = count(getClass(), "customer_id = ?", new String[]{this.customerId});
        if (count > 0) {
            User dbUser = find(getClass(), "customer_id = ?", this.customerId).get(0);
            id = dbUser.getId();
            this.setId(id);
            id = super.update();
        } else {
            id = super.save();
        }
        return id;
    }
}
