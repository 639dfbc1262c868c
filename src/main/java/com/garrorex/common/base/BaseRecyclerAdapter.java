package com.garrorex.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 持有数据列表并为每个item分发单击和长按事件的Adapter
 * @param <T>
 * @param <VH>
 */
public abstract class BaseRecyclerAdapter<T, VH extends ViewHolder>
        extends Adapter<VH>
        implements View.OnClickListener, View.OnLongClickListener {

    private LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    public Context context;
    protected OnItemClickListener<T> itemClickListener;
    protected OnItemLongClickListener<T> itemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept, not copied. setItems, addItems, removeItem and clear change the
     * caller's list, so it must be mutable.
     */
    public BaseRecyclerAdapter(Context context, List<T> dataSet) {
        this.context = context;
        this.items = dataSet;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        VH holder = createViewHolder(inflater, parent, viewType);
        // The holder is stored as the tag so onClick and onLongClick can find it.
        if (!(holder.itemView instanceof AdapterView)) {
            holder.itemView.setTag(holder);  // no ClickListeners on AdapterView
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnLongClickListener(this);
        }
        return holder;
    }

    /**
     * Called from {@link #onCreateViewHolder(ViewGroup, int)} to create the holder,
     * the click listeners are attached afterwards.
     * @param inflater
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        bindViewHolder(holder, position, getItem(position), getItemViewType(position));
    }

    protected abstract void bindViewHolder(VH holder, final int position, T item, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public final void setItems(Collection<T> dataSet) {
        items.clear();
        items.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * Returns false without notifying when nothing was added. The range starts at the old size: 10
     * items plus 3 gives notifyItemRangeInserted(10, 3).
     */
    public boolean addItems(Collection<T> addedSet) {
        if (!items.addAll(addedSet)) {
            return false;
        } else {
            notifyItemRangeInserted(items.size() - addedSet.size(), addedSet.size());
            return true;
        }
    }

    /**
     * An out-of-range position throws from List.remove.
     */
    public boolean removeItem(int position) {
        if (items.remove(position) != null) {
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }

    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The position is read from the holder when the click happens, not captured at bind time.
        Object tag = v.getTag();
        if (tag instanceof ViewHolder && itemClickListener != null) {
            final ViewHolder vh = (ViewHolder) tag;
            // An item being removed, or not laid out again since its data changed, has no position;
            // its tap is dropped.
            if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            itemClickListener.onItemClick(v, vh.getAdapterPosition(), getItem(vh.getAdapterPosition()));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns the listener's result. It is false when no listener is set or the tag is not a
        // holder, so the long press is not consumed. A press on an item with no position is consumed
        // unanswered, so lifting the finger does not tap whatever item takes its place.
        Object tag = v.getTag();
        if (tag instanceof ViewHolder && itemLongClickListener != null) {
            final ViewHolder vh = (ViewHolder) tag;
            if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            return itemLongClickListener.onItemLongClick(v, vh.getAdapterPosition(),
                    getItem(vh.getAdapterPosition()));
        }
        return false;
    }

    public final void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setOnItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
