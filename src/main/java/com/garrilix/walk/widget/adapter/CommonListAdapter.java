/*
 * A ListView adapter over its own copy of the items. For each row, getView gets a holder from
 * AdapterViewHolder.get with getLayoutId(item) and passes it to the subclass's convert.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListAdapter extends BaseAdapter implements ItemConverter {
    protected final Context context;
    protected final int layoutId;
    protected final List items;

    public CommonListAdapter(Context context, int layoutId, List items) {
        // Copied so that later changes to the caller's list stay hidden until setItems; a null
        // list becomes empty.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.context = context;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An index at or past the end gives a null item, and isEnabled reports such rows as
        // disabled.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        AdapterViewHolder viewHolder = AdapterViewHolder.get(context, convertView, parent, getLayoutId(item), position);
        convert(viewHolder, item, position);
        viewHolder.setItem(item);
        return viewHolder.getItemView();
    }

    @Override
    public boolean isEnabled(int position) {
        return position < items.size();
    }

    /**
     * Subclasses override this to choose a layout per item; holder reuse then compares layout ids.
     */
    public int getLayoutId(Object item) {
        return layoutId;
    }

    public void setItems(List items) {
        this.items.clear();
        // ArrayList.addAll throws on a null argument, leaving the list already cleared.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
