/*
 * Edit mode of the bookshelf. It shows the books of one folder, or of the shelf root when there is
 * no folder id, in a three-column grid with check marks, and keeps the chosen ids in
 * selectedBookIds. From the action bar the selection can be moved into a folder or deleted after
 * confirmation. To move, it hands the selection to FolderChooseFragment when folders exist, or
 * asks for a new folder's name when none do. The books list and the selection are owned here and
 * shared by reference with the adapter, its items and listeners, which read and change them
 * directly. Requests go through BookShelfPresenter, whose view is set only while this fragment's
 * view exists.
 */
package com.garrorex.yueya.shelf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.shelf.dialog.CreateFolderDialog;
import com.garrorex.yueya.shelf.dialog.FolderNameListener;
import com.garrorex.yueya.shelf.presenter.BookShelfPresenter;
import com.garrorex.yueya.shelf.presenter.FolderBookMoveCallback;
import com.garrorex.yueya.shelf.view.ShelfView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_shelfedit)
public final class ShelfEditFragment extends BaseFragment implements FolderNameListener, ShelfView
{
    @ViewInject(R.id.shelfedit_recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.sl_all)
    TextView      selectAllView;
    List<String>  selectedBookIds;
    List<Book>    books;
    /**
     * When set, cancel closes the whole activity instead of returning to the books screen.
     */
    boolean       finishOnCancel;

    private GridLayoutManager layoutManager;
    private BookEditAdapter   adapter;
    private String            folderId;
    /**
     * Source of the folder to edit; stays null when the host activity is not a ShelfHost.
     */
    private ShelfHost shelfListener;

    private CreateFolderDialog createFolderDialog;
    BookShelfPresenter groupPresenter;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host is optional: without a ShelfHost, folderId stays null and the root books
            // are listed.
            if (activity instanceof ShelfHost)
                shelfListener = (ShelfHost)activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        selectedBookIds = new ArrayList<>();
        books = new ArrayList<>();
        // The adapter keeps this same list, so later changes are made in place and followed by a
        // notify call.
        adapter = new BookEditAdapter(this, books);

        if (null != shelfListener)
            folderId = shelfListener.getFolderId();

        groupPresenter = new BookShelfPresenter(this);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        createFolderDialog = new CreateFolderDialog();
        createFolderDialog.listener = this;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        progressDialog = new ProgressDialog(getActivity());
        // Reattached on every view creation, matching the detach in onDestroyView.
        groupPresenter.view = this;
        // Emptied and refilled in place each time the view is rebuilt, so books are not listed
        // twice; the local variable below shadows the field, hence this.books.
        books.clear();
        List<Book> books = null;
        if (null != folderId)
            books = BookShelfRepository.listBooksInFolder(folderId);
        else
            books = BookShelfRepository.listRootBooks();

        // A null result from the repository leaves the grid empty.
        if (null != books)
            this.books.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Event(value = {R.id.cancle, R.id.books_group, R.id.books_delete, R.id.sl_all})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cancle:
                if (finishOnCancel)
                   getActivity().finish();
                else
                {
                    ShelfActivity activity = (ShelfActivity)getActivity();
                    // Swaps the edit screen back for the activity's books fragment.
                    activity.fragmentManager.beginTransaction()
                                           .replace(R.id.shelf_content, activity.booksFragment)
                                           .commit();
                }
                break;
            case R.id.books_group:
                {
                if (selectedBookIds.size() <= 0)
                    {
                        ToastUtils.show(getActivity(), getString(R.string.check_atleast_one));

                        return;
                    }

                // With at least one folder the user picks one; with none, the only way is to name
                // a new folder.
                if (BookShelfRepository.countFolders() > 0)
                {
                    ShelfActivity activity = (ShelfActivity)getActivity();
                    ((FolderChooseFragment)activity.chooseFragment).selectedBookIds = selectedBookIds;

                    activity.fragmentManager.beginTransaction()
                                           .replace(R.id.shelf_content, activity.chooseFragment)
                                           .commit();
                }
                else
                    createFolderDialog.show(getFragmentManager(), "createGroup");
            }
            break;
            case R.id.books_delete:
            {
                if (selectedBookIds.size() <= 0)
                {
                    ToastUtils.show(getActivity(), getString(R.string.check_atleast_one));
                    return;
                }
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                // Fixed confirmation text; the positive button deletes through
                // DeleteConfirmListener, and the negative one only dismisses.
                dialog.setMessage("您确定要删除吗？");
                dialog.setPositiveButton(getActivity().getString(R.string.OK), new DeleteConfirmListener(this));
                dialog.setNegativeButton(getActivity().getString(R.string.cancle), new CancelConfirmListener(this));
                dialog.show();
            }

            break;
            case R.id.sl_all:
                // Compares the label with the check_all string to decide which way the toggle
                // goes.
                if (selectAllView.getText().toString().equals(getString(R.string.check_all)))
                {
                    if (null != books)
                    {
                        for (Book book : books)
                        {
                            // Skips ids already selected, so selecting all after picking some
                            // books by hand adds no duplicates.
                            if (!selectedBookIds.contains(book.getBookId()))
                                selectedBookIds.add(book.getBookId());
                        }
                    }
                    selectAllView.setText(getString(R.string.uncheck_all));
                }
                else
                {
                    selectedBookIds.clear();
                    selectAllView.setText(getString(R.string.check_all));
                }
                // Rebinds every cell so each check mark follows the changed selection.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private ProgressDialog progressDialog;

    @Override
    public void onDeleteSuccess()
    {
        ToastUtils.show(getActivity(), getActivity().getString(R.string.delete_success));
        getActivity().finish();
    }


    @Override
    public void onFolderCreated()
    {
        ToastUtils.show(getActivity(), getActivity().getString(R.string.create_group_success));
        getActivity().finish();
    }

    @Override
    public void showError(int resId)
    {
        ToastUtils.show(getActivity(), getString(resId));
    }

    @Override
    public void onNameEntered(String name)
    {
        // Null or empty names are rejected before any request starts.
        if (TextUtils.isEmpty(name))
        {
            showError(R.string.groupname_no_empty);
            return;
        }

        BookShelfPresenter shelfPresenter = groupPresenter;
        List<String> bookIds = selectedBookIds;
        // The presenter's view is null after onDestroyView, so no request starts for a destroyed
        // screen.
        if (shelfPresenter.view != null)
        {
            shelfPresenter.view.showLoading();
            // Creates the folder and moves the selected books into it in one model call;
            // FolderBookMoveCallback receives the result.
            shelfPresenter.model.createFolder(bookIds, name, new FolderBookMoveCallback(shelfPresenter, bookIds));
        }
    }

    @Override
    public void showLoading()
    {
        progressDialog.show();
    }

    @Override
    public void hideLoading()
    {
        progressDialog.dismiss();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches this fragment so the presenter no longer starts requests for a destroyed view;
        // onViewCreated attaches it again.
        groupPresenter.view = null;
        // Dismisses the progress dialog so it does not outlive the view.
        progressDialog.dismiss();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsTracker.trackScreen("BookshelfFolderEditPage");
    }
}
