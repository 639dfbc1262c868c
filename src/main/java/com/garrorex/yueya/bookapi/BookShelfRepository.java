/*
 * Static helpers for a reader's shelf: local database reads and writes of books and folders for
 * the signed-in customer, and network requests that add books to the shelf, fetch a book's detail
 * and report voice plays. Each folder keeps its covers as a JSON array string, and moving a book
 * keeps that array in step by dropping the book's cover from the old folder and appending it to
 * the new one. Requests go onto the application's request queue and answer through ResultCallback.
 */
package com.garrorex.yueya.bookapi;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.Customer;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.Folder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class BookShelfRepository {

    public static void moveBookToFolder(Book book, String folderId, boolean addCover) {
        if (book == null | folderId == null | !XApplication.getInstance().hasActivatedAccount()) {
            return;
        }
        // Folder id "0" is the root, the value listRootBooks queries, so only a book already in a
        // folder has a cover to remove. This must run before setFolderId, since
        // removeBookFromFolder finds the folder by the book's current id.
        if (!book.getFolderId().equals("0")) {
            removeBookFromFolder(book);
        }
        book.setFolderId(folderId);
        book.update();
        if (addCover) {
            // Example: appending cover "b.jpg" turns ["a.jpg"] into ["a.jpg","b.jpg"]; with no
            // matching local Folder row the book still moves but no cover is written.
            if (book != null && Folder.count(Folder.class, "folder_id = ?", new String[]{book.getFolderId()}) > 0) {
                Folder folder = Folder.find(Folder.class, "folder_id = ?", book.getFolderId()).get(0);
                String coverString = folder.getCover();
                try {
                    JSONArray jsonArray;
                    if (!TextUtils.isEmpty(coverString)) {
                        jsonArray = new JSONArray(coverString);
                    } else {
                        jsonArray = new JSONArray();
                    }
                    jsonArray.put(book.getCover());
                    folder.setRawCover(jsonArray.toString());
                    folder.save();
                } catch (JSONException e) {
                    // Unreadable cover JSON leaves the folder as it was, though the book has
                    // already been moved and updated.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A database error on one id is swallowed and the loop goes on with the next.
     */
    public static void moveBooksToFolder(List<String> bookIds, String folderId, boolean addCover) {
        if (bookIds == null | folderId == null | !XApplication.getInstance().hasActivatedAccount()) {
            return;
        }
        for (String bookId: bookIds) {
            try {
                // An id with no local row (a book only known on the server) is skipped.
                List<Book> found = Book.find(Book.class, "book_id = ?", bookId);
                moveBookToFolder(found.isEmpty() ? null : found.get(0), folderId, addCover);
            } catch (SQLiteException ignore) {}
        }
    }

    public static void saveFolder(Folder folder) {
        if (folder == null | !XApplication.getInstance().hasActivatedAccount()) {
            return;
        }
        Customer.setCustomerId(folder);
        folder.save();
    }

    /**
     * Keeps every cover entry except those equal to the book's, so duplicates go too:
     * ["a","b","a"] without "a" gives ["b"]. Unlike the other writers it does not check for an
     * account, and it does nothing for a null book, no matching folder or an empty cover string.
     */
    public static void removeBookFromFolder(Book book) {
        if (book != null && Folder.count(Folder.class, "folder_id = ?", new String[]{book.getFolderId()}) > 0) {
            Folder folder = Folder.find(Folder.class, "folder_id = ?", book.getFolderId()).get(0);
            String coverString = folder.getCover();
            try {
                if (!TextUtils.isEmpty(coverString)) {
                    JSONArray jsonArray = new JSONArray(coverString);
                    JSONArray newJsonArray = new JSONArray();
                    final int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        if (!jsonArray.getString(i).equals(book.getCover())) {
                            newJsonArray.put(jsonArray.getString(i));
                        }
                    }
                    folder.setRawCover(newJsonArray.toString());
                    folder.save();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both without an activated account and on a SQLiteException; an empty list means
     * the query ran and matched nothing.
     */
    public static List<Book> listRootBooks() {
        if (XApplication.getInstance().hasActivatedAccount()) {
            String customerId = XApplication.getInstance().currentAccount.getCustomerId();
            try {
                return Book.find(Book.class, "customer_id = ? and folder_id = ?", customerId, "0");
            } catch (SQLiteException ignore) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static List<Book> listBooksInFolder(String folderId) {
        if (XApplication.getInstance().hasActivatedAccount()) {
            String customerId = XApplication.getInstance().currentAccount.getCustomerId();
            try {
                return Book.find(Book.class, "customer_id = ? and folder_id = ?", customerId, folderId);
            } catch (SQLiteException ignore) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static List<Folder> listFolders() {
        if (XApplication.getInstance().hasActivatedAccount()) {
            String customerId = XApplication.getInstance().currentAccount.getCustomerId();
            try {
                return Folder.find(Folder.class, "customer_id = ?", customerId);
            } catch (SQLiteException ignore) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns 0 both without an account and on a database error.
     */
    public static long countFolders() {
        if (XApplication.getInstance().hasActivatedAccount()) {
            String customerId = XApplication.getInstance().currentAccount.getCustomerId();
            try {
                return Folder.count(Folder.class, "customer_id = ?", new String[]{customerId});
            } catch (SQLiteException ignore) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * AddShelfResponseParser hands the callback the ids the server reports as added;
     * AddShelfErrorListener hands it an error code.
     */
    public static void addBooksToShelf(List<String> bookIds, String folderId, ResultCallback<List<String>> callback) {
        AddShelfRequest request = new AddShelfRequest("http://app.reader.example/app/v100/shelf/book/add.do", new AddShelfResponseParser(callback),
                new AddShelfErrorListener(callback), bookIds, folderId);
        XApplication.getInstance().addRequest(request);
    }

    /**
     * The single id is wrapped in a list with no folder, and SingleItemListener passes only the
     * first returned id to callback.
     */
    public static void addBookToShelf(String addedBookId, ResultCallback<String> callback) {
        List<String> bookIds = new ArrayList<>();
        bookIds.add(addedBookId);
        addBooksToShelf(bookIds, null, new SingleItemListener(callback));
    }

    public static void fetchBookDetail(String key, String value, ResultCallback<Book> callback) {
        // The Book type tells the request what to parse the reply into, so BookResponseParser
        // receives a Book.
        Type type = new BookTypeToken().getType();
        BookDetailRequest request = new BookDetailRequest("http://app.reader.example/app/v100/book/detail.do", type, new BookResponseParser(callback), new DetailErrorListener(callback), key, value);
        XApplication.getInstance().addRequest(request);
    }

    public static void reportPlayCount(String id, ResultCallback<Integer> callback) {
        VoicePlayCountRequest request = new VoicePlayCountRequest("http://app.reader.example/app/v100/book/voice/playCallback.do", new PlayCountParser(callback), new PlayCountErrorListener(callback), id);
        XApplication.getInstance().addRequest(request);
    }

}
