package unnamed;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface ViewHolderFactory<VH extends BaseViewHolder> {

    /**
     * Returns the view type of the item at position.
     */
    int getItemViewType(int position);

    /**
     * Creates a new {@link BaseViewHolder} for the given view type, as returned by
     * {@link #getItemViewType(int)}.
     */
    VH onCreateViewHolder(int viewType);
}
