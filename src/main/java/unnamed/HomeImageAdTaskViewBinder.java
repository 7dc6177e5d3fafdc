package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.walk.R;
import com.garrilix.walk.widget.TuiAAdView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The ad row of the Me tab (type 14): an ad slot that loads the row's ad, with the row's place in the list as
 * the position its show and click reports carry.
 */
public class HomeImageAdTaskViewBinder extends ItemViewBinder<HomeImageAdTask, HomeImageAdTaskViewBinder.AdViewHolder> {

    @NonNull
    @Override
    protected AdViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AdViewHolder(inflater.inflate(R.layout.home_me_image_ad_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AdViewHolder holder, @NonNull HomeImageAdTask item) {
        if (item.getData() != null) {
            holder.adView.loadAd(item.getData().getAdId(), getPosition(holder));
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        private final TuiAAdView adView;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }
}
