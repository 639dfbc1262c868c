/*
 * Full book record layered on BaseBook: author, age range, counts, publisher, voices, abstract and
 * tags. Tags are persisted as the JSON array text tagsText; the ORM-ignored tags list is parsed
 * from it lazily on first access and cached. The Parcel form appends these fields after
 * BaseBook's, and the reading constructor must mirror that order field by field.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.orm.annotation.Ignore;
import com.garrorex.yueya.entity.voice.Voice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Book extends BaseBook {
    /**
     * Defaults to "0" when no folder has been assigned.
     */
    String folderId = "0";
    String author;
    String promotion;
    int voiceCount;
    int ageStart;
    int ageEnd;
    int playCount;
    String publishing;
    ArrayList<Voice> voices;
    /**
     * The JSON key is "abstract", which is a Java keyword, so Gson maps it onto this field under a
     * different name.
     */
    @SerializedName("abstract")
    String abstractText;
    @Ignore
    private ArrayList<String> tags;
    private String tagsText;
    @Ignore
    Voice primaryVoice;

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }


    public Voice getPrimaryVoice() {
        return primaryVoice;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public int getAgeStart() {
        return ageStart;
    }

    public int getAgeEnd() {
        return ageEnd;
    }

    public String getAuthor() {
        return author;
    }

    public String getPromotion() {
        return promotion;
    }

    /**
     * Parses tagsText once and caches the result, so later changes to tagsText are not seen. For
     * example, ["a","b"] gives [a, b]. A null tagsText gives an empty list. Malformed JSON prints
     * the stack trace and keeps whatever elements were added before the failure.
     */
    public ArrayList<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
            if (tagsText != null) {
                try {
                    JSONArray jsonArray = new JSONArray(tagsText);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tags.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return tags;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getPublishing() {
        return publishing;
    }

    public ArrayList<Voice> getVoices() {
        return voices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.folderId);
        dest.writeString(this.author);
        dest.writeString(this.promotion);
        dest.writeInt(this.voiceCount);
        dest.writeInt(this.ageStart);
        dest.writeInt(this.ageEnd);
        dest.writeInt(this.playCount);
        dest.writeString(this.publishing);
        // A null voices list is written as a marker, and createTypedArrayList turns it back into
        // null.
        dest.writeTypedList(voices);
        dest.writeString(this.abstractText);
        // If getTags was never called, tags is null here and stays null after reading; getTags
        // then reparses it from tagsText.
        dest.writeStringList(this.tags);
        dest.writeString(this.tagsText);
    }

    public Book() {
    }


    protected Book(Parcel in) {
        super(in);
        this.folderId = in.readString();
        this.author = in.readString();
        this.promotion = in.readString();
        this.voiceCount = in.readInt();
        this.ageStart = in.readInt();
        this.ageEnd = in.readInt();
        this.playCount = in.readInt();
        this.publishing = in.readString();
        // Voice.CREATOR must read exactly what Voice writes in writeTypedList.
        this.voices = in.createTypedArrayList(Voice.CREATOR);
        this.abstractText = in.readString();
        this.tags = in.createStringArrayList();
        this.tagsText = in.readString();
    }

    public static final Parcelable.Creator<Book> CREATOR = new BookCreator();
}
