/*
 * Turns HomeSingleImageTask items into list rows for a multitype RecyclerView adapter.
 * onCreateViewHolder inflates the row, and onBindViewHolder stores the task on the holder and
 * fills the title and content text. The holder's click listener then reads that stored task to
 * decide whether to post a page-switch event on the default EventBus. The attach and detach
 * callbacks only log.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeSingleImageViewBinder extends ItemViewBinder<HomeSingleImageTask, HomeSingleImageViewBinder.HomeSingleImageViewHolder> {

    @Override
    protected void onViewAttachedToWindow(@NonNull HomeSingleImageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtil2.logMessage("HomeSingleImageItemViewBinder", "onViewAttachedToWindow  ");
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull HomeSingleImageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtil2.logMessage("HomeSingleImageItemViewBinder", "onViewDetachedFromWindow ");
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeSingleImageViewHolder holder, @NonNull HomeSingleImageTask task) {
        // The task is stored even when its data is null, so a recycled holder never answers clicks
        // for its previous item.
        holder.task = task;
        if (task.getData() != null){
            holder.titleView.setText(task.getData().getTitle());
            holder.detailView.setText(task.getData().getContent());
        }
    }

    @NonNull
    @Override
    protected HomeSingleImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new HomeSingleImageViewHolder(inflater.inflate(R.layout.home_signle_image_layout, parent, false));
    }


    static class HomeSingleImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView detailView;


        private HomeSingleImageTask task;

        HomeSingleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView =  itemView.findViewById(R.id.title);
            detailView =  itemView.findViewById(R.id.detail_content);
            TextView buyView =  itemView.findViewById(R.id.button);

            // Only taps on root_lay trigger onClick, not taps anywhere on itemView.
            itemView.findViewById(R.id.root_lay).setOnClickListener(this);
        }

        // Tapping the item switches the home pager to the red packet group page.
        @Override
        public void onClick(View v) {
            // A click before the first bind, or on a task without data, does nothing.
            if (itemView.getContext() != null && task != null && task.getData() != null){
                // Calling equals on the constant means a null url simply fails the match instead
                // of throwing.
                if ("qunhongbao".equals(task.getData().getUrl())){
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
                }
            }
        }
    }

}
