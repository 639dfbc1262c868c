/*
 * Builds a folder's cover collage from up to four bitmaps that load separately. Each load gets its
 * own instance, but all instances from one bind share the same bitmap list and URL array. Every
 * arrival appends to the list, and the instance whose append brings it to the URL count, or to
 * four, does the drawing. It crops each bitmap to one tile size, lays the tiles on a 2x2 grid and
 * shows the result only if the view's tag is still the same array.
 */
package com.garrorex.yueya.shelf.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;

import com.garrorex.common.util.BitmapCallback;
import com.garrorex.yueya.entity.BitmapBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class CoverCollageCallback implements BitmapCallback {

    final ShelfAdapter adapter;
    /**
     * Filled in the order the loads finish, so tile order follows arrival order, not URL order.
     */
    final List bitmaps;
    final JSONArray coverUrls;
    final int itemWidth;
    final int itemHeight;
    final RecyclerView.ViewHolder holder;

    CoverCollageCallback(ShelfAdapter adapter, List bitmaps, JSONArray coverUrls, int itemWidth,
                         int itemHeight, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.bitmaps = bitmaps;
        this.coverUrls = coverUrls;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.holder = holder;
    }
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // Example: with two URLs the second arrival draws; with six URLs the adapter starts only
        // four loads, so the fourth arrival draws.
        if (bitmaps.size() == coverUrls.length()
                | bitmaps.size() == 4) {
            int width = this.itemWidth;
            int height = this.itemHeight;

            List<Bitmap> drawedBitmaps;
            Bitmap newBitmap;
            int tileCount = bitmaps.size() > 4 ? 4 : bitmaps.size();

            List<BitmapBean> drawPoints = new ArrayList<>();
            for (int i = 0; i < tileCount; i++) {
                BitmapBean draw = new BitmapBean();
                float x = 0.0f;
                float y = 0.0f;
                // The gap left between tiles, both across and down.
                float margin = BitmapBean.getDefaultIndex();
                // Places the covers in a 2x2 grid
                switch (i) {
                    // With 90x108 tiles and margin m, the four tiles sit at (0,0), (90+m,0),
                    // (0,108+m) and (90+m,108+m).
                    case 0:
                        x = 0.0f;
                        y = 0.0f;
                        break;
                    case 1:
                        x = margin + width;
                        y = 0.0f;
                        break;
                    case 2:
                        x = 0.0f;
                        y = margin + height;
                        break;
                    case 3:
                        x = width + margin;
                        y = margin + height;
                        break;
                }
                draw.x = x;
                draw.y = y;
                draw.width = width;
                draw.height = height;
                draw.index = i;

                drawPoints.add(draw);
            }

            drawedBitmaps = new ArrayList<>();
            for (int k = 0; k < tileCount; k++) {
                Bitmap cover = (Bitmap) bitmaps.get(k);
                // extractThumbnail scales and centre-crops each cover to the tile size, so every
                // cover fills one cell whatever its aspect ratio.
                cover = ThumbnailUtils.extractThumbnail(cover,
                        (int) drawPoints.get(0).width,
                        (int) drawPoints.get(0).height);

                drawedBitmaps.add(cover);
            }

            // Two tiles plus one margin in each direction, e.g. (180+m) by (216+m) for 90x108
            // tiles.
            newBitmap = Bitmap.createBitmap(width * 2 + BitmapBean.getDefaultIndex(),
                    height * 2 + BitmapBean.getDefaultIndex(),
                    Bitmap.Config.ARGB_8888);

            Bitmap tempBitmap;
            for (int j = 0; j < drawPoints.size(); j++) {
                Bitmap part = drawedBitmaps.get(j);
                PointF point = new PointF(drawPoints.get(j).x, drawPoints.get(j).y);

                // Each pass copies the collage so far into a fresh bitmap and draws one tile on
                // top. Once a tile is null the result becomes null and stays null, so the view is
                // cleared.
                if (newBitmap != null && part != null) {
                    tempBitmap = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(tempBitmap);
                    canvas.drawBitmap(newBitmap, 0, 0, null);
                    canvas.drawBitmap(part, point.x, point.y, null);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();

                    newBitmap = tempBitmap;
                } else {
                    newBitmap = null;
                }
            }

            // The check is by reference against the array the adapter set as the tag. A later bind
            // sets a new array even when the covers are the same, so late results from this bind
            // are dropped and cannot overwrite newer covers.
            if (((FolderViewHolder) holder).coverImage.getTag() == coverUrls) {
                ((FolderViewHolder) holder).coverImage.setImageBitmap(newBitmap);
            }
        }
    }
}
