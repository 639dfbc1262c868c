/*
 * Handles the choice made in the avatar source dialog. Item 0 opens the gallery picker for images.
 * Item 1 takes a photo, first asking for the camera permission if it is not yet held. The dialog
 * is dismissed after either item.
 */
package com.garrorex.yueya.user.userinfo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

final class AvatarPickListener implements DialogInterface.OnClickListener {

    final UserInfoEditActivity activity;

    AvatarPickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch( which ) {
            case 0:
                final Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 0 tells onActivityResult that the result is a picked gallery image
                // to crop.
                activity.startActivityForResult(intent, 0);
                break;
            case 1:
                boolean hasPermission = true;
                final String permission = Manifest.permission.CAMERA;
                if (ContextCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Request code 0 is matched in the activity's onRequestPermissionsResult,
                    // which calls takePhoto once the user grants the permission. So here a photo
                    // is taken at once only when the permission was already held.
                    ActivityCompat.requestPermissions(activity, new String[] { permission }, 0);
                    hasPermission = false;
                }
                if (hasPermission) {
                    activity.takePhoto();
                }
                break;
        }
        dialog.dismiss();
    }
}
