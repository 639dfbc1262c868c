/*
 * Folder stored through the BaseBook table. getBookId and getBookName return the folder's own id
 * and name. save and update both copy folderId into the inherited unique bookId before delegating,
 * so that column always holds the folder id when written. books is opaque text kept as is. The
 * Parcel form appends folderId, folderName and books after BaseBook's fields.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.annotation.Unique;

public class Folder extends BaseBook {

    String books;

    /**
     * Declared unique like the inherited bookId; the two always match after save or update.
     */
    @Unique
    String folderId;
    String folderName;

    @Override
    public String getBookId() {
        return this.folderId;
    }

    @Override
    public String getBookName() {
        return this.folderName;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public String getBooks() {
        return books;
    }

    @Override
    public long save() {
        // Must run before super.save(), which also refreshes rawCover and writes the row.
        bookId = folderId;
        return super.save();
    }

    @Override
    public long update() {
        bookId = folderId;
        return super.update();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.folderId);
        dest.writeString(this.folderName);
        dest.writeString(this.books);

    }

    public Folder() {
    }

    /**
     * Reads the three folder fields after BaseBook's, in the same order writeToParcel wrote them.
     */
    protected Folder(Parcel in) {
        super(in);
        this.folderId = in.readString();
        this.folderName = in.readString();
        this.books = in.readString();
    }

    public static final Parcelable.Creator<Folder> CREATOR = new FolderCreator();
}
