/*
 * Binds the rows of a home task list for a MultiType adapter and routes taps on them.
 * onBindViewHolder copies an item's fields into its TaskViewHolder and sets the row's background,
 * icons, reward, divider and button state. It also stores the times count for two action types in
 * key-value storage. The holder keeps these copies because onClick reads them rather than the
 * item. A tap is dropped while the countdown text is visible; otherwise the task URL picks the
 * target: an action handler, an installed app, the HbyActivity page, an external intent, or the
 * in-app web page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.wifi.msdk.presenter.AdPreloader;
import com.garrilix.common.app.AppContext;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.common.event.AdCountEvent;
import com.garrilix.common.event.LoginEventCodes;
import com.garrilix.common.event.WithdrawEvent;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.HbyActivity;
import com.garrilix.wifi.utils.TimeUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.walk.utils.UrlActionUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.URLDecoder;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTaskItemViewBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, HomeTaskItemViewBinder.TaskViewHolder> {


    /**
     * Fixed for this binder; onClick maps 0 to sign-in type 6 and any other value to 10.
     */
    private int moduleType;

    /**
     * position is the same for every row this binder binds, not each row's adapter position.
     */
    public HomeTaskItemViewBinder(int position, int moduleType) {
        this.position = position;
        this.moduleType = moduleType;
    }

    private int position;

    @Override
    protected void onBindViewHolder(@NonNull TaskViewHolder holder, @NonNull HomeTask.DataBean.ListBean item) {

        if (item == null) {
            return;
        }
        // Each matching bind overwrites the stored value, so the last bound row with that action
        // decides it.
        if ("tencentDownload".equals(UrlActionUtils.getAction(item.getUrl()))) {
            MmkvHelper.putInt("key_sdk_app_times", item.getTimes());
        }
        if ("tencentVideo".equals(UrlActionUtils.getAction(item.getUrl()))) {
            MmkvHelper.putInt("key_sdk_video_times", item.getTimes());
        }
        holder.url = item.getUrl();
        // Chooses the background by the row's place in its group: one drawable for a single-row
        // group, one each for first and last rows, and plain white for rows between.
        if (item.isFirst() && item.isLast()) {
            holder.rootLay.setBackgroundResource(R.drawable.bg_shape_white_8);
        } else if (item.isFirst()) {
            holder.rootLay.setBackgroundResource(R.drawable.bg_shape_white_top);
        } else if (item.isLast()) {
            holder.rootLay.setBackgroundResource(R.drawable.bg_shape_white_bottom);
        } else {
            holder.rootLay.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Set on every bind because holders are recycled; onClick depends on these copies matching
        // the current item.
        holder.position = position;
        holder.bean = item;
        holder.taskId = item.getTask_id();
        holder.viewTime = item.getViewTime();
        // Defaults to "0" only for the copy passed to the dispatch call; the reward display below
        // tests the raw item value.
        holder.rewardGold = TextUtils.isEmpty(item.getRewardGold()) ? "0" : item.getRewardGold();
        holder.title = item.getTitle();
        holder.todaySteps = item.getTodaySteps();
        holder.hasGot = item.isHasGotStepRed();
        holder.moduleType = moduleType;
        String iconUrl = item.getIcon();
        // Only icon URLs ending exactly in ".gif" load as animated GIFs, caching the decoded
        // resource; any other URL, null included, takes the plain request.
        if (iconUrl != null && iconUrl.endsWith(".gif")) {
            LogUtil2.logError("iconUrl", "gif iconUrl = " + iconUrl);
            Glide.with(AppContext.context)
                    .asGif()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(item.getIcon()).into(holder.icon);
        } else {
            Glide.with(AppContext.context).load(item.getIcon()).into(holder.icon);
        }
        holder.titleView.setText(item.getTitle());
        // Content is rendered as HTML; when it is empty, the text view is cleared.
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.detailContent.setText(Html.fromHtml(item.getContent()));
        } else {
            holder.detailContent.setText("");
        }
        // Reset on every bind so a recycled holder's text size cannot carry over.
        holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.button.setText(item.getBtnContent());

        // Shows the reward only for a non-empty value other than the literal "0". For example, "0"
        // hides the icon and clears the number, while "00" would still show.
        if (!TextUtils.isEmpty(item.getRewardGold()) && !"0".equals(item.getRewardGold())) {
            holder.rewardIcon.setVisibility(View.VISIBLE);
            holder.taskGoldNumber.setText(item.getRewardGold());
            Glide.with(holder.itemView.getContext()).load(item.getRewardIcon()).into(holder.rewardIcon);
        } else {
            holder.taskGoldNumber.setText("");
            holder.rewardIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.getTagIcon())) {
            holder.tagIcon.setVisibility(View.GONE);
        } else {
            holder.tagIcon.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(item.getTagIcon()).into(holder.tagIcon);
        }

        if (item.isHideDivider()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Claimed when both counts are nonzero and times has reached maxTimes, or the step reward
        // was already got. Times 3 with maxTimes 3 counts as claimed; 0 and 0 does not. The label
        // set here overrides btnContent.
        if ((item.getTimes() != 0 && item.getMaxTimes() != 0 && item.getTimes() >= item.getMaxTimes()) || item.isHasGotStepRed()) {
            holder.timeText.setVisibility(View.GONE);
            holder.countDownTips.setVisibility(View.GONE);
            holder.buttonLay.setVisibility(View.VISIBLE);
            holder.button.setText("已领取");
            holder.buttonIcon.setVisibility(View.GONE);
            holder.button.setBackgroundResource(R.mipmap.home_icon_task_btn_non);
        } else {
            holder.buttonIcon.setVisibility(View.VISIBLE);
            holder.button.setBackgroundResource(R.drawable.selector_home_app_task);
        }

        // Runs after the claimed check and can override its visibility. A positive countdown on an
        // item not yet got hides the button layout and shows the time left, scaled by 1000 before
        // formatting, so 90 becomes 90000. onClick ignores taps while this text is visible.
        if (item.getCountdown() > 0 && !item.isHasGotStepRed()) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.countDownTips.setVisibility(View.VISIBLE);
            holder.buttonLay.setVisibility(View.GONE);
            holder.timeText.setText(TimeUtils.formatRemainTime(item.getCountdown() * 1000));
        } else {
            holder.buttonLay.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.countDownTips.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getContent2())) {
            holder.buttonTips.setVisibility(View.VISIBLE);
            holder.buttonTips.setText(item.getContent2());
        } else {
            holder.buttonTips.setVisibility(View.GONE);

        }
    }

    @NonNull
    @Override
    protected TaskViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.home_task_layout, parent, false);
        TaskViewHolder holder = new TaskViewHolder(view);
        return holder;
    }


    /**
     * Holds the row's views and a copy of the bound data, and handles taps on the whole row
     * itself.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootLay;
        private ImageView icon;
        private TextView button;
        private TextView buttonTips;
        private RelativeLayout buttonLay;
        private TextView detailContent;
        private TextView titleView;
        private ImageView rewardIcon;
        private ImageView tagIcon;
        private ImageView buttonIcon;
        private View divider;
        private TextView taskGoldNumber;
        public TextView timeText;
        private TextView countDownTips;

        private String taskId;
        private String rewardGold;
        private int viewTime;
        private String url;
        private String title;
        private int todaySteps;
        private boolean hasGot;

        private HomeTask.DataBean.ListBean bean;
        private int position;
        private int moduleType;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            button = itemView.findViewById(R.id.button);
            buttonTips = itemView.findViewById(R.id.button_tips);
            buttonLay = itemView.findViewById(R.id.button_lay);
            divider = itemView.findViewById(R.id.divider);
            detailContent = itemView.findViewById(R.id.detail_content);
            titleView = itemView.findViewById(R.id.title);
            rewardIcon = itemView.findViewById(R.id.rewardIconIV);
            tagIcon = itemView.findViewById(R.id.tagIcon);
            countDownTips = itemView.findViewById(R.id.count_down_view_tips);
            taskGoldNumber = itemView.findViewById(R.id.taskGoldNumberTV);
            timeText = itemView.findViewById(R.id.tv_time);
            rootLay = itemView.findViewById(R.id.root_lay);
            buttonIcon = itemView.findViewById(R.id.button_icon);
            // The whole row, not just the button, is the click target.
            itemView.setOnClickListener(this);
        }


        /**
         * 对编码过的url解码，返回其中url=参数的值
         */
        private String getUrlParam(String pUrl) {
            String appUrl = "";

            if (TextUtils.isEmpty(pUrl)) {
                return appUrl;
            }
            String resultUrl = URLDecoder.decode(pUrl);
            if (TextUtils.isEmpty(resultUrl)) {
                return appUrl;
            }
            String[] str = resultUrl.split("&");
            if (str == null) {
                return appUrl;
            }
            for (int i = 0; i < str.length; i++) {
                String part = str[i];
                if (!TextUtils.isEmpty(part) && part.startsWith("url=")) {
                    appUrl = part.substring(4);
                    break;
                }
            }
            return appUrl;
        }

        /**
         * Uses the shared AdPreloader for this activity. It requests the reward ad code with a
         * null callback and shows the ad with the fixed arguments below. Every caller casts the
         * row's context to Activity, so these paths need the row to be inside an Activity.
         */
        private void showRewardAd(Activity activity) {
            AdPreloader awardPresenter = AdPreloader.getInstance(activity);
            awardPresenter.loadAd(LoginEventCodes.REWARD_AD_CODE, "", "");
            awardPresenter.setCallback(null);
            awardPresenter.showAd(9000, activity, false);
        }


        @Override
        public void onClick(View v) {
            if (itemView == null) {
                return;
            }
            Log.e("zhangsan", "点击：" + JsonUtils2.toJson2(bean));
            Context context = itemView.getContext();
            if (context != null) {
                // Taps are dropped while the countdown set in onBindViewHolder is showing, and
                // also when the layout has no tv_time view.
                if (timeText == null || timeText.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Routing order: app URLs are handled by action first, then the listed deep-link
                // schemes, then a title match, then the "alipays:" scheme, and everything else
                // opens in X5WebViewActivity.
                if (UrlActionUtils.isAppUrl(url)) {
                    String action = UrlActionUtils.getAction(url);
                    LogUtil2.logDebug("HomeTaskItemViewBinder", "-----" + action + "-----");
                    // This scheme is checked before any action. If the package checked here is
                    // missing, a reward ad is shown instead.
                    if (!TextUtils.isEmpty(url) && url.startsWith("openapp.jdmobile:")) {
                        if (IntentUtils.isAppInstalled(context, "com.jingdong.app.mall")) {
                            IntentUtils.openUriInApp(context, "com.jingdong.app.mall", url);
                            LogUtil2.logError("HomeTaskItemViewBinder", "JD mUrl = " + url);
                        } else {
                            showRewardAd((Activity) context);
                            LogUtil2.logError("HomeTaskItemViewBinder", "is not install JD app");
                        }
                    } else if ("rewardVideo".equals(action)) {

                        showRewardAd((Activity) context);

                    } else if ("qwccy".equals(action)) {
                        // Tab-switching actions only post a HomeViewPageEvent. The
                        // InnerSplashActivity actions differ only in POSITION_KEY: chouhongbao 3,
                        // flop 0, index_guideLottery 2.
                        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                    } else if ("dati".equals(action)) {
                        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_DT_PAGE));
                    } else if ("qunhongbao".equals(action)) {
                        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
                    } else if ("chouhongbao".equals(action)) {
                        Intent intent = new Intent(context, InnerSplashActivity.class);
                        intent.putExtra(InnerSplashActivity.POSITION_KEY, 3);
                        context.startActivity(intent);
                    } else if ("flop".equals(action)) {
                        Intent intent = new Intent(context, InnerSplashActivity.class);
                        intent.putExtra(InnerSplashActivity.POSITION_KEY, 0);
                        context.startActivity(intent);
                    } else if ("byxjhb".equals(action)) {
                        context.startActivity(new Intent(context, CashRedEnvelopeActivity.class));
                    } else if ("index_guideLottery".equals(action)) {
                        Intent intent = new Intent(context, InnerSplashActivity.class);
                        intent.putExtra(InnerSplashActivity.POSITION_KEY, 2);
                        context.startActivity(intent);
                    } else if ("index_guideLottery".equals(action)) {
                        Intent intent = new Intent(context, InnerSplashActivity.class);
                        intent.putExtra(InnerSplashActivity.POSITION_KEY, 2);
                        context.startActivity(intent);
                    } else if (action.equals("kanguanggao")) {
                        //留存广告
                        EventBus.getDefault().post(new AdCountEvent(bean.getFinish_num(), bean.getNeed_num()));
                    } else if (action.contains("appInstall")) {
                        // An empty url returns before any change. The toast for a task already got
                        // does not stop the link below from opening.
                        if (TextUtils.isEmpty(url)) return;
                        if (hasGot) ToastUtils.show("任务已经领取");
                        HomeTask.DataBean.ListBean shownBean = bean;
                        // Only when the reward is empty: marks both the shared item and this
                        // holder as got and updates the button at once. A later rebind keeps this
                        // state through isHasGotStepRed.
                        if (shownBean != null && TextUtils.isEmpty(shownBean.getRewardGold())) {
                            //如果奖励金币为空，直接标为已领取
                            shownBean.setBtnContent("已领取");
                            shownBean.setHasGotStepRed(true);
                            hasGot = true;
                            button.setText("已领取");
                            button.setBackgroundResource(R.mipmap.home_icon_task_btn_non);
                        }
                        // Opens the extracted url= value as an ACTION_VIEW intent. Any failure to
                        // start, such as no activity for the URI, is caught and printed.
                        String actionUrl = getUrlParam(url);
                        LogUtil2.logError("HomeTaskItemViewBinder", "url =" + actionUrl);
                        try {
                            Intent action1 = new Intent();
                            action1.setAction(Intent.ACTION_VIEW);
                            Uri data = Uri.parse(actionUrl);
                            action1.setData(data);
                            context.startActivity(action1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (action.contains("xinrentixian")) {
                        // is_tx true opens InnerSplashActivity at position 10; otherwise the whole
                        // item goes out in a WithdrawEvent.
                        if (bean.isIs_tx()) {
                            Intent intent = new Intent(context, InnerSplashActivity.class);
                            intent.putExtra(InnerSplashActivity.POSITION_KEY, 10);
                            context.startActivity(intent);
                        } else {
                            EventBus.getDefault().post(new WithdrawEvent(bean));
                        }
                    } else {
                        // Every other app action goes to dispatch with the action, the defaulted
                        // reward and the reward ad code.
                        DispatchActivity.startDispatchWithPosition(context, action, rewardGold, LoginEventCodes.REWARD_AD_CODE);
                    }
                } else if (!TextUtils.isEmpty(url) &&
                        (url.startsWith("tbopen://") || url.startsWith("tmall://") || url.startsWith("taobao://") || url.startsWith("m.taobao.com"))) {
                    // Reached only for non-app URLs with one of the four listed prefixes. They
                    // open in the package checked here, or a reward ad is shown if it is not
                    // installed.
                    if (IntentUtils.isAppInstalled(context, "com.taobao.taobao")) {
                        IntentUtils.openUriInApp(context, "com.taobao.taobao", url);
                        LogUtil2.logError("HomeTaskItemViewBinder", "taobao mUrl = " + url);
                    } else {
                        showRewardAd((Activity) context);
                        LogUtil2.logError("HomeTaskItemViewBinder", "is not install taobao app");
                    }
                } else {
                    // Checked before the empty-url test, so a row with this title opens
                    // HbyActivity even when url is empty.
                    if (title != null && title.contains("红包雨")) {
                        //红包雨类型，跳转特定的红包雨页面
                        Intent intent = new Intent(context, HbyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (TextUtils.isEmpty(url)) {
                        return;
                    } else if (url.startsWith("alipays:")) {
                        Log.e("zhangsan", "moduleType:" + moduleType);
                        // Posted before the intent is tried, so it is sent even when no app
                        // handles the scheme.
                        EventBus.getDefault().post(new SignInEvent(0 == moduleType ? 6 : 10, 1));
                        try {////浏览指定支付宝APP类型红包的点击事件
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // The dialog offers an install page when no activity can take the
                            // "alipays:" intent.
                            new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                    } else {
                        // Any url containing "hpfx" posts sign-in type 11; other urls post 6 or 10
                        // depending on moduleType.
                        if (url.contains("hpfx")) {
                            EventBus.getDefault().post(new SignInEvent(11, 1));
                        } else {
                            EventBus.getDefault().post(new SignInEvent(0 == moduleType ? 6 : 10, 1));

                        }
                        // These keys are case-sensitive: X5WebViewActivity gets "Url", while
                        // HbyActivity above gets "url".
                        Intent intent = new Intent(context, X5WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", url);
                        bundle.putString("Title", title);
                        bundle.putString("TaskId", taskId);
                        // Every web task sends the same Task value, whatever its action.
                        bundle.putString("Task", "cashRed");
                        bundle.putInt("ViewTime", viewTime);
                        bundle.putBoolean("HasGot", hasGot);
                        // The binder-wide position from the constructor.
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
