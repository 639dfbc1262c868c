/*
 * Lets the user pick a destination folder for books already selected on the edit screen. Existing
 * folders appear in a three-column grid followed by one extra entry. Tapping a folder moves the
 * books with BookShelfRepository.addBooksToShelf, and the add action opens CreateFolderDialog,
 * whose name comes back through onNameEntered to create a folder holding those books. Both
 * requests show a progress dialog first; onMovedToFolder and onFolderCreated close the activity.
 * selectedBookIds is set from outside by ShelfEditFragment before this fragment is shown.
 */
package com.garrorex.yueya.shelf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.base.OnItemClickListener;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.BaseBook;
import com.garrorex.yueya.entity.book.Folder;
import com.garrorex.yueya.shelf.adapter.OnAddBookListener;
import com.garrorex.yueya.shelf.adapter.ShelfAdapter;
import com.garrorex.yueya.shelf.dialog.CreateFolderDialog;
import com.garrorex.yueya.shelf.dialog.FolderNameListener;
import com.garrorex.yueya.shelf.presenter.BookMoveToFolderCallback;
import com.garrorex.yueya.shelf.presenter.FolderShelfPresenter;
import com.garrorex.yueya.shelf.presenter.ShelfMoveCallback;
import com.garrorex.yueya.shelf.view.ShelfEditView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_shelffolders)
public final class FolderChooseFragment extends BaseFragment implements OnItemClickListener<BaseBook>, OnAddBookListener, FolderNameListener, ShelfEditView
{
    private ShelfAdapter  adapter;
    private GridLayoutManager layoutManager;
    @ViewInject(R.id.shelffolders_recyclerview)
    private RecyclerView      recyclerView;
    /**
     * Package-private so ShelfEditFragment can hand over its own selection list; it is the same
     * list object, and it stays null if this fragment is shown without that handover.
     */
    List<String> selectedBookIds;

    private CreateFolderDialog createFolderDialog;
    private FolderShelfPresenter folderPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new ShelfAdapter(getActivity());
        createFolderDialog = new CreateFolderDialog();
        // The dialog reports the entered name back to onNameEntered.
        createFolderDialog.listener = this;
        folderPresenter = new FolderShelfPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.listener = this;
        List<BaseBook> items = new ArrayList<>();
        List<Folder> folders = BookShelfRepository.listFolders();
        if (folders != null)
            items.addAll(folders);
        // A plain BaseBook follows the folders as the last grid entry; onItemClick ignores it
        // because it is not a Folder, and creating a folder goes through onAddClick instead.
        items.add(new BaseBook());
        adapter.setItems(items);
        // Created here, so showLoading and hideLoading depend on the view having been created.
        progressDialog = new ProgressDialog(getActivity());
    }

    @Event(value = {R.id.cancle})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cancle:
                ((ShelfActivity)getActivity()).showEditFragment();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, BaseBook item)
    {
        if (item instanceof Folder)
        {
            // Null means the edit screen never handed over a selection, so the move is refused
            // with a failure toast.
            if (selectedBookIds == null)
            {
                ToastUtils.show(getActivity(), getString(R.string.group_failure));
                return;
            }


            FolderShelfPresenter presenter = folderPresenter;
            List<String> bookIds = selectedBookIds;
            String folderId = ((Folder)item).getFolderId();
            // The presenter's view is cleared in onDestroyView; while it is null, a tap starts no
            // request.
            if (presenter.view != null)
            {
                presenter.view.showLoading();
                BookShelfRepository.addBooksToShelf(bookIds, folderId,
                                                    new BookMoveToFolderCallback(presenter, bookIds, folderId));
            }
        }
    }

    @Override
    public void onAddClick()
    {
        createFolderDialog.show(getFragmentManager(), "createGroup");
    }

    @Override
    public void onNameEntered(String name)
    {
        // Checked before the name, so a missing selection reports the group failure even when the
        // name is also empty.
        if (selectedBookIds == null)
        {
            ToastUtils.show(getActivity(), getString(R.string.group_failure));
            return;
        }
        if (TextUtils.isEmpty(name))
        {
            showError(R.string.groupname_no_empty);
            return;
        }

        FolderShelfPresenter presenter = folderPresenter;
        List<String> bookIds = selectedBookIds;
        if (presenter.view != null)
        {
            presenter.view.showLoading();
            // One model call creates the folder with the selected books; ShelfMoveCallback
            // receives the result.
            presenter.model.createFolder(bookIds, name, new ShelfMoveCallback(presenter, bookIds));
        }
    }

    private ProgressDialog progressDialog;

    /**
     * Closes the activity after success, like onFolderCreated.
     */
    @Override
    public void onMovedToFolder()
    {
        ToastUtils.show(getActivity(), getString(R.string.move_books_success));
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
        folderPresenter.view = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsTracker.trackScreen("BookshelfChooseFolderPage");
    }
}
