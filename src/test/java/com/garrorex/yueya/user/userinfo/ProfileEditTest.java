/*
 * Robolectric tests of the user-info editor: each test signs in through the user tab, builds the
 * editor from the intent the main activity started, then drives avatar and nickname changes by
 * clicking views and answering, with receiveResult, the activities the editor starts. Avatar tests
 * follow gallery or camera, then crop, then upload, playing those apps themselves, and wait on the
 * shared current account and the image loader's memory cache. Nickname tests run a
 * FragmentHolderActivity built from the editor's started intent, then check toasts, the current
 * account, the editor's label and the server's profile answer.
 */
package com.garrorex.yueya.user.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.common.util.FileUtils;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.user.ProfileInfoFetcher;
import com.garrorex.yueya.user.UserTabTest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** J37 and J38: the profile editor's avatar and nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Rebuilt by openEditor before every test; tests read its views and its avatarView field, and
     * play the apps it starts through its shadow.
     */
    UserInfoEditActivity editor;

    /** The device's media scanner, which turns the camera's file output into a content Uri. */
    public static final class MediaScanner extends ContentProvider {
        /**
         * Whatever method or arguments are asked for, the answer is the same fixed content Uri
         * under EXTRA_STREAM; the camera test registers this provider under MediaStore.AUTHORITY
         * before taking a photo.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * Returning true reports the provider as started; the other overrides return null or 0, so
         * queries, inserts, updates and deletes against it find or change nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void openEditor() {
        // Signing in comes before the click on the user-info item, and the editor is built from
        // the intent the main activity actually started, so it receives whatever extras that
        // intent carries.
        MainActivity main = UserTabTest.openUserTab();
        UserTabTest.signIn(main);
        main.findViewById(R.id.slitem_userinfo).performClick();
        editor = Robolectric.buildActivity(UserInfoEditActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * item is the position in the list dialog the avatar click opens: the tests use 0 for the
     * gallery pick and 1 for the camera.
     */
    private void pickAvatarSource(int item) {
        editor.findViewById(R.id.edit_avator).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
    }

    /** Does the crop app's part: writes a picture to the output file and answers OK. */
    private byte[] crop() throws IOException {
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        assertEquals(Uri.fromFile(new File(FileUtils.getAvatarTmpPath())), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The picture is whatever the image host serves; its bytes are returned so the gallery
        // test can compare them with the uploaded avatar.
        byte[] picture;
        try (InputStream in = new URL("http://image.books.example/cover/b02.png").openStream()) {
            picture = in.readAllBytes();
        }
        try (FileOutputStream out = new FileOutputStream(FileUtils.getAvatarTmpPath())) {
            out.write(picture);
        }
        // The reply carries no data, so the cropped picture reaches the editor only through the
        // temp file written just above.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return picture;
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedUploadedAndShown() throws IOException {
        pickAvatarSource(0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a content Uri; the editor must then start the crop that crop()
        // plays.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        byte[] picture = crop();
        // Waits until the account's avatar URL becomes a server path starting with /upload/, the
        // sign that the upload finished and the account was updated.
        AppHost.idleUntil(() -> XApplication.getInstance().currentAccount.getAvatarUrl().startsWith("/upload/"));

        String avatar = XApplication.getInstance().currentAccount.getAvatarUrl();
        // Downloading the new avatar must give back exactly the cropped bytes, so the file was
        // uploaded unchanged.
        try (InputStream in = new URL("http://image.books.example" + avatar).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        String shown = "http://image.books.example" + avatar;
        // Once the image loader has cached a bitmap for the full avatar URL, the editor's drawable
        // must hold that very bitmap instance (assertSame), not just an equal picture.
        AppHost.idleUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(shown, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        assertSame(MemoryCacheUtils.findCachedBitmapsForImageUri(shown, ImageLoader.getInstance().getMemoryCache()).get(0),
                ((BitmapDrawable) editor.avatarView.getDrawable()).getBitmap());
        assertEquals(editor.getString(R.string.modify_avatar_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraAsksForItsPermissionAndItsPhotoGoesToTheCrop() {
        pickAvatarSource(1);
        // Without the permission, the shadow records the runtime permission request as a started
        // activity with the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        // A denial must show a notice dialog and start nothing; its positive button is clicked
        // before permission is granted for the second try.
        editor.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> true);

        // With CAMERA granted and the fake media provider registered, choosing the camera again
        // must start ACTION_IMAGE_CAPTURE at once.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        pickAvatarSource(1);
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with a null Intent, so the editor gets no result data; the crop it
        // starts must still take the avatar temp file as its input data.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(new File(FileUtils.getAvatarTmpPath())), crop.getData());
    }

    private FragmentHolderActivity openNicknameEditor() {
        editor.findViewById(R.id.edit_nickname).performClick();
        // The holder is built from the intent the editor started, so it receives the editor's
        // extras.
        return Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(editor).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShownByTheEditor() {
        FragmentHolderActivity holder = openNicknameEditor();
        EditText input = holder.findViewById(R.id.nickname_edit);
        // The field starts filled with the signed-in account's nickname.
        assertEquals("体验用户", input.getText().toString());
        input.setText("小芽");
        holder.findViewById(R.id.save).performClick();
        // Idling until the holder finishes means the save completed before anything is checked.
        AppHost.idleUntil(holder::isFinishing);

        assertEquals(holder.getString(R.string.modify_nickname_success), ShadowToast.getTextOfLatestToast());
        // The new name must reach the shared current account, the editor's label (with its prefix)
        // and the server.
        assertEquals("小芽", XApplication.getInstance().currentAccount.getNickName());
        assertEquals("昵称：小芽", ((TextView) editor.findViewById(R.id.nickname)).getText().toString());
        // Answer collects the fetcher's callback result and await waits for it, so the nickname is
        // read back from the server rather than from the local account.
        UserTabTest.Answer<AccountUser> profile = new UserTabTest.Answer<>();
        new ProfileInfoFetcher().fetchUserInfo(profile);
        assertEquals("小芽", profile.await().getNickName());
    }

    @Test
    public void anEmptyNicknameAndAnEmojiAreRefused() {
        FragmentHolderActivity holder = openNicknameEditor();
        EditText input = holder.findViewById(R.id.nickname_edit);
        input.setText("");
        holder.findViewById(R.id.save).performClick();
        // An empty name is refused with the no-empty toast.
        assertEquals(holder.getString(R.string.nickname_noempty), ShadowToast.getTextOfLatestToast());
        // A name ending in a surrogate pair, a character outside the Basic Multilingual Plane, is
        // refused with the no-emoji toast.
        input.setText("小芽\uD83D\uDE00");
        holder.findViewById(R.id.save).performClick();
        assertEquals(holder.getString(R.string.no_emoji), ShadowToast.getTextOfLatestToast());
        AppHost.idleUntil(() -> true);
        // After both refusals the account must still hold the nickname it started with.
        assertEquals("体验用户", XApplication.getInstance().currentAccount.getNickName());
    }
}
