/*
 * Binds a home banner list into an auto-playing image carousel inside a RecyclerView item and
 * turns taps into navigation. Each view holder starts its Banner once with an empty image list.
 * onBindViewHolder then replaces the shown photos and the matching item list together, so a tapped
 * position indexes the item it shows. Action links stay in the app, alipays: links go to an
 * external handler, and other non-empty links open in WebViewActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.common.event.ModuleTypeEvent;
import com.garrilix.wifi.web.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.walk.utils.ActionUtils;
import com.garrilix.glide.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页Banner
 */
public class HomeBannerViewBinder extends ItemViewBinder<HomeBannerInfo, HomeBannerViewBinder.HomeBannerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeBannerViewHolder holder, @NonNull HomeBannerInfo navigateBarData) {

        // Without data, list or items, the holder keeps whatever it showed before.
        if (navigateBarData != null && navigateBarData.getData() != null && navigateBarData.getData().getList() != null) {
            List<String> bannerList = new ArrayList<>();
            // The item list is cleared and refilled from the same source list the photo URLs come
            // from, so photo i and item i pair up. An empty list leaves the banner with no images.
            holder.bannerItems.clear();
            for (int i = 0; i < navigateBarData.getData().getList().size(); i++) {
                bannerList.add(navigateBarData.getData().getList().get(i).getPhoto());

            }
            holder.banner.update(bannerList);
            holder.bannerItems.addAll(navigateBarData.getData().getList());
        }
    }

    @NonNull
    @Override
    protected HomeBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return new HomeBannerViewHolder(inflater.inflate(R.layout.home_banner_ad_layout, parent, false));
    }

    static class HomeBannerViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {
        private Banner banner;

        /**
         * Only handed to the Banner as its starting image list; this class never fills it, so real
         * photos arrive through update.
         */
        private List<String> imageUrls = new ArrayList<>(); // 图片地址
        private List<HomeBannerInfo.DataBean.ListBean> bannerItems = new ArrayList<>(); // bean 对象

        HomeBannerViewHolder(@NonNull View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imageUrls);
            // 3 * 1000 = 3000 ms between automatic page turns.
            banner.setDelayTime(3 * 1000);
            banner.setOnBannerListener(this);
            // Started here with no images; later binds swap content through update rather than
            // starting again.
            banner.start();
        }

        @Override
        public void OnBannerClick(int position) {
            // Guards against a position beyond the bound items, such as a tap before the first
            // bind while the list is still empty.
            if (position < 0 || position >= bannerItems.size()) {
                return;
            }
            // The module event is posted for every in-range tap, before the null checks below, so
            // it fires even when no navigation follows.
            EventBus.getDefault().post(new ModuleTypeEvent(9, 1));
            if (null == itemView) {
                return;
            }
            Context context = itemView.getContext();
            if (null == context) {
                return;
            }

            String linkUrl = bannerItems.get(position).getUrl();
            // Action links stay in the app. "flop" and "chouhongbao" open InnerSplashActivity with
            // POSITION_KEY 0 and 3. "idionsPuzzle" switches the home page by event. Any other action
            // goes to DispatchActivity.
            if (ActionUtils.isAction(linkUrl)) {
                String action = ActionUtils.getAction(linkUrl);
                if ("flop".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 0);
                    context.startActivity(intent);
                } else if ("idionsPuzzle".equals(action)) {
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                } else if ("chouhongbao".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 3);
                    context.startActivity(intent);
                } else {
                    DispatchActivity.startDispatch(context, action, "");
                }
            } else {
                // A null or empty non-action link does nothing beyond the event already posted.
                if(!TextUtils.isEmpty(linkUrl)) {
                    // alipays: links are sent to the system as an ACTION_VIEW intent, so an
                    // installed app that handles the scheme opens them.
                    if(linkUrl.startsWith("alipays:")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(linkUrl);
                            intent.setData(uri);
                            context.startActivity(intent);

                        }catch (Exception e){
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the scheme. The dialog then offers to open the download page through
                            // another ACTION_VIEW intent, or to cancel.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));

                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();

                        }




                    } else {
                        // Any other non-empty link, for example an https page, opens inside
                        // WebViewActivity with the URL under "Url" and an empty "Title".
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", linkUrl);
                        bundle.putString("Title", "");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            }
        }
    }
}
