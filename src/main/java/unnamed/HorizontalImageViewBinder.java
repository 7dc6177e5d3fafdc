/*
 * Binds a HomeImageTask card in a multi-type list. With exactly one image, the holder loads it
 * into singleImageView with Glide, stores its url and arms clicks. With two or more, it shows an
 * inner grid fed by the holder's own HomeImageTaskAdapter and disarms clicks. The webLink and url
 * values written in onBindViewHolder are the state that onClick later reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.wifi.web.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.walk.home.adapter.HomeImageTaskAdapter;
import com.garrilix.walk.utils.ActionUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garrilix.walk.widget.XGridLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HorizontalImageViewBinder extends ItemViewBinder<HomeImageTask, HorizontalImageViewBinder.HorizontalImageViewHolder> {

    /**
     * This is the initial span count for the inner grid; a bind with several images replaces that
     * layout manager with one whose span count is the image count.
     */
    private static int spanCount = 2;
    private String tag = HorizontalImageViewBinder.class.getSimpleName();

    @NonNull
    @Override
    protected HorizontalImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View root2 = inflater.inflate(R.layout.home_horizontal_image_task_view, root, false);
        return new HorizontalImageViewHolder(root2);
    }

    @Override
    protected void onBindViewHolder(@NonNull HorizontalImageViewBinder.HorizontalImageViewHolder holder, @NonNull HomeImageTask item) {
        // A null item, data or list leaves the holder untouched, so a recycled holder keeps the
        // views, webLink and url from its previous bind.
        if (item != null && item.getData() != null && item.getData().getList() != null) {
            int totalSize = item.getData().getList().size();
            LogUtil2.logWarn(tag, "image size = " + totalSize);
            if (totalSize == 1) {
                holder.webLink = true;
                // Only the single-image layout sets a background: item position 1 gets #F5F5F5,
                // and every other position gets white.
                if (item.getPosition() == 1) {
                    holder.imageLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                } else {
                    holder.imageLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                holder.url = item.getData().getList().get(0).getUrl();
                holder.recyclerView.setVisibility(View.GONE);
                holder.singleImageView.setVisibility(View.VISIBLE);
                Glide.with(holder.singleImageView)
                        .load(item.getData().getList().get(0).getSrc())
                        .into(holder.singleImageView);
            } else if (totalSize >= 1) {
                // This branch is reached only for two or more images, since one image is handled
                // above; webLink is cleared so that taps on the card do nothing.
                holder.webLink = false;
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.singleImageView.setVisibility(View.GONE);
                holder.bindImages(item.getData().getList());
                Context context = holder.recyclerView.getContext();
                if (context != null) {
                    // The span count equals the image count, so three images give a three-span
                    // grid; if the context is null, the two-span manager from the constructor
                    // stays.
                    XGridLayoutManager gridLayoutManager = new XGridLayoutManager(context, totalSize);
                    holder.recyclerView.setLayoutManager(gridLayoutManager);
                }
            } else {
                // An empty list hides both views and clears webLink so taps are ignored.
                holder.webLink = false;
                holder.recyclerView.setVisibility(View.GONE);
                holder.singleImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the card's views and the click state written by onBindViewHolder, and acts as the
     * click listener for the whole item view.
     */
    static final class HorizontalImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerView recyclerView;
        private RoundedImageView singleImageView;
        private HomeImageTaskAdapter adapter;
        private RelativeLayout imageLayout;
        private boolean webLink;
        private String url;

        private HorizontalImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.image_lay);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            singleImageView = itemView.findViewById(R.id.single_image_view);
            // The grid and its adapter are created once per holder and reused on every bind; later
            // binds change only the layout manager and the data.
            recyclerView.setLayoutManager(new XGridLayoutManager(itemView.getContext(), spanCount));
            adapter = new HomeImageTaskAdapter();
            recyclerView.setAdapter(adapter);
            itemView.setOnClickListener(this);
        }

        /**
         * Replaces the adapter's list and redraws every row, because the new list may share
         * nothing with the last bind.
         */
        private void bindImages(List<HomeImageTask.DataBean.ListBean> images) {
            if (adapter == null) {
                return;
            }
            adapter.setData(images);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            if (itemView == null) {
                return;
            }

            Context context = itemView.getContext();
            if (context == null) {
                return;
            }

            // Only a single-image bind sets webLink, so cards with several images or none ignore
            // the tap.
            if (!webLink) {
                return;
            }

            // Action urls are routed by action name: idionsPuzzle posts a HomeViewPageEvent for
            // HOME_CCY_PAGE on the default EventBus instead of starting an activity, and any other
            // name goes to DispatchActivity with an empty third argument.
            if (ActionUtils.isAction(url)) {
                String action = ActionUtils.getActionName(url);
                // "flop" and "chouhongbao" both open InnerSplashActivity and differ only in
                // POSITION_KEY, 0 versus 3.
                if ("flop".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 0);
                    context.startActivity(intent);
                } else if ("idionsPuzzle".equals(action)) {
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                }  else if ("chouhongbao".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 3);
                    context.startActivity(intent);
                } else {
                    DispatchActivity.startDispatch(context, action, "");
                }
            } else {
                // Any other url opens in WebViewActivity, passed in the Url extra with an empty
                // Title.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
