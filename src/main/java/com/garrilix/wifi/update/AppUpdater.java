/*
 * Posts the user id, the installed versionCode and the check type to the update endpoint and
 * parses the JSON reply. When the reply reports has_update, it shows a dialog with the version
 * name and log. Pressing the dialog's button downloads the package into the cache and opens the
 * system installer on it through a FileProvider content URI. For checks other than type "3", a
 * HomeActivity whose dialogState is not 0 gets pending set instead of the dialog, and each check
 * clears pending first.
 */
package com.garrilix.wifi.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.AppInfoUtil;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.CustomDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a newer version and offers it; "update" downloads the package and hands it to the
 * installer. Type "3" is the user's own check from the settings, which also says when there is nothing new.
 * While a home-screen dialog is up, an update that the automatic check found waits (pending) until the home screen
 * resumes.
 */
public class AppUpdater {

    private final Activity activity;
    /**
     * One HTTP client serves both the check and the download.
     */
    private final HttpManager http = new OkGoUpdateHttpUtil();

    /** An update was found while it could not be shown. */
    public boolean pending;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public void check(final String type) {
        // Cleared at the start, so a flag from an earlier check does not outlive a newer answer.
        pending = false;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("version_code", String.valueOf(AppInfoUtil.getVersionCode(activity)));
        // A null type is sent as an empty string, which does not match "3" below and so behaves as
        // an automatic check.
        params.put("type", type == null ? "" : type);
        http.asyncPost(ServerApi.url("wifi/update"), params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                JsonObject data;
                try {
                    JsonObject body = JsonParser.parseString(result).getAsJsonObject();
                    // A status other than ServerApi.STATUS_OK, text that will not parse, or a
                    // missing field all fall to null, which is handled the same as "no update".
                    data = body.get("status").getAsInt() == ServerApi.STATUS_OK ? body.getAsJsonObject("data") : null;
                } catch (RuntimeException e) {
                    data = null;
                }
                if (data == null || !data.get("has_update").getAsBoolean()) {
                    // Only the user's own check reports a negative answer; automatic checks stay
                    // silent.
                    if ("3".equals(type)) {
                        ToastUtils.showToast(activity.getString(R.string.update_none));
                    }
                    return;
                }
                // The user's own check is never deferred and shows the dialog even while a
                // home-screen dialog is up.
                if (!"3".equals(type) && activity instanceof HomeActivity && HomeActivity.dialogState != 0) {
                    pending = true;
                    return;
                }
                showUpdate(data);
            }

            @Override
            public void onError(String error) {
                // Network errors are likewise shown only for the user's own check.
                if ("3".equals(type)) {
                    ToastUtils.showToast(error);
                }
            }
        });
    }

    public void checkUpdate(String type) {
        check(type);
    }

    private void showUpdate(final JsonObject data) {
        // The reply arrives asynchronously, so the activity may be closing by now; no dialog is
        // built then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity, true);
        View view = View.inflate(activity, R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.title)).setText(activity.getString(R.string.update_title, data.get("version_name").getAsString()));
        ((TextView) view.findViewById(R.id.tv_msg)).setText(data.get("update_log").getAsString());
        final TextView submit = view.findViewById(R.id.submitBtn);
        view.findViewById(R.id.closeIv).setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // Disabled so that repeated taps start no second download; onError turns it back on.
            submit.setEnabled(false);
            download(ServerApi.url(data.get("apk_url").getAsString()), submit, dialog);
        });
        dialog.setDialogView(view);
        dialog.show();
    }

    private void download(String url, final TextView progressView, final CustomDialog dialog) {
        // The package is saved as update.apk in the cache's "update" folder. FileProvider must be
        // configured to expose that folder for getUriForFile below.
        File dir = new File(activity.getCacheDir(), "update");
        http.download(url, dir.getPath(), "update.apk", new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
                // The fraction becomes a whole percent by truncation; for example, 0.456 gives 45.
                progressView.setText(activity.getString(R.string.update_progress, (int) (progress * 100)));
            }

            @Override
            public void onError(String error) {
                progressView.setEnabled(true);
                // Restores the button's label so the user can try again.
                progressView.setText(R.string.update_now);
                ToastUtils.showToast(error);
            }

            @Override
            public void onResponse(File file) {
                dialog.dismiss();
                // The authority is the package name plus ".fileprovider". It has to match the
                // provider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI, and NEW_TASK starts it
                // as its own task.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(install);
            }

            @Override
            public void onBefore() {
            }
        });
    }
}
