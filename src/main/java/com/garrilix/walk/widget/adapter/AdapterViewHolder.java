/*
 * Wraps one inflated item view and stores itself as that view's tag, so a recycled convertView
 * hands the same holder back. Child lookups are cached by id in a SparseArray. The setters return
 * this so that calls can be chained.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdapterViewHolder {
    private final SparseArray<View> views;
    private View itemView;
    Object item;
    private int layoutId;
    private int position;

    protected AdapterViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.views = new SparseArray<>();
        // attachToRoot is false, so the parent's layout params apply while the adapter does the
        // attaching.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * A convertView must come from this class because its tag is cast. If the cached holder was
     * built for another layout (say layout A when B is asked for), a fresh view is inflated
     * instead of reusing it.
     */
    static AdapterViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new AdapterViewHolder(context, parent, layoutId, position);
        }
        AdapterViewHolder holder = (AdapterViewHolder) convertView.getTag();
        if (holder.layoutId != layoutId) {
            return new AdapterViewHolder(context, parent, layoutId, position);
        }
        holder.position = position;
        return holder;
    }

    /**
     * Only the first lookup of an id walks the view tree. A missing id is cached as null, and the
     * unchecked cast fails at the caller if the type is wrong.
     */
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public AdapterViewHolder setText2(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public AdapterViewHolder setVisible(int viewId, boolean isVisible) {
        findView(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T getViewById(int viewId) {
        return findView(viewId);
    }
}
