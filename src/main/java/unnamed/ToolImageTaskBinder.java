/*
 * Shows one image row in a multitype list: Glide loads the item's image, with a placeholder until
 * it arrives, and a tap runs the Runnable given to the constructor. ClickThrottle gates the tap,
 * so quick repeat taps are dropped. Every row shares the same Runnable, so it is not told which
 * item was tapped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The tool image row of the home feed: its image; a tap is handed to the feed's listener.
 */
public class ToolImageTaskBinder extends ItemViewBinder<HomeToolImageTask, ToolImageTaskBinder.ViewHolder> {

    private final Runnable onClick;

    public ToolImageTaskBinder(Runnable onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_tool_image_task_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeToolImageTask item) {
        // Loading into the recycled ImageView lets Glide replace the request of the view's earlier
        // item.
        Glide.with(holder.imageIv).load(item.getImg()).placeholder(R.drawable.stepview_image_bg).into(holder.imageIv);
        // A new listener is set on each bind and replaces the one left by the view's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.canClick()) {
                    onClick.run();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.imageIv);
        }
    }
}
