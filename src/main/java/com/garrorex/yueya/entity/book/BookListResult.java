package com.garrorex.yueya.entity.book;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of a folder list and a book list, exposed only through getters; either list
 * is null if never filled.
 */
public final class BookListResult implements Serializable {
    public final List<Folder> getFolders() {
        return folders;
    }

    public final List<Book> getBooks() {
        return books;
    }

    private List<Folder> folders;
    private List<Book> books;
}
