/*
 * Builds a settings list of three fixed rows as BarView items in taskLay: two rows that open web
 * pages and one software-upgrade row, each tagged with its ListBean. A single click handler reads
 * that tag. The upgrade row starts an update check through an AppUpdater that is created on first
 * use. The other rows open X5WebViewActivity with the row's URL and title, and the back view
 * closes the screen.
 */
package com.garrilix.wifi.v.sample;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.wifi.bean.HomeMeFeatures.DataBean.ListBean;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.update.AppUpdater;
import com.garrilix.wifi.utils.AppInfoUtil;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.garrilix.wifi.view.BarView;
import com.garrilix.wifi.web.X5WebViewActivity;

import java.util.ArrayList;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first upgrade click and reused for later checks.
     */
    public AppUpdater appUpdater;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.back) {
            finish();
            return;
        }
        // Only rows built in initTaskList carry a ListBean tag; a view without a tag is ignored.
        HomeMeFeatures.DataBean.ListBean item = (HomeMeFeatures.DataBean.ListBean) v.getTag();
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        // The url field also works as a marker: the value "appUpgrade" runs the update check
        // instead of opening a page.
        if ("appUpgrade".equals(url)) {
            checkUpdate();
            return;
        }
        Intent intent = new Intent(this, X5WebViewActivity.class);
        Bundle bundle = new Bundle();
        // An empty url falls back to the H5 URL; the first two rows set url to "", so for them the
        // H5 URL is the page that opens.
        bundle.putString("Url", TextUtils.isEmpty(url) ? item.getH5Url() : url);
        bundle.putString("Task", "Login");
        bundle.putString("Title", item.getText());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initStatusBar();
        initTaskList();
    }

    public final void checkUpdate() {
        if (appUpdater == null) {
            appUpdater = new AppUpdater(this);
        }
        appUpdater.checkUpdate("3");
    }

    public final void initTaskList() {
        View backLay = findViewById(R.id.back);
        LinearLayout taskLay = findViewById(R.id.taskLay);
        // Clears old rows first, so calling this again does not add duplicate rows.
        taskLay.removeAllViews();
        backLay.setOnClickListener(this);

        // One LayoutParams instance, full width and 50dp tall, is shared by every row.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppInfoUtil.dp2px(this, 50.0F));

        ArrayList<ListBean> taskBeans = new ArrayList<>();
        ListBean taskBean1 = new ListBean();
        taskBean1.setUrl("");
        taskBean1.setText("服务协议");
        String protocolUrl = AgreementConfig.instance.getProtocolUrl();
        // Uses the configured protocol URL when one is set, and otherwise a built-in default; the
        // privacy row below follows the same rule.
        taskBean1.setH5Url(TextUtils.isEmpty(protocolUrl) ? "https://agreement.example/yonghu/index.html" : protocolUrl);
        taskBeans.add(taskBean1);

        ListBean taskBean2 = new ListBean();
        taskBean2.setUrl("");
        taskBean2.setText("隐私协议");
        String privacyUrl = AgreementConfig.instance.getPrivacyUrl();
        taskBean2.setH5Url(TextUtils.isEmpty(privacyUrl) ? "https://agreement.example/yinsi/index.html" : privacyUrl);
        taskBeans.add(taskBean2);

        ListBean taskBean3 = new ListBean();
        // onClick matches this url value to start the update check.
        taskBean3.setUrl("appUpgrade");
        taskBean3.setText("软件升级");
        taskBean3.setH5Url("");
        taskBean3.setNotice("V");
        taskBeans.add(taskBean3);

        for (HomeMeFeatures.DataBean.ListBean tb : taskBeans) {
            BarView taskView = new BarView(this);
            taskView.setLayoutParams(itemParams);
            taskView.setLeftText(tb.getText());
            TextView rightTV = taskView.getRightTextView();
            // Only rows with a notice show right-hand text, made of the notice followed by the
            // version name; for the upgrade row that is "V" followed by the version name. Rows
            // without a notice have their right drawables cleared and the view hidden.
            if (!TextUtils.isEmpty(tb.getNotice())) {
                rightTV.setText(tb.getNotice() + NetworkUtils3.getVersionName(AppApplication.getContext()));
                rightTV.setVisibility(View.VISIBLE);
            } else {
                rightTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                rightTV.setVisibility(View.GONE);
            }
            // The divider is drawn unless the bean asks to hide it.
            taskView.setLine(!tb.isHideDivider());
            taskView.setTag(tb);
            taskView.setOnClickListener(this);
            taskLay.addView(taskView);
        }
    }

        public final void initStatusBar() {
    ImmersionBar mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.statusBarColor("#ffffff");
    mImmersionBar.fitsSystemWindows(true);
    mImmersionBar.statusBarDarkFont(true);
    mImmersionBar.navigationBarColor("#ffffff");
    mImmersionBar.statusBarColor("#ffffff");
    // A later call to the same setting overrides an earlier one, so this two-argument dark-font
    // call is the one applied by init.
    mImmersionBar.statusBarDarkFont(true, 0.2f);
    mImmersionBar.init();
}
}
