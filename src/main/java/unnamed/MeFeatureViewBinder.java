/*
 * Binds one feature row of a multitype list: onBindViewHolder fills the row's text, notice and
 * divider and stores the item on the holder. The holder's click listener, set once per inflated
 * view, reads that stored item to decide where a tap goes. The url's action picks the route: the
 * "appUpgrade" action runs the update check, other scheme urls go through DispatchActivity with
 * the notice as extra, and every other url opens the web activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.update.AppUpdater;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.web.X5WebViewActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A feature row of the Me tab (type 5): its text, its notice and a divider under it. A tap opens the row's
 * link as the settings page's rows do: the update check ("appUpgrade"), another in-app action through
 * DispatchActivity, else the web page.
 */
public class MeFeatureViewBinder extends ItemViewBinder<HomeMeFeatures.DataBean.ListBean, MeFeatureViewBinder.FeatureViewHolder> {

    @NonNull
    @Override
    protected FeatureViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FeatureViewHolder(inflater.inflate(R.layout.home_me_feature_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FeatureViewHolder holder, @NonNull HomeMeFeatures.DataBean.ListBean item) {
        // The holder is reused for other items, so onClick reads this field rather than an item
        // captured at bind time.
        holder.feature = item;
        holder.textView.setText(item.getText());
        holder.noticeView.setText(item.getNotice());
        // TextUtils.isEmpty covers both null and "", so either one hides the notice view instead
        // of leaving a blank gap.
        holder.noticeView.setVisibility(TextUtils.isEmpty(item.getNotice()) ? View.GONE : View.VISIBLE);
        holder.divider.setVisibility(item.isHideDivider() ? View.GONE : View.VISIBLE);
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final TextView noticeView;
        private final View divider;
        private HomeMeFeatures.DataBean.ListBean feature;

        FeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.feature_text);
            noticeView = itemView.findViewById(R.id.feature_notice);
            divider = itemView.findViewById(R.id.feature_divider);
            // The listener is attached once per view rather than per bind; the feature field tells
            // it which item it serves.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row tapped before its first bind has no item, so the tap does nothing.
            if (feature == null) {
                return;
            }
            Context context = v.getContext();
            String url = feature.getUrl();
            if ("appUpgrade".equals(UrlUtils.getAction(url))) {
                // The context is cast to Activity, so the row must sit in a view whose context is
                // an Activity.
                new AppUpdater((Activity) context).checkUpdate("3");
            } else if (UrlUtils.isSchemeUrl(url)) {
                // Appending "" turns a null notice into the text "null" rather than passing null
                // on.
                DispatchActivity.startDispatch(context, UrlUtils.getAction(url), feature.getNotice() + "");
            } else {
                Intent intent = new Intent(context, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                // An empty url falls back to the item's H5 url, so a row whose url is empty still
                // opens a page.
                bundle.putString("Url", TextUtils.isEmpty(url) ? feature.getH5Url() : url);
                bundle.putString("Task", "Login");
                bundle.putString("Title", feature.getText());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
