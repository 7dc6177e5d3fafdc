package com.garrilix.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.walk.widget.adapter.AdapterViewHolder;

/**
 * The row holder of BaseRecyclerAdapter: the walk AdapterViewHolder (inflation, cached lookups)
 * under the names the wifi screens call.
 */
public class ItemViewHolder extends AdapterViewHolder {

    ItemViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId, -1);
    }

    @Override
    public <T extends View> T findView(int viewId) {
        return super.findView(viewId);
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public ItemViewHolder setText(int viewId, String value) {
        setText2(viewId, value);
        return this;
    }
}
