/*
 * Binds shelf items to three kinds of cell: books, folders and a trailing add button. The view
 * type found for each position picks both the layout inflated in createViewHolder and the branch
 * taken in bindViewHolder. A folder cell parses its cover field as a JSON array of URLs, starts up
 * to four bitmap loads and lets CoverCollageCallback assemble the collage. The array set as the
 * view's tag ties those callbacks to the current bind.
 */
package com.garrorex.yueya.shelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrorex.common.base.BaseRecyclerAdapter;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.BaseBook;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.Folder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adapter for the books, folders and the add button on the shelf.
 *
 */
public final class ShelfAdapter extends BaseRecyclerAdapter {

    /**
     * May be set or replaced after binding, because AddBookClickListener reads it on each click.
     */
    public OnAddBookListener listener;

    public ShelfAdapter(Context context) {
        super(context);
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(
            LayoutInflater inflater, ViewGroup parent, int viewType) {
        // These types must match those from getItemViewType; any other type yields no holder.
        switch(viewType) {
            case 0 :
                return new BookViewHolder
                        (inflater.inflate(R.layout.item_shelf_books, parent, false));
            case 1 :
                return new FolderViewHolder
                        (inflater.inflate(R.layout.item_shelf_folders, parent, false));
            case 2 :
                return new AddBookViewHolder
                        (inflater.inflate(R.layout.item_shelf_booksadd, parent, false));
        }
        return null;
    }
    @Override
    public final int getItemViewType(int position) {
        // Items are matched by class first, so type 2 applies only when the last position holds
        // neither a Book nor a Folder. For example, with five items only position 4 can get 2, and
        // positions that match nothing get -1.
        if (getItem(position) instanceof Book) {
            return 0;
        } else if (getItem(position) instanceof Folder) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 2;
        }
        return -1;
    }
    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder,
                                        int position, Object item, int viewType) {
        BaseBook itemInfo = (BaseBook) item;

        if (viewType == 0) {
            ((BookViewHolder) holder).nameText.setText
                    (StringUtils.wrapBookTitle(itemInfo.getBookName()));
            ((BookViewHolder) holder).ageText.setText
                    (StringUtils.fitAgeText(context, ((Book) itemInfo).getAgeStart(),
                            ((Book) itemInfo).getAgeEnd()));
            ImageLoaderHelper.displayImage(itemInfo.getCover(), ((BookViewHolder) holder).coverImage);

        } else if (viewType == 1) {
            ((FolderViewHolder) holder).nameText.setText(itemInfo.getBookName());

            try {
                JSONArray coverUrls;
                // A null cover string gives an empty array, and the else branch below then clears
                // the image.
                if (itemInfo.getCover() != null) {
                    coverUrls = new JSONArray(itemInfo.getCover());
                } else {
                    coverUrls = new JSONArray();
                }
                // The collage callbacks draw only while the holder still shows this bind's covers.
                ((FolderViewHolder) holder).coverImage.setTag(coverUrls);
                if (coverUrls.length() > 0) {
                    // The view's reported size is used when positive, else 90 by 108. Each tile
                    // gets this size, so the collage comes out about twice as wide and twice as
                    // tall.
                    int coverWidth = KeyboardUtils.getViewWidth(
                            ((FolderViewHolder) holder).coverImage) > 0
                            ? KeyboardUtils.getViewWidth(((FolderViewHolder) holder).coverImage) : 90;
                    int coverHeight = KeyboardUtils.getViewHeight(
                            ((FolderViewHolder) holder).coverImage) > 0
                            ? KeyboardUtils.getViewHeight(((FolderViewHolder) holder).coverImage) : 108;

                    List<Bitmap> coverImages = new ArrayList<>();
                    ((FolderViewHolder) holder).coverImage.setImageBitmap(null);

                    // At most four covers are loaded; the shared list collects them for the collage
                    for (int i = 0; i < coverUrls.length() && i <= 3; i++) {
                        // Every callback from this bind shares coverImages and coverUrls; the one
                        // whose bitmap completes the set draws the collage.
                        ImageLoaderHelper.loadBitmapWithCallback(coverUrls.getString(i),
                                new CoverCollageCallback(this, coverImages, coverUrls,
                                        coverWidth, coverHeight, holder));
                    }
                } else {
                    ((FolderViewHolder) holder).coverImage.setImageBitmap(null);
                }
            } catch (JSONException e) {
                // A malformed cover string throws before the tag is set, so the image keeps
                // whatever it showed before.
                e.printStackTrace();
            }
        } else if (viewType == 2) {
            ((AddBookViewHolder) holder).addButton.setOnClickListener(
                    new AddBookClickListener(this));
        }
    }
}
