/*
 * Carries out each shelf operation by building one Volley request for its endpoint and handing it
 * to XApplication's queue. Methods return at once, and results arrive later through the callback.
 * Each request gets a success listener and an error listener that wrap the same callback. Every
 * method except deleteFolder passes a Gson type for parsing the JSON reply; deleteFolder uses a
 * string request, so its callback receives the raw reply text.
 */
package com.garrorex.yueya.shelf.api;

import android.support.annotation.Nullable;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.BookListResult;
import com.garrorex.yueya.entity.book.Folder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implementation of the shelf books API.
 *
 */
public final class ShelfApiImpl implements ShelfApi {

    @Override
    public final void loadBooks(@Nullable String folderId, ResultCallback<BookListResult> callback) {
        // The type must match the request's generic result, here BookListResult, or the success
        // listener's cast fails.
        Type type = new BookPageTypeToken(this).getType();

        // folderId may be null; LoadBooksRequest then sends its parent's default body.
        final LoadBooksRequest req =
                new LoadBooksRequest(this, "http://app.shelf.example/app/v100/shelf/books.do",
                        type, new BookPageSuccessListener(this, callback),
                        new BookPageErrorListener(this, callback), folderId);

        XApplication.getInstance().addRequest(req);
    }
    @Override
    public final void removeBooks(List<String> books, ResultCallback<List<String>> callback) {
        Type type = new BookIdListTypeToken(this).getType();

        final RemoveBooksRequest req =
                new RemoveBooksRequest(this, "http://app.shelf.example/app/v100/shelf/book/remove.do",
                        type, new RemoveBooksSuccessListener(this, callback),
                        new RemoveBooksErrorListener(this, callback), books);

        XApplication.getInstance().addRequest(req);
    }
    @Override
    public final void createFolder(List<String> folderBooks, String folderName, ResultCallback<Folder> callback) {
        // Folder type here, and in renameFolder, because both replies describe the resulting
        // folder.
        Type type = new CreateFolderTypeToken(this).getType();

        final CreateFolderRequest req = new CreateFolderRequest(this,
                "http://app.shelf.example/app/v100/shelf/group/create.do",
                type, new CreateFolderSuccessListener(this, callback),
                new CreateFolderErrorListener(this, callback), folderBooks, folderName);

        XApplication.getInstance().addRequest(req);
    }
    @Override
    public final void deleteFolder(String folderId, boolean soft, ResultCallback<String> callback) {
        // No type token is needed: RemoveFolderRequest is a string request, so the callback gets
        // the reply text.
        final RemoveFolderRequest req = new RemoveFolderRequest(this,
                "http://app.shelf.example/app/v100/shelf/group/remove.do",
                new RemoveFolderSuccessListener(this, callback),
                new RemoveFolderErrorListener(this, callback), soft, folderId);

        XApplication.getInstance().addRequest(req);
    }
    @Override
    public final void renameFolder(String folderId, String folderName, ResultCallback<Folder> callback) {
        Type type = new RenameFolderTypeToken(this).getType();

        final RenameFolderRequest req = new RenameFolderRequest(this,
                "http://app.shelf.example/app/v100/shelf/group/rename.do",
                type, new RenameFolderSuccessListener(this, callback),
                new RenameFolderErrorListener(this, callback), folderId, folderName);

        XApplication.getInstance().addRequest(req);
    }
}
