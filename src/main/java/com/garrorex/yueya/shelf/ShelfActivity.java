/*
 * Hosts the shelf screens in one container. With the "flag" extra at 0 it shows
 * ShelfBooksFragment; otherwise it shows ShelfEditFragment set to finish on cancel. As the
 * ShelfHost it reports type 1, the folder type in ShelfHost's doc, and hands out the "folderId"
 * extra, so the books fragment here works in folder mode. showEditFragment swaps the edit fragment
 * in at that fragment's request, and closing the activity posts a sticky RefreshBooksEvent so a
 * shelf fragment reloads.
 */
package com.garrorex.yueya.shelf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.event.RefreshBooksEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

/**
 * 书架目录
 */
@ContentView(R.layout.activity_shelf)
public class ShelfActivity extends BaseActivity implements ShelfHost {

    /**
     * Only one of the books and edit fragments is added at start, chosen by the "flag" extra.
     */
    Fragment booksFragment;
    Fragment chooseFragment;
    FragmentManager fragmentManager;

    private Fragment editFragment;
    private String folderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        booksFragment = new ShelfBooksFragment();
        editFragment = new ShelfEditFragment();
        chooseFragment = new FolderChooseFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intent it = getIntent();
        // A missing "flag" reads as 0 and shows the book list; any other value shows the edit
        // screen.
        int flag = it.getIntExtra("flag", 0);
        // May be null when the extra is absent; getFolderId returns it as is.
        folderId = it.getStringExtra("folderId");
        if (flag == 0) {
            transaction.add(R.id.shelf_content, booksFragment).commit();
        } else {
            //长按书本进入书架选择文件夹
            ((ShelfEditFragment) editFragment).finishOnCancel = true;
            transaction.add(R.id.shelf_content, editFragment).commit();
        }
    }

    @Override
    public int getShelfType() {
        // Folder mode; ShelfBooksFragment reads this in its onCreate.
        return 0x01;
    }

    @Override
    public String getFolderId() {
        return folderId;
    }

    /**
     * 弹出移动文件夹选择，从文件夹详情页弹出。
     */
    public void showEditFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the books fragment from the container, and no back stack entry is added,
        // so Back leaves the activity.
        transaction.replace(R.id.shelf_content, editFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sticky, so a ShelfBooksFragment that registers later still receives the event and then
        // removes it.
        EventBus.getDefault().postSticky(new RefreshBooksEvent());
    }
}
