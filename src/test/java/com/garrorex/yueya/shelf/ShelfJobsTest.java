/*
 * Exercises the bookshelf tab under Robolectric against the test backend. It covers the shelf
 * listing, the folder screen, renaming and removing folders, the edit screen's select, group, move
 * and delete paths, and the scan button. Every test starts from the seed with an empty shelf and
 * ends with AppHost.leave. Most tests build their data with shelf(), which signs in, adds books
 * and an optional folder through the app's own calls, then restarts MainActivity so the shelf
 * loads from the server. Tests move between screens by popping the intent Robolectric recorded and
 * building the next activity, and cell forces a layout so the RecyclerView has holders to click.
 * The public static helpers are reused by other test classes.
 */
package com.garrorex.yueya.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.Folder;
import com.garrorex.yueya.market.MarketActivity;
import com.garrorex.yueya.shelf.adapter.ShelfAdapter;
import com.garrorex.yueya.shelf.api.ShelfApiImpl;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


/** J23-J30: the bookshelf tab, its folders, the edit screens and the scanner, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @Before
    public void start() {
        AppHost.startFromSeed(); // an empty shelf
    }

    @After
    public void stop() {
        AppHost.leave(); // the next test class starts from the seed too
    }

    /**
     * Collects one asynchronous answer; an error answer throws instead of setting done, so a
     * server error surfaces where it is delivered.
     */
    static final class Done implements ResultCallback<Object> {
        boolean done;
        /**
         * Kept for callers that need the answer itself, such as the fetched book detail.
         */
        Object value;

        @Override
        public void onSuccess(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(int code) {
            throw new AssertionError("server error " + code);
        }

        void await() {
            AppHost.idleUntil(() -> done);
            // Backstop: if idleUntil gives up before the answer, the test fails here instead of
            // going on with no value.
            assertTrue(done);
        }
    }

    static void idle() {
        // Runs the main-looper tasks due now without moving the clock; delayed tasks stay queued,
        // which is why nameFolder uses idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ShelfBooksFragment openShelfTab(MainActivity main) {
        main.findViewById(R.id.tab_shelf).performClick();
        idle();
        // Tab fragments are tagged with their tab button's id as a string, and the shelf list is a
        // child fragment in shelf_content.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_shelf));
        return (ShelfBooksFragment) tab.getChildFragmentManager().findFragmentById(R.id.shelf_content);
    }

    /** Signs in as the seeded account through the shelf's need-login prompt and the sign-in dialog. */
    public static void signIn(ShelfBooksFragment shelf) {
        // Needs the shelf to be signed out, because only then does the need-login view offer this
        // option, which opens the dialog tagged "signin".
        shelf.needLoginView.findViewById(R.id.loadstatus_option).performClick();
        idle();
        Dialog dialog = ((DialogFragment) shelf.getFragmentManager().findFragmentByTag("signin")).getDialog();
        ((EditText) dialog.findViewById(R.id.username_input)).setText("13800000000");
        ((EditText) dialog.findViewById(R.id.password_input)).setText("123456");
        dialog.findViewById(R.id.signin).performClick();
        // Waits for the account to become active, not for the dialog to close.
        AppHost.idleUntil(() -> XApplication.getInstance().hasActivatedAccount());
    }

    /**
     * Signs in, puts b01..b03 on the account's shelf (b02 and b03 in folder "睡前" when asked) with
     * the app's own shelf calls, and starts the app again on the shelf tab.
     */
    public static ShelfBooksFragment shelf(boolean withFolder) {
        // This first activity only signs in; its controller is kept so it can be taken down before
        // the restart.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ShelfBooksFragment empty = openShelfTab(first.get());
        signIn(empty);
        // Waits for the empty status so the shelf's own load after sign-in is over before books
        // are added.
        AppHost.idleUntil(() -> empty.statusView.getStatus() == LoadStatusView.STATUS_EMPTY); // loaded: no books yet
        Done added = new Done();
        // Done answers with Object, so the raw cast lets it stand in for the repository's typed
        // callback.
        BookShelfRepository.addBooksToShelf(Arrays.asList("b01", "b02", "b03"), null, (ResultCallback) added);
        added.await();
        if (withFolder) {
            Done grouped = new Done();
            new ShelfApiImpl().createFolder(Arrays.asList("b02", "b03"), "睡前", (ResultCallback) grouped);
            grouped.await();
        }
        // The first activity is destroyed before the second starts, so the shelf below loads fresh
        // from the server.
        first.pause().stop().destroy();
        ShelfBooksFragment shelf = openShelfTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With the folder: folder, b01 and the add cell make 3; without it: three books and the
        // add cell make 4.
        int cells = withFolder ? 3 : 4;
        AppHost.idleUntil(() -> shelf.recyclerView.getAdapter().getItemCount() == cells);
        return shelf;
    }

    public static View cell(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; only positions
        // inside this 1080x1920 frame get a holder, and any other position returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // The intent recorded on from is popped, the activity is set up to resumed, and its posted
        // work is flushed.
        ActivityController<T> next = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return next;
    }

    /** The folder screen, opened by tapping the folder on the shelf. */
    static ShelfBooksFragment openFolder(ShelfBooksFragment shelf) {
        // The folder is at position 0, as shelf(true) lays it out.
        cell(shelf.recyclerView, 0).performClick();
        ShelfActivity screen = started(shelf.getActivity(), ShelfActivity.class).get();
        ShelfBooksFragment inside = (ShelfBooksFragment) screen.getSupportFragmentManager().findFragmentById(R.id.shelf_content);
        // The folder holds b02 and b03, so the wait is for two cells.
        AppHost.idleUntil(() -> inside.recyclerView.getAdapter().getItemCount() == 2);
        return inside;
    }

    /** The edit screen, opened by a long press on a loose book of the shelf. */
    static ActivityController<ShelfActivity> editFrom(ShelfBooksFragment shelf, int bookCell) {
        // bookCell must be a loose book; a long press on a folder opens the remove dialog instead.
        cell(shelf.recyclerView, bookCell).performLongClick();
        return started(shelf.getActivity(), ShelfActivity.class);
    }

    static ShelfEditFragment editor(ActivityController<ShelfActivity> screen) {
        return (ShelfEditFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.shelf_content);
    }

    static void nameFolder(Activity screen, String name) {
        // Moves the clock 200 ms so the dialog's delayed work runs; idle alone would leave it
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the dialog's keyboard comes up
        Dialog dialog = ((DialogFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("createGroup")).getDialog();
        ((EditText) dialog.findViewById(R.id.foldername_edit)).setText(name);
        dialog.findViewById(R.id.okButton).performClick();
    }

    /** Waits for the screen to finish with its message, then closes it as the system does; the shelf reloads. */
    static void finishedWith(ActivityController<ShelfActivity> screen, String message) {
        // The screen finishes itself; Robolectric does not tear it down, so the test drives pause,
        // stop and destroy, and the final idle lets the shelf react.
        AppHost.idleUntil(() -> screen.get().isFinishing());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog is gone too
        screen.pause().stop().destroy();
        idle();
    }

    @Test
    public void shelfTabShowsFoldersBooksAndTheAddCell() {
        ShelfBooksFragment shelf = shelf(true);
        // Order on the shelf: folders first, then loose books, then the add cell.
        assertEquals("睡前", text(cell(shelf.recyclerView, 0), R.id.folder_name));
        assertEquals("《晚安小月亮》", text(cell(shelf.recyclerView, 1), R.id.book_name));
        ImageView collage = cell(shelf.recyclerView, 0).findViewById(R.id.folder_cover);
        // The folder collage is composed asynchronously, so the test waits for a drawable.
        AppHost.idleUntil(() -> collage.getDrawable() != null);
        assertNotNull(collage.getDrawable());
        cell(shelf.recyclerView, 2).findViewById(R.id.book_add).performClick();
        assertEquals(MarketActivity.class.getName(),
                shadowOf(shelf.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFolderCellBoundAgainBeforeItsCoversArriveShowsNoneOfThem() {
        ShelfBooksFragment shelf = shelf(true);
        ImageView collage = cell(shelf.recyclerView, 0).findViewById(R.id.folder_cover);
        RecyclerView.ViewHolder holder = shelf.recyclerView.findContainingViewHolder(collage);
        ShelfAdapter adapter = (ShelfAdapter) shelf.recyclerView.getAdapter();
        // With the memory cache cleared, the first bind's cover loads are still in flight when the
        // cell is bound again.
        ImageLoader.getInstance().clearMemoryCache(); // the covers take a while, as on a first scroll
        adapter.onBindViewHolder(holder, 0);
        // A new Folder has no covers, so the second bind should leave the collage blank.
        adapter.setItems(Arrays.asList(new Folder())); // the cell is bound to a folder with no covers
        adapter.onBindViewHolder(holder, 0);
        // Gives the stale loads time to land; if any cover from the first bind reached the view,
        // the bitmap would not be null and the assertion below would fail.
        AppHost.idleUntil(() -> ((BitmapDrawable) collage.getDrawable()).getBitmap() != null);
        assertNull(((BitmapDrawable) collage.getDrawable()).getBitmap());
    }

    @Test
    public void movingBooksSkipsABookThatOnlyTheServerHolds() {
        shelf(true); // b02 and b03 stay on the server until their folder is opened
        String folderId = Folder.find(Folder.class, "folder_name = ?", "睡前").get(0).getFolderId();
        // b02 has no local row, so only b01 can move; the assertion checks that b01 still gets the
        // folder id.
        BookShelfRepository.moveBooksToFolder(Arrays.asList("b02", "b01"), folderId, false);
        assertEquals(folderId, Book.find(Book.class, "book_id = ?", "b01").get(0).getFolderId());
    }

    @Test
    public void aBookAddedFromItsPageJoinsTheShelf() {
        ShelfBooksFragment shelf = shelf(false);
        Done book = new Done();
        // The detail of b04, a book not on the shelf, is fetched so the detail page can be opened
        // with a full Book.
        BookShelfRepository.fetchBookDetail("bookId", "b04", (ResultCallback) book);
        book.await();
        Navigator.openBookDetail(shelf.getActivity(), (Book) book.value);
        Activity page = started(shelf.getActivity(), FragmentHolderActivity.class).get();
        page.findViewById(R.id.tv_addToShelf).performClick();
        // Four books plus the add cell; the new book sits at position 3, before the add cell.
        AppHost.idleUntil(() -> shelf.recyclerView.getAdapter().getItemCount() == 5);
        assertEquals("《数一数小星星》", text(cell(shelf.recyclerView, 3), R.id.book_name));
    }

    @Test
    public void aFolderOpensWithItsTitleAndBooks() {
        ShelfBooksFragment inside = openFolder(shelf(true));
        assertEquals("睡前", inside.titleEditText.getText().toString());
        assertEquals("《彩色的气球》", text(cell(inside.recyclerView, 0), R.id.book_name));
        assertEquals("《小鸭子找妈妈》", text(cell(inside.recyclerView, 1), R.id.book_name));
        ShelfActivity screen = (ShelfActivity) inside.getActivity(); // a long press selects among the folder's books
        cell(inside.recyclerView, 0).performLongClick();
        idle();
        ShelfEditFragment edit = (ShelfEditFragment) screen.getSupportFragmentManager().findFragmentById(R.id.shelf_content);
        assertEquals(2, edit.recyclerView.getAdapter().getItemCount());
        // Cancelling swaps the same folder fragment back in, and it reloads its two books with the
        // title unchanged.
        screen.findViewById(R.id.cancle).performClick();
        idle();
        assertEquals(inside, screen.getSupportFragmentManager().findFragmentById(R.id.shelf_content));
        AppHost.idleUntil(() -> inside.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("睡前", inside.titleEditText.getText().toString());
    }

    @Test
    public void aFolderIsRenamedFromItsTitle() {
        ShelfBooksFragment inside = openFolder(shelf(true));
        inside.titleEditText.setText("午睡");
        // The editor action with IME_ACTION_DONE is what starts the rename.
        inside.titleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.idleUntil(() -> "重命名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("午睡", inside.titleEditText.getText().toString());
        // The rename also reaches the local Folder row, not only the title field.
        assertEquals("午睡", Folder.find(Folder.class, "folder_name = ?", "午睡").get(0).getFolderName());
    }

    @Test
    public void anEmptyFolderNameAndAnEmojiAreRefused() {
        ShelfBooksFragment inside = openFolder(shelf(true));
        inside.titleEditText.setText("");
        inside.titleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("文件夹名称不能为空", ShadowToast.getTextOfLatestToast());
        // A non-empty name ending in a surrogate pair is refused with a toast of its own,
        // different from the empty-name one.
        inside.titleEditText.setText("睡前\uD83D\uDE34");
        inside.titleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("不支持表情符号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingAFolderAloneBringsItsBooksBackToTheShelf() {
        ShelfBooksFragment shelf = shelf(true);
        openFolder(shelf).getActivity().finish(); // the folder's books are now stored here too
        cell(shelf.recyclerView, 0).performLongClick();
        idle();
        // A long press on a folder cell opens the dialog tagged "removeFolderDlg" instead of the
        // edit screen.
        Dialog dialog = ((DialogFragment) shelf.getFragmentManager().findFragmentByTag("removeFolderDlg")).getDialog();
        dialog.findViewById(R.id.remove_folder_only).performClick();
        // The folder's two books return: three books plus the add cell make 4, and the Folder
        // table ends up empty.
        AppHost.idleUntil(() -> shelf.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("《晚安小月亮》", text(cell(shelf.recyclerView, 0), R.id.book_name));
        assertEquals(0, Folder.count(Folder.class, null, null));
    }

    @Test
    public void removingAFolderWithItsBooksLeavesTheOthers() {
        ShelfBooksFragment shelf = shelf(true);
        cell(shelf.recyclerView, 0).performLongClick();
        idle();
        Dialog dialog = ((DialogFragment) shelf.getFragmentManager().findFragmentByTag("removeFolderDlg")).getDialog();
        dialog.findViewById(R.id.remove_all).performClick();
        // Only b01 and the add cell remain.
        AppHost.idleUntil(() -> shelf.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("《晚安小月亮》", text(cell(shelf.recyclerView, 0), R.id.book_name));
    }

    @Test
    public void selectedBooksAreGroupedIntoANewFolder() {
        ShelfBooksFragment shelf = shelf(false);
        ActivityController<ShelfActivity> screen = editFrom(shelf, 0);
        ShelfEditFragment edit = editor(screen);
        edit.selectAllView.performClick();
        assertEquals("取消全选", edit.selectAllView.getText().toString());
        cell(edit.recyclerView, 0).performClick(); // unselects one of the three
        // Once any book is unselected the button's label switches back.
        assertEquals("全选", edit.selectAllView.getText().toString());
        // With no folders yet, grouping goes straight to the naming dialog; the test with a folder
        // gets a chooser first.
        screen.get().findViewById(R.id.books_group).performClick();
        idle();
        nameFolder(screen.get(), "故事");
        finishedWith(screen, "创建文件夹成功");
        // The new folder holds two books, leaving one book and the add cell: 3 cells.
        assertEquals(3, shelf.recyclerView.getAdapter().getItemCount());
        assertEquals("故事", text(cell(shelf.recyclerView, 0), R.id.folder_name));
    }

    @Test
    public void groupingNeedsASelectionAndAFolderName() {
        ShelfEditFragment edit = editor(editFrom(shelf(false), 0));
        // Grouping with nothing selected is refused before any dialog opens.
        edit.getView().findViewById(R.id.books_group).performClick();
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        cell(edit.recyclerView, 0).performClick();
        edit.getView().findViewById(R.id.books_group).performClick();
        idle();
        // An empty name is refused by the naming dialog itself.
        nameFolder(edit.getActivity(), "");
        assertEquals("文件夹名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withFoldersTheChooserShowsFirstAndItsAddCellCreatesOne() {
        ShelfBooksFragment shelf = shelf(true);
        // Position 1 is b01, the only loose book when the folder exists.
        ActivityController<ShelfActivity> screen = editFrom(shelf, 1);
        cell(editor(screen).recyclerView, 0).performClick();
        screen.get().findViewById(R.id.books_group).performClick();
        idle();
        // With folders present, the chooser replaces the edit fragment in shelf_content; its list
        // holds the folders and then an add cell.
        FolderChooseFragment chooser = (FolderChooseFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.shelf_content);
        RecyclerView folders = chooser.getView().findViewById(R.id.shelffolders_recyclerview);
        assertEquals("睡前", text(cell(folders, 0), R.id.folder_name));
        cell(folders, 1).findViewById(R.id.book_add).performClick();
        idle();
        nameFolder(screen.get(), "故事");
        finishedWith(screen, "创建文件夹成功");
        // Two folders and the add cell; the new folder follows the existing one.
        assertEquals(3, shelf.recyclerView.getAdapter().getItemCount());
        assertEquals("故事", text(cell(shelf.recyclerView, 1), R.id.folder_name));
    }

    @Test
    public void selectedBooksMoveIntoAnExistingFolderWithTheirCovers() {
        ShelfBooksFragment shelf = shelf(true);
        ActivityController<ShelfActivity> screen = editFrom(shelf, 1);
        cell(editor(screen).recyclerView, 0).performClick();
        screen.get().findViewById(R.id.books_group).performClick();
        idle();
        screen.get().findViewById(R.id.cancle).performClick(); // back to the selection, then on again
        idle();
        cell(editor(screen).recyclerView, 0).performClick();
        screen.get().findViewById(R.id.books_group).performClick();
        idle();
        // Tapping the existing folder moves the selection into it.
        cell(screen.get().findViewById(R.id.shelffolders_recyclerview), 0).performClick();
        finishedWith(screen, "移动成功");
        // Only the folder and the add cell remain.
        assertEquals(2, shelf.recyclerView.getAdapter().getItemCount());
        // The folder's stored cover now includes b01's image.
        assertTrue(Folder.find(Folder.class, "folder_name = ?", "睡前").get(0).getCover().contains("b01.png"));
    }

    @Test
    public void selectedBooksAreRemovedAfterTheConfirmation() {
        ShelfBooksFragment shelf = shelf(false);
        ActivityController<ShelfActivity> screen = editFrom(shelf, 0);
        cell(editor(screen).recyclerView, 0).performClick();
        screen.get().findViewById(R.id.books_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishedWith(screen, "删除成功");
        // Two books and the add cell remain.
        assertEquals(3, shelf.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theScanButtonOpensTheScannerForASignedInUserWithTheCamera() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShelfBooksFragment shelf = openShelfTab(main);
        main.findViewById(R.id.toQr).performClick();
        idle();
        // The scan button's sign-in dialog lives in the tab fragment's manager, one level above
        // the shelf fragment's.
        DialogFragment signIn = (DialogFragment) shelf.getParentFragment().getFragmentManager().findFragmentByTag("signin");
        assertTrue(signIn instanceof LoginDialogFragment); // signed out, the scanner asks for sign-in first
        signIn.getDialog().findViewById(R.id.cancle).performClick();
        idle();
        signIn(shelf);
        main.findViewById(R.id.toQr).performClick(); // the user denies the camera: a notice explains
        // Robolectric shows no permission prompt, so the recorded request is answered by calling
        // the activity's result handler with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // With the camera granted, the next tap starts the scanner directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.toQr).performClick();
        assertEquals(MipcaActivityCapture.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
