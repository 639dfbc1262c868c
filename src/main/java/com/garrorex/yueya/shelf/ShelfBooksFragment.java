/*
 * Shows a grid of folders and books, either the root shelf or one folder's contents, with the mode
 * and folder id taken from the host at creation. Local rows from BookShelfRepository fill the
 * adapter first, then the FolderPresenter, built with this fragment as its view, is asked for the
 * folder; the callbacks onContentLoaded and onLoadFailed replace the list or show a failure state.
 * EventBus events for added books, refresh requests, sign-in and logout update the screen. Helper
 * classes in this package use the package-private views, presenter and folderId, and the bus
 * registration from onCreate is undone in onDestroyView.
 */
package com.garrorex.yueya.shelf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.base.OnItemClickListener;
import com.garrorex.common.base.OnItemLongClickListener;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.Customer;
import com.garrorex.yueya.entity.book.BaseBook;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.BookListResult;
import com.garrorex.yueya.entity.book.Folder;
import com.garrorex.yueya.entity.event.LogoutEvent;
import com.garrorex.yueya.entity.event.RefreshBooksEvent;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.shelf.adapter.OnAddBookListener;
import com.garrorex.yueya.shelf.adapter.ShelfAdapter;
import com.garrorex.yueya.shelf.dialog.RemoveFolderDialog;
import com.garrorex.yueya.shelf.presenter.FolderPresenter;
import com.garrorex.yueya.shelf.view.FolderShelfView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 书架书本列表
 */
