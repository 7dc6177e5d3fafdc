/*
 * Renders HomeTaskCategoryTitle items as category title rows in a multitype RecyclerView list.
 * onCreateViewHolder inflates home_main_flow_task_category_layout, the holder caches the title
 * TextView once, and onBindViewHolder writes the item's data text into it each time a row is bound
 * or reused.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTaskCategoryAdapter extends ItemViewBinder<HomeTaskCategoryTitle, HomeTaskCategoryAdapter.CategoryViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeTaskCategoryAdapter.CategoryViewHolder viewHolder, @NonNull HomeTaskCategoryTitle item) {
        // If the item or its data is null, the title is cleared, so a recycled row does not keep
        // its previous text.
        if(item != null && item.getData() != null){
            viewHolder.titleView.setText(item.getData().getText());
        } else {
            viewHolder.titleView.setText("");
        }
    }

    @NonNull
    @Override
    protected HomeTaskCategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the root gets layout params from the RecyclerView while
        // RecyclerView still does the attaching.
        return new HomeTaskCategoryAdapter.CategoryViewHolder(inflater.inflate(R.layout.home_main_flow_task_category_layout, parent, false));
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached when the holder is created so that binding needs no view lookup; it is the only
         * view that binding writes to.
         */
        private TextView titleView;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView imgView = itemView.findViewById(R.id.category_icon);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.category_lay);
            titleView = itemView.findViewById(R.id.category_title);
        }

    }
}
