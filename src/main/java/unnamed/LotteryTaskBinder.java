/*
 * Binds the lottery row of the home feed. Each bind sets the title, loads the image with Glide,
 * and attaches a click listener that starts InnerSplashActivity with position 2. Clicks pass
 * through the shared ClickThrottle first, and taps it rejects do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.InnerSplashActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The lottery row of the home feed: its image and title; a tap opens the lottery page (inner splash, page 2).
 */
public class LotteryTaskBinder extends ItemViewBinder<HomeLotteryTask, LotteryTaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_lottery_task_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeLotteryTask item) {
        holder.titleTv.setText(item.getTitle());
        // The placeholder shows while the image loads, so a recycled row does not show the
        // previous row's picture in the meantime.
        Glide.with(holder.imageIv).load(item.getImg()).placeholder(R.drawable.stepview_image_bg).into(holder.imageIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClick()) return;
                Context context = v.getContext();
                Intent intent = new Intent(context, InnerSplashActivity.class);
                // POSITION_KEY set to 2 selects the lottery page that InnerSplashActivity opens
                // on.
                intent.putExtra(InnerSplashActivity.POSITION_KEY, 2);
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageIv;
        final TextView titleTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.imageIv);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }
}