@ContentView(R.layout.frag_shelfbooks)
public final class ShelfBooksFragment extends BaseFragment implements OnItemClickListener<BaseBook>,
        OnItemLongClickListener<BaseBook>, OnStatusClickListener, OnAddBookListener, FolderShelfView {

    @ViewInject(R.id.shelfbooks_recyclerview)
    RecyclerView recyclerView;

    @ViewInject(R.id.shelf_needlogin_view)
    LoadStatusView needLoginView;

    @ViewInject(R.id.shelf_title_lay)
    private LinearLayout titleLayout;

    /**
     * Folder name field, visible only in folder mode; package-private for FolderRenameListener and
     * ClearTitleFocusRunnable.
     */
    @ViewInject(R.id.shelf_title_edit)
    EditText titleEditText;


    @ViewInject(R.id.shelf_status_view)
    LoadStatusView statusView;

    private GridLayoutManager layoutManager;
    private ShelfAdapter adapter;
    private ProgressDialog progressDialog;
    private ShelfHost shelfHost;

    @ViewInject(R.id.edit_tips)
    private TextView editTipsView;

    /**
     * Package-private so FolderRemoveListener and FolderRenameListener can call it; its view is
     * set to null in onDestroyView.
     */
    FolderPresenter bookPresenter;

    //0书架,1文件夹
    private int shelfType = 0;
    /**
     * The host's folder id, null at the root; it is reused for every presenter load and for the
     * long-press edit navigation.
     */
    String folderId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is the activity when it implements ShelfHost, otherwise the parent
            // fragment; with no parent fragment the cast of null succeeds and shelfHost stays
            // null.
            if (activity instanceof ShelfHost) {
                shelfHost = (ShelfHost) activity;
            } else {
                shelfHost = (ShelfHost) getParentFragment();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookPresenter = new FolderPresenter(this);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new ShelfAdapter(getActivity());
        // Without a host the fragment stays in root mode (0) with a null folderId.
        if (shelfHost != null) {
            shelfType = shelfHost.getShelfType();
            folderId = shelfHost.getFolderId();
        }
        // Registering here can deliver a pending sticky RefreshBooksEvent at once, such as the one
        // ShelfActivity posts in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Makes this fragment the adapter's OnAddBookListener, so its add action reaches
        // onAddClick, apart from the item click listeners.
        adapter.listener = this;
        progressDialog = new ProgressDialog(this.getActivity());
        statusView.hideLayouts();
        statusView.setOnStatusClickListener(this);
        //未登录时的登录提示
        needLoginView.hideLayouts();
        needLoginView.setOnStatusClickListener(new LoginPromptListener(this));
        if (shelfType == 1) {
            titleLayout.setVisibility(View.VISIBLE);
            String folderName = null;
            if (folderId != null) {
                // Needs a stored Folder row with this id, since the first match supplies the
                // title; a null folderId leaves the field empty.
                final List<Folder> folders = Folder.find(Folder.class, "folder_id = ?", folderId);
                folderName = folders.get(0).getFolderName();
            }
            titleEditText.setText(folderName);
            titleEditText.setOnEditorActionListener(new FolderRenameListener(this));
        }
        //已登录加载书架，未登录显示登录提示
        if (!XApplication.getInstance().hasActivatedAccount()) {
            // While logged out the login prompt covers the shelf, and no data is loaded, either
            // local or remote.
            needLoginView.setStatus(LoadStatusView.STATUS_EMPTY);
            editTipsView.setVisibility(View.GONE);
        } else {
            refreshBooks();
        }
        clearTitleFocus();
    }

    private void clearTitleFocus() {
        // Posted to the view's queue so the focus change happens after the current layout work,
        // leaving the grid with focus and the name field without it.
        titleEditText.post(new ClearTitleFocusRunnable(this));
    }

    /**
     * 刷新书架的界面
     */
    private void refreshBooks() {
        // Local rows fill the grid before the remote request, so the loading state below applies
        // only when nothing was stored locally.
        if (shelfType == 0) {
            loadLocalBooks();
        } else {
            loadFolderBooks(folderId);
        }
        // STATUS_LOADING is set only for an empty root shelf, not for an empty folder.
        if (adapter.getItemCount() <= 0 && shelfType == 0) {
            statusView.setStatus(LoadStatusView.STATUS_LOADING);
        }
        // The same call serves both modes, with folderId null at the root.
        bookPresenter.loadFolder(folderId);
    }

    /**
     * 编辑状态是否显示
     */
    private void updateEditTips() {
        // The root placeholder is added only beside real items, so it never makes an empty shelf
        // show the tips.
        if (adapter.getItemCount() > 0) {
            editTipsView.setVisibility(View.VISIBLE);
        } else {
            editTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取最新本地书架
     */
    private void loadLocalBooks() {
        // onDeleteSuccess calls this in either mode; in folder mode it returns without touching
        // the list.
        if (shelfType == 1) return;
        final List<BaseBook> books = new ArrayList<>();
        final List<Book> rootBooks = BookShelfRepository.listRootBooks();
        final List<Folder> folders = BookShelfRepository.listFolders();
        // Folders come before root books, and a single BaseBook placeholder goes last; for
        // example, 2 folders and 3 books give 6 items, the sixth being the placeholder.
        if (folders != null) {
            books.addAll(folders);
        }
        if (rootBooks != null) {
            books.addAll(rootBooks);
        }
        //添加带"＋"按钮的虚拟书籍
        if (books.size() > 0) {
            books.add(new BaseBook());
            statusView.setStatus(LoadStatusView.STATUS_GONE);
        } else if (XApplication.getInstance().hasActivatedAccount()) {
            statusView.setStatus(LoadStatusView.STATUS_EMPTY);
        }
        adapter.setItems(books);
        updateEditTips();
    }

    /**
     * 加载文件夹里的书本列表
     *
     * @param folderId 文件夹ID
     */
    private void loadFolderBooks(String folderId) {
        List<BaseBook> books = new ArrayList<>();
        List<Book> folderBooks = BookShelfRepository.listBooksInFolder(folderId);
        // A null or empty result skips setItems, so the grid keeps what it showed before; folder
        // lists never get a placeholder.
        if (folderBooks != null && folderBooks.size() > 0) {
            books.addAll(folderBooks);
            adapter.setItems(books);
        }
        updateEditTips();
    }

    @Override
    public void onContentLoaded(BookListResult result) {
        // A null result changes nothing. Otherwise items are built in the same order as the local
        // load, with the placeholder only in root mode, and status changes need an active account.
        List<BaseBook> books = new ArrayList<>();
        if (result != null) {
            if (result.getFolders() != null) {
                books.addAll(result.getFolders());
            }
            if (result.getBooks() != null) {
                books.addAll(result.getBooks());
            }
            if (books.size() > 0) {
                if (shelfType == 0) books.add(new BaseBook());
                if (XApplication.getInstance().hasActivatedAccount()) {
                    statusView.setStatus(LoadStatusView.STATUS_GONE);
                }
            } else if (shelfType == 0) {
                if (XApplication.getInstance().hasActivatedAccount()) {
                    statusView.setStatus(LoadStatusView.STATUS_EMPTY);
                }
            }
            // The list is replaced even when empty, which clears any locally loaded rows.
            adapter.setItems(books);
            updateEditTips();
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Reloads only in root mode, because of the guard at the top of loadLocalBooks.
        loadLocalBooks();
    }

    @Override
    public void onFolderRenamed(Folder folder) {
        // Shows the name from the returned folder and takes focus off the field again.
        titleEditText.setText(folder.getFolderName());
        clearTitleFocus();
    }

    @Override
    public void onLoadFailed() {
        if (adapter.getItemCount() <= 0) {
            // STATUS_FAIL is the one whose click runs refreshBooks again, per onStatusClick.
            statusView.setStatus(LoadStatusView.STATUS_FAIL);
        }
    }

    @Override
    public void showError(int msgId) {
        // Errors are toasted only while status is STATUS_EMPTY, except the rename-success message, which
        // always shows.
        if (statusView.getStatus() == LoadStatusView.STATUS_EMPTY) {
            ToastUtils.show(getActivity(), getString(msgId));
        } else if (msgId == R.string.rename_folder_success) {
            ToastUtils.show(getActivity(), getString(msgId));
        }
    }

    @Event(R.id.v_nav_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_nav_back:
                getActivity().finish();
                break;
        }

    }


    @Override
    public void onItemClick(View itemView, int position, BaseBook book) {
        // The plain BaseBook placeholder matches neither branch, so a tap on it does nothing here.
        if (book instanceof Folder) {
            Navigator.openShelfFolder(getActivity(), ((Folder) book).getFolderId(), 0);
            AnalyticsTracker.trackEvent("BookshelfEvent", "FolderContent", "Click");
        } else if (book instanceof Book) {
            Book bookData = (Book) book;
            Navigator.openBookDetail(getActivity(), bookData);
            AnalyticsTracker.trackEvent("BookshelfEvent", "BookContent", "Click");
        }
    }

    /**
     * 文件夹长按，弹出删除框
     * 书本长按，进入书架文件夹选择
     */
    @Override
    public boolean onItemLongClick(View itemView, int position, BaseBook book) {
        if (book instanceof Folder) {
            String folderId = ((Folder) book).getFolderId();
            // Each long press builds its own dialog, and its listener, set just after show(),
            // carries this folder's id.
            RemoveFolderDialog removeFolderDialog = new RemoveFolderDialog();
            removeFolderDialog.show(getFragmentManager(), "removeFolderDlg");
            removeFolderDialog.listener = new FolderRemoveListener(this, folderId, removeFolderDialog);
        } else if (book instanceof Book) {
            // From the root, a book opens the shelf activity in edit mode (flag 1) with this
            // fragment's folderId, which may be null.
            if (shelfType == 0) {
                Navigator.openShelfFolder(getActivity(), folderId, 1);
            } else {
                //调出Fragment，在同一个下Activity切换
                ((ShelfActivity) getActivity()).showEditFragment();
            }
        }
        // Every long press is consumed, including one on the placeholder.
        return true;
    }

    @Override
    public void onAddClick() {
        Navigator.openMarket(getActivity());
        AnalyticsTracker.trackEvent("BookshelfEvent", "AddBook", "Click");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注册事件需要注销
        EventBus.getDefault().unregister(this);
        // Drops the presenter's reference to this fragment now that its views are gone.
        bookPresenter.view = null;
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onStatusClick(View v, int status) {
        // STATUS_EMPTY opens the market, STATUS_FAIL retries loading; other statuses do nothing.
        switch (status) {
            case LoadStatusView.STATUS_EMPTY:
                Navigator.openMarket(getActivity());
                break;
            case LoadStatusView.STATUS_FAIL:
                refreshBooks();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookEvent(Book book) {
        //已登录时保存到本地
        if (book != null & XApplication.getInstance().hasActivatedAccount()) {
            Customer.setCustomerId(book);
            book.save();
        }
        reloadBooks();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshBooksEvent(RefreshBooksEvent refreshBooksEvent) {
        // Removing the sticky event keeps it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(refreshBooksEvent);
        reloadBooks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigninCompleteEvent(AccountUser accountUser) {
        // Unlike refreshBooks, sign-in skips the local load and the loading status and only asks
        // the presenter.
        needLoginView.setStatus(LoadStatusView.STATUS_GONE);
        editTipsView.setVisibility(View.VISIBLE);
        //登录后刷新书架
        bookPresenter.loadFolder(folderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        //登出，清空书架并显示登录提示
        adapter.clear();
        needLoginView.setStatus(LoadStatusView.STATUS_EMPTY);
        editTipsView.setVisibility(View.GONE);
        // statusView is hidden so no empty or failure state stays behind the login prompt.
        statusView.hideLayouts();
    }


    /**
     * Unlike refreshBooks, this reloads local data only, with no presenter call and no STATUS_LOADING.
     */
    private void reloadBooks() {
        if (shelfType == 0) {
            loadLocalBooks();
        } else {
            loadFolderBooks(folderId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only folder mode reports a screen view here.
        if (shelfType == 1) {
            AnalyticsTracker.trackScreen("BookshelfFolderPage");
        }
    }
}
