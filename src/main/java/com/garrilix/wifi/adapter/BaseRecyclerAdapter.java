package com.garrilix.wifi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.widget.adapter.AdapterViewHolder;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * One-layout list adapter of the wifi screens: the walk CommonRecyclerAdapter (it keeps its own copy
 * of the items) typed by item, with rows bound through convert(ItemViewHolder, T, int).
 */
public abstract class BaseRecyclerAdapter<T> extends CommonRecyclerAdapter {

    public BaseRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    public abstract void convert(ItemViewHolder holder, T item, int position);

    @Override
    @SuppressWarnings("unchecked")
    public void convert(AdapterViewHolder holder, Object item, int position) {
        convert((ItemViewHolder) holder, (T) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(context, parent, viewType);
        return new RecyclerViewHolder(holder.getItemView(), holder);
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
