/*
 * Static helpers that start each screen of the app with the extras that screen reads, plus one
 * dialog about the camera permission. Every method builds an explicit Intent for one activity
 * class and starts it from the given context; none of them keeps state. The extra keys are bare
 * strings, so a key changed here must also change in the screen that reads it.
 */
package com.garrorex.yueya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.yueya.bookdetail.BookDetailFragment;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.market.MarketActivity;
import com.garrorex.yueya.player.PlayerActivity;
import com.garrorex.yueya.shelf.ShelfActivity;
import com.garrorex.yueya.sign.LoginState;
import com.garrorex.yueya.sign.SignType;
import com.garrorex.yueya.sign.up.SignupActivity;
import com.garrorex.yueya.topic.detail.TopicDetailActivity;
import com.garrorex.yueya.topic.history.TopicHistoryActivity;
import com.zxing.MipcaActivityCapture;

public final class Navigator {

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so the main
        // screen starts as the only one; NEW_TASK also lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    public static void openShelfTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The tab view id travels under "tag"; openWebPage uses the same key for a page title,
        // read by a different activity.
        intent.putExtra("tag", R.id.tab_shelf);
        context.startActivity(intent);
    }

    public static void openSignup(Context context, SignType type) {
        Intent intent = new Intent(context, SignupActivity.class);
        intent.putExtra("type", type);
        // The cast below requires an Activity context, and any other context throws
        // ClassCastException. Request code 0 routes the result back to that activity's
        // onActivityResult.
        intent.putExtra("login_status", LoginState.UnLogin);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    public static void openTopicHistory(Context context) {
        context.startActivity(new Intent(context, TopicHistoryActivity.class));
    }

    public static void openTopicDetail(Context context, Topic data) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic", data);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, CommWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("tag", title);
        context.startActivity(intent);
    }

    public static void openMarket(Context context) {
        context.startActivity(new Intent(context, MarketActivity.class));
    }

    public static void openShelfFolder(Context context, String folderId, int readHistoryFlag) {
        Intent intent = new Intent(context, ShelfActivity.class);
        intent.putExtra("folderId", folderId);
        // The read history flag is passed through unchanged as an int under "flag".
        intent.putExtra("flag", readHistoryFlag);
        context.startActivity(intent);
    }

    public static void openFragmentHolder(Context context, Class<? extends Fragment> fClass) {
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        // A Class object is Serializable, so the fragment type itself can travel as an extra.
        intent.putExtra("fragment_type", fClass);
        context.startActivity(intent);
    }

    public static void openBookDetail(Context context, Book book) {
        // The book goes into a nested Bundle under "fragment_data", and the holder activity gets
        // the fragment type and this bundle as two separate extras.
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);

        Intent intent = new Intent(context, FragmentHolderActivity.class);
        intent.putExtra("fragment_type", BookDetailFragment.class);
        intent.putExtra("fragment_data", bundle);
        context.startActivity(intent);
    }

    public static void openScanner(Context context) {
        Intent intent = new Intent(context, MipcaActivityCapture.class);
        context.startActivity(intent);
    }

    public static void openPlayer(final Context context) {
        context.startActivity(new Intent(context, PlayerActivity.class));
    }

    public static void showCameraPermissionDialog(Context context) {
        // The only button just dismisses the dialog, and nothing else runs when it is pressed.
        new AlertDialog.Builder(context).setTitle("权限申请").setMessage("无法获取摄像头数据,请在手机应用权限管理中打开阅丫的摄像头权限").setPositiveButton("确定",
                new DismissClickListener()).show();
    }

}
