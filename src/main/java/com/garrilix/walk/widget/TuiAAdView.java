/*
 * Shows one image ad in a FrameLayout. loadAd records the slot position and asks a lazily created
 * TAAdModel for an ad. The model's onAdLoaded callback stores the bean and calls setAdInfo.
 * setAdInfo decides visibility, posts a "shown" ModuleTypeEvent, loads the image with Glide on the
 * UI thread and reports the exposure. Tapping the image opens the ad's activity URL, posts a
 * "clicked" event and reports the click. adBean, position and adPresenter are the state these
 * paths share, so loadAd must run before either event carries a meaningful position.
 */
package com.garrilix.walk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.AppContext;
import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.event.ModuleTypeEvent;
import com.garrilix.wifi.web.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.TAAdModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfigLoader;
import unnamed.BaseRunnable;
import unnamed.ClickThrottle;
import unnamed.DeviceUtil;
import unnamed.IntentUtils;
import unnamed.LogUtil2;
import unnamed.TAAdListener;
import unnamed.ThreadUtils;
import unnamed.UidManager;

public class TuiAAdView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ImageView adImage;
    private int position;
    private TAAdBean adBean;
    private TAAdModel adPresenter;

    public TuiAAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuiAAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Does nothing, leaving visibility as it was, when the bean, adImage or its data is null. All
     * hide checks come before VISIBLE so that the shown event is posted only for an ad that will
     * display.
     */
    private void setAdInfo(TAAdBean resultBean) {
        LogUtil2.logMessage("zhangsan", "加载成功:");
        if(resultBean == null) return;
        if (adImage != null && resultBean.getData() != null){

            // An ad that names a package is shown only if that app is installed; an empty package
            // name skips this check entirely.
            if (!TextUtils.isEmpty(resultBean.getData().getPackageName())){
                boolean appInstalled = IntentUtils.isAppInstalled(context, resultBean.getData().getPackageName());
                LogUtil2.logMessage(TuiAAdView.class.getSimpleName(), "setAdInfo isInstalled = " + appInstalled);
                if (!appInstalled){
                    TuiAAdView.this.setVisibility(View.GONE);
                    return;
                }
            }
            if (TextUtils.isEmpty(resultBean.getData().getImageUrl()) ){
                TuiAAdView.this.setVisibility(View.GONE);
                return;
            }
            // Reached only with a non-empty image URL; the event carries whatever position loadAd
            // stored last.
            TuiAAdView.this.setVisibility(VISIBLE);
            // 0: ad shown
            EventBus.getDefault().post(new ModuleTypeEvent(position, 0));

            try {

                final String imageUrl = resultBean.getData().getImageUrl();
                LogUtil2.logMessage(TuiAAdView.class.getSimpleName(), "gif imageUrl = " + imageUrl);

                // Glide's into() has to run on the main thread, so the load is posted there. Glide
                // is bound to the application context, so the request follows the app's lifecycle
                // rather than this view's.
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        // 加载 imageUrl
                        if (imageUrl != null && imageUrl instanceof String && imageUrl.endsWith(".gif")){
                            // The suffix test is case-sensitive: "a.gif" loads as an animated GIF
                            // with its decoded resource cached, while "a.GIF" takes the default
                            // path below.
                            Glide.with(AppContext.context)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .load(imageUrl)
                                    .into(adImage);
                        }else {
                            Glide.with(AppContext.context)
                                    .load(imageUrl)
                                    .into(adImage);
                        }
                    }
                });
                if (adPresenter != null && !TextUtils.isEmpty(resultBean.getData().getReportExposureUrl())){
                    //userId & device_id
                    String url = resultBean.getData().getReportExposureUrl() + "&device_id=" + DeviceUtil.getDeviceId2() + "&userId=" + UidManager.getInstance().loadUid();
                    adPresenter.reportAdShow(url);
                }
            } catch (Exception e) {
                // Any failure while loading or reporting is printed and swallowed, and the view
                // stays visible.
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only from openAdLink after its checks pass, so an ad without an activity URL never
     * produces a click event.
     */
    private void postAdEvent() {
        // 1: ad clicked
        EventBus.getDefault().post(new ModuleTypeEvent(position, 1));
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no root and then added as the only child. Clicks register only on the
        // image, not on the whole frame.
        View view = View.inflate(context, R.layout.tui_a_ad_view, null);
        adImage = view.findViewById(R.id.tui_a_iv);
        LinearLayout tuiAAdLay = view.findViewById(R.id.tui_a_ad_lay);
        adImage.setOnClickListener(this);
        addView(view);
    }

    private void openAdLink() {
        // Returns without posting any event when there is no context, ad, data or activity URL.
        if (context == null || adBean == null || adBean.getData() == null || TextUtils.isEmpty(adBean.getData().getActivityUrl())) {
            return;
        }
        postAdEvent();
        // alipays: links open the Alipay app directly
        if (adBean.getData().getActivityUrl().startsWith("alipays:")) {
            // If no installed app handles the alipays: scheme, startActivity throws and the dialog
            // below offers an install page in a browser. The negative button only dismisses.
            try {
                Intent alipayIntent = new Intent("android.intent.action.VIEW", Uri.parse(adBean.getData().getActivityUrl()));
                context.startActivity(alipayIntent);
            } catch (Exception e) {
                new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("https://d.alipay.com");
                                context.startActivity(new Intent("android.intent.action.VIEW", uri));
                            }
                        }).setNegativeButton("取消", null).show();
            }
        } else {
            // Any other URL opens in WebViewActivity with device_id and userId appended. It is
            // passed as extras under the keys Url, Title, showHead and Task.
            String url = adBean.getData().getActivityUrl() + "&device_id=" + DeviceUtil.getDeviceId2() + "&userId=" + UidManager.getInstance().loadUid();
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", url);
            bundle.putString("Title", adBean.getData().getExtTitle());
            bundle.putBoolean("showHead", true);
            bundle.putString("Task", "H5");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tui_a_iv) {
            // The click report is sent after openAdLink, whether or not a link opened. It needs a
            // presenter and a loaded ad with a non-empty report URL.
            openAdLink();
            if (adPresenter != null && adBean != null && adBean.getData() != null){
                if (!TextUtils.isEmpty(adBean.getData().getReportClickUrl())){
                    //userId & device_id
                    String url = adBean.getData().getReportClickUrl() + "&device_id=" + DeviceUtil.getDeviceId2() + "&userId=" + UidManager.getInstance().loadUid();
                    adPresenter.reportAdClick(url);
                }
            }
        }
    }

    /**
     * 更新广告
     */
    public void loadAd(String adId , int position) {
        // The position is stored before requesting so that events posted later by setAdInfo and
        // postAdEvent carry it; the request itself may still be dropped.
        this.position = position;
        requestAd(adId, position);
    }

    /**
     * adPos goes only to the model and does not update this.position, so calling this directly
     * leaves events tagged with the previous position.
     */
    public void requestAd(String adId , int adPos) {

        // A switch value of 0 disables every request, and the request is also dropped whenever
        // ClickThrottle.canDobberClick returns false.
        if (AppConfigLoader.cachedConfig.getTaSdkSwitch() == 0){
            return;
        }

        if (!ClickThrottle.canDobberClick()) {
            return;
        }
        // The model is created once and reused for later requests. Of its callbacks, only
        // onAdLoaded acts; the others are empty.
        if (adPresenter == null){
            adPresenter = new TAAdModel(new TAAdListener() {
                @Override
                public void onAdLoaded(TAAdBean ad, String adId) {
                    // A null result keeps the previously loaded ad and its display unchanged.
                    if (ad == null) return;
                    adBean = ad;
                    setAdInfo(adBean);
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdRewarded() {

                }

                @Override
                public void onAdError(String adId, int error) {

                }
            });
        }
        adPresenter.requestAd(adId , adPos);

    }
}
