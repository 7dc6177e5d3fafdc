/*
 * The fill step both adapters leave to subclasses.
 */
package com.garrilix.walk.widget.adapter;

public interface ItemConverter<T> {
    void convert(AdapterViewHolder holder, T item, int position);
}
