/*
 * Binds VideoTaskInfo items to a row with an icon, title, progress bar, counter, tip and action
 * button. Each bind stores the item's status, rand string and cooldown flag on the holder, and the
 * row's click handler acts on those stored values. A click during cooldown shows a toast.
 * Otherwise status 1 shows a reward video ad, status 2 opens InnerSplashActivity, and any other
 * status shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.wifi.msdk.presenter.AdPreloader;
import com.garrilix.common.app.AppContext;
import com.garrilix.wifi.bean.HomeRewardVideoTaskEvent;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.wifi.utils.TimeUtils;
import com.garrilix.wifi.utils.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VideoTaskBinder extends ItemViewBinder<VideoTaskInfo, VideoTaskBinder.VideoTaskViewHolder> {

    @Override
    @NonNull
    protected VideoTaskViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VideoTaskViewHolder(inflater.inflate(R.layout.video_task_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoTaskViewHolder holder, @NonNull VideoTaskInfo item) {
        if (item == null || item.getData() == null) {
            return;
        }

        // Kept for the click path, where showVideoAd passes it to loadAd.
        holder.randStr = item.getData().getRand_str();

        String money = item.getData().getMoney();
        // An empty or null money value shows the plain title. Otherwise, the money is inserted
        // into a string resource that is rendered as HTML.
        if (TextUtils.isEmpty(money)) {
            holder.titleView.setText(item.getData().getTitle());
        } else {
            Context context = holder.itemView.getContext();
            if (context != null) {
                holder.titleView.setText(Html.fromHtml(context.getString(R.string.video_task, money)));
            }
        }

        int maxProgress = item.getData().getVideo_total();
        int currentProgress = item.getData().getVideo_num();
        // The bar is updated only when the total is positive and the count does not exceed it;
        // otherwise a recycled holder keeps its previous bar values. The counter text is always
        // written, for example "3/5", or "7/5" when the count exceeds the total.
        if (maxProgress > 0 && currentProgress <= maxProgress) {
            holder.progressBar.setMax(maxProgress);
            holder.progressBar.setProgress(currentProgress);
        }

        holder.descView.setText(currentProgress + "/" + maxProgress);

        holder.tipsView.setText(item.getData().getDescribe());

        int remainTime = item.getData().getRemain_time();
        // Only values above 1 count as cooldown. The value is multiplied by 1000 before
        // formatting, so 90 becomes 90000, and the button uses larger text for the countdown.
        if (remainTime > 1) {
            holder.coolingDown = true;
            holder.buttonView.setTextSize(13);
            holder.buttonView.setText(TimeUtils.formatRemainTime(remainTime * 1000));
        } else {
            holder.coolingDown = false;
            holder.buttonView.setTextSize(11);
            holder.buttonView.setText(item.getData().getBtn_name());
        }

        holder.status = item.getData().getStatus();
        // Only status 1 gets the active background. Status 2 looks disabled but still responds to
        // clicks in onClick.
        if (holder.status == 1) {
            holder.buttonView.setBackgroundResource(R.drawable.selector_video_task);
        } else if (holder.status == 2) {
            holder.buttonView.setBackgroundResource(R.drawable.task_btn_main_disable);
        } else {
            holder.buttonView.setBackgroundResource(R.drawable.task_btn_main_disable);
        }

        // Icon URLs ending in ".gif" load as animated GIFs with resource disk caching and
        // ARGB_8888 decoding. Any other URL, including null, uses a plain load.
        if (item.getData().getIcon() != null && item.getData().getIcon().endsWith(".gif")) {
            LogUtil2.log("imageUrl", "gif imageUrl = " + item.getData().getIcon());
            // Glide requests are bound to the application context rather than to the hosting
            // activity.
            Glide.with(AppContext.instance)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(item.getData().getIcon())
                    .into(holder.iconView);
        } else {
            Glide.with(AppContext.instance).load(item.getData().getIcon()).into(holder.iconView);
        }

        LogUtil2.log("VideoTaskItemViewBinder", "maxProgress = " + maxProgress + " currentProgress = " + currentProgress + " remainTime = " + remainTime);
    }

    /**
     * Holder fields are overwritten on every bind, so a click always acts on the item currently
     * bound to this recycled row.
     */
    static class VideoTaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private TextView tipsView;
        private TextView buttonView;
        private ProgressBar progressBar;

        private int status;
        private String randStr;
        private boolean coolingDown;

        VideoTaskViewHolder(@NonNull View itemView) {
            super(itemView);

            LinearLayout adLay = itemView.findViewById(R.id.videoAdLay);

            iconView = itemView.findViewById(R.id.iconIv);
            titleView = itemView.findViewById(R.id.titleTv);
            descView = itemView.findViewById(R.id.desTv);
            tipsView = itemView.findViewById(R.id.tips);
            buttonView = itemView.findViewById(R.id.button);
            progressBar = itemView.findViewById(R.id.progress);

            // The whole row is the click target, not only the button.
            itemView.setOnClickListener(this);
        }

        /**
         * The context must be an Activity, because it is cast without a check. After passing the
         * ClickThrottle gate, the ad is loaded for the reward task position with the stored rand
         * string, its callback is cleared, and it is shown with 20000 and false.
         */
        private void showVideoAd(Context context) {

            LogUtil2.log("VideoTaskItemViewBinder", "--showVideoAd--\u8c03\u7528\u6fc0\u52b1\u89c6\u9891");

            if (!ClickThrottle.canShowRewardVideo()) {
                return;
            }

            Activity activity = (Activity) context;
            AdPreloader presenter = AdPreloader.getInstance(activity);
            presenter.loadAd(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, randStr, "");
            presenter.setCallback(null);
            presenter.showAd(20000, activity, false);
        }

        @Override
        public void onClick(View v) {
            if (itemView == null) {
                return;
            }

            Context context = itemView.getContext();
            if (context == null) {
                return;
            }

            // Cooldown is checked before status, so a cooling row shows the toast whatever its
            // status is.
            if (coolingDown) {
                ToastUtils.showToast("\u89c6\u9891\u51b7\u5374\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u6765", 5000);
                return;
            }

            if (status == 1) {
                showVideoAd(context);
            } else if (status == 2) {
                Intent intent = new Intent(context, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.POSITION_KEY, 10);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast("\u4eca\u5929\u4efb\u52a1\u5df2\u7ecf\u5b8c\u6210\uff0c\u660e\u65e5\u518d\u6765");
            }
        }
    }
}
