/*
 * Maps HomeMeDivider items in a multitype RecyclerView list to rows inflated from
 * home_me_divider_layout. Binding sets nothing, so each divider row shows only what the layout
 * itself defines.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMeDividerAdapter extends ItemViewBinder<HomeMeDivider, HomeMeDividerAdapter.DividerViewHolder> {
    @NonNull
    @Override
    protected HomeMeDividerAdapter.DividerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new HomeMeDividerAdapter.DividerViewHolder(inflater.inflate(R.layout.home_me_divider_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull DividerViewHolder viewHolder, @NonNull HomeMeDivider item) {
    }

    /**
     * Keeps no view references because nothing in the row changes per item.
     */
    static class DividerViewHolder extends RecyclerView.ViewHolder {
        DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
