/*
 * Hands a loaded cover bitmap to the player view as its blurred background; the null check skips
 * it once PlayerPresenter.release has cleared the view.
 */
package com.garrorex.yueya.player;

import android.graphics.Bitmap;
import android.view.View;

final class CoverLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final PlayerPresenter presenter;

  CoverLoadCallback(PlayerPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  @Override public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    if (presenter.view != null) {
      presenter.view.showBackground(bitmap);
    }
  }
}
