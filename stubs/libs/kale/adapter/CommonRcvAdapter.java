// Stand-in for Kale's CommonAdapter library (kale.adapter.CommonRcvAdapter): a RecyclerView
// adapter over a shared List that builds one AdapterItem per created row view. The item is kept
// on the row under the tag R$id.tag_item and the view type under R$id.tag_item_type.
package kale.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    /** Shared with the caller, which changes it in place and then calls notifyDataSetChanged. */
    private final List<T> data;

    protected CommonRcvAdapter(@Nullable List<T> data) {
        this.data = data;
    }

    /** Creates the row item for a view type (one new item per created row view). */
    @NonNull
    public abstract AdapterItem createItem(Object type);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * createItem always gets the Integer 0 here, since getItemViewType is not overridden; the
     * library instead passes what its getItemType returns.
     */
    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = createItem(viewType);
        View root = LayoutInflater.from(parent.getContext())
                .inflate(item.getLayoutResId(), parent, false);
        root.setTag(R$id.tag_item, item);
        root.setTag(R$id.tag_item_type, viewType);
        item.bindViews(root);
        item.setViews();
        return new RcvAdapterItem(root);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        AdapterItem<T> item = (AdapterItem<T>) holder.itemView.getTag(R$id.tag_item);
        item.handleData(data.get(position), position);
    }

    /** Holder of one row view; its AdapterItem travels in the view's tag_item tag. */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        RcvAdapterItem(View itemView) {
            super(itemView);
        }
    }
}
