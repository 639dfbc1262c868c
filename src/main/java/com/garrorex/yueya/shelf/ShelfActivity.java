package com.garrorex.yueya.shelf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.ao;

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
     * Only one of the books and folder fragments is added at start, chosen by the "flag" extra.
     */
    Fragment booksFragment;
    Fragment recentFragment;
    ac fragmentManager;

    private Fragment folderFragment;
    private String folderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        booksFragment = new ShelfBooksFragment();
        folderFragment = new ShelfEditFragment();
        recentFragment = new FolderChooseFragment();
        ao transaction = fragmentManager.a();
        Intent it = getIntent();
        // A missing "flag" reads as 0 and shows the book list; any other value shows the folder
        // chooser.
        int flag = it.getIntExtra("flag", 0);
        folderId = it.getStringExtra("folderId");
        if (flag == 0) {
            transaction.a(R.id.shelf_content, booksFragment).b();
        } else {
            //长按书本进入书架选择文件夹
            ((ShelfEditFragment) folderFragment).finishOnCancel = true;
            transaction.a(R.id.shelf_content, folderFragment).b();
        }
    }

    @Override
    public int getShelfType() {
        // Always reports 1, meaning folder shelf per ShelfHost.
        return 0x01;
    }

    @Override
    public String getFolderId() {
        return folderId;
    }

    /**
     * 弹出移动文件夹选择，从文件夹详情页弹出。
     */
    public void showFolderFragment() {
        // Called by ShelfBooksFragment when a book is long-pressed inside a folder.
        ao transaction = fragmentManager.a();
        transaction.a(folderFragment).b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShelfBooksFragment takes RefreshBooksEvent as a sticky subscriber, so the shelf
        // underneath reloads after this screen closes.
        EventBus.getDefault().d(new RefreshBooksEvent());
    }
}
