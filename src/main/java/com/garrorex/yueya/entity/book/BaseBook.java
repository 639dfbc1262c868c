/*
 * Book entity whose cover arrives as a Gson JsonElement, which the ORM skips, and is persisted as
 * the string rawCover. getCover resolves the text from either source. save copies a usable cover
 * into rawCover before the row is written. The Parcel carries the resolved cover string, and the
 * reading constructor puts it back into rawCover, so after a round trip cover is null and rawCover
 * supplies the value.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;

import com.google.gson.JsonNull;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.orm.annotation.Ignore;
import com.orm.annotation.Unique;
import com.garrorex.yueya.entity.Customer;

public class BaseBook extends Customer {
    @Unique
    String bookId;
    String bookName;

    @Ignore
    JsonElement cover;
    /**
     * Stored cover text; an array cover is kept as its JSON text, for example ["a","b"].
     */
    String rawCover;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    /**
     * rawCover wins. Otherwise a JsonArray cover gives toString(), a JsonNull or null cover gives null,
     * and anything else gives getAsString().
     */
    public String getCover() {
        return (rawCover != null) ? (rawCover) : ((cover instanceof JsonArray) ? (cover.toString()) : ((cover instanceof JsonNull) || (cover == null) ? null : cover.getAsString()));
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setRawCover(String cover) {
        this.rawCover = cover;
    }

    /**
     * Refreshes rawCover from cover before saving. A JsonNull or null cover leaves the earlier
     * rawCover in place.
     */
    @Override
    public long save() {
        if (cover instanceof JsonArray) {
            rawCover = cover.toString();
        } else if (!(cover instanceof JsonNull) && cover != null) {
            rawCover = cover.getAsString();
        }

        return super.save();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // customerId goes first, so every constructor in the chain must read the fields in this
        // exact order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.bookId);
        dest.writeString(this.bookName);
        // A JsonElement cover is written as plain text here, and the Parcel constructor reads it
        // back into rawCover.
        dest.writeString(this.getCover());
    }

    public BaseBook() {
    }

    protected BaseBook(Parcel in) {
        super(in);
        this.bookId = in.readString();
        this.bookName = in.readString();
        this.rawCover = in.readString();
    }

}
