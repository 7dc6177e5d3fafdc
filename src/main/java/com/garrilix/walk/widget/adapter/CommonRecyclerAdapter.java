/*
 * A RecyclerView adapter that uses the layout resource id as the view type. onCreateViewHolder
 * inflates straight from viewType and wraps the result in an AdapterViewHolder helper, and
 * onBindViewHolder sets the item before calling the subclass's convert. Click handling is
 * installed once per holder and reads the listener and the adapter position at click time.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter extends RecyclerView.Adapter implements ItemConverter {
    protected final Context context;
    protected final int layoutId;
    protected final List items;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerAdapter(Context context, int layoutId, List items) {
        // Null becomes an empty list; otherwise the caller's list is copied, so only setItems
        // changes what is shown.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int pos) {
        // Positions at or past the end give null, which reaches getLayoutId and convert as the
        // item.
        if (pos >= items.size()) {
            return null;
        }
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Because the view type is the layout id, overriding getLayoutId is enough to get several
        // row layouts.
        return getLayoutId(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder below. The item is set
        // first so that convert can read it through the helper.
        AdapterViewHolder viewHolder = ((RecyclerViewHolder) holder).helper;
        viewHolder.setItem(getItem(position));
        convert(viewHolder, getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null convertView always leads to a new inflation, which RecyclerView needs for every
        // holder it creates.
        AdapterViewHolder viewHolder = AdapterViewHolder.get(context, null, parent, viewType, -1);
        return new RecyclerViewHolder(viewHolder.getItemView(), viewHolder);
    }

    public int getLayoutId(Object item) {
        return layoutId;
    }

    private OnItemLongClickListener longClickListener;
    private OnItemClickListener clickListener;

    /**
     * The listener is read when a click happens, so setting it after holders exist still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setItems(List items) {
        this.items.clear();
        // Same contract as the list adapter: a null argument throws after the list has been
        // cleared, and every row is rebound.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * 每个item的点击事件
         */
        void onItemClick(RecyclerView.ViewHolder holder, View v, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * 每个item的长按事件
         */
        void onItemLongClick(RecyclerView.ViewHolder holder, View v, int position);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        AdapterViewHolder helper;

        public RecyclerViewHolder(View itemView, AdapterViewHolder helper) {
            super(itemView);
            this.helper = helper;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the data
                        // changed before layout; the value is passed on as it is.
                        clickListener.onItemClick(RecyclerViewHolder.this, v, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true only when a listener handled the press, so otherwise the long
                    // press is not consumed.
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(RecyclerViewHolder.this, v, getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
