package com.garrorex.yueya.player;

import android.graphics.Bitmap;

final class CoverLoadCallback extends com.c.a.b.f.c {
  final PlayerPresenter presenter;

  CoverLoadCallback(PlayerPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  @Override public final void a(Bitmap bitmap) {
    // Dropped once the presenter is released, since its view is then null.
    if (presenter.view != null) {
      presenter.view.showBackground(bitmap);
    }
  }
}
