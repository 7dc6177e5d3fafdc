/*
 * Binds BannerAdInfo items in a MultiType list to BannerAdView rows built in code. A tap starts
 * X5WebViewActivity with the ad's data in a Bundle.
 */
package com.garrilix.wifi.s.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.view.BannerAdView;
import com.garrilix.wifi.web.X5WebViewActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A banner ad row of the WiFi detect list (a BannerAdView); a tap opens its page as DetectView's banner does.
 */
public class BannerAdItemBinder extends ItemViewBinder<BannerAdInfo, BannerAdItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // No layout is inflated here. The view is made directly and given RecyclerView layout
        // params: full width, height wrapping its content.
        BannerAdView view = new BannerAdView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BannerAdInfo item) {
        holder.bannerAdView.setBannerAdInfo(item);
        // The listener is set again on every bind and captures the item bound now, so a recycled
        // holder opens the page of its current item, not a former one.
        holder.bannerAdView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), X5WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", item.getUrl());
            bundle.putString("Title", item.getTitle());
            // The extras carry the ad's URL, title, the task tag "H5AD", its view time and whether
            // it was already got, plus GoldEvent.POSITION_WITH_DRAW as the position.
            bundle.putString("Task", "H5AD");
            bundle.putInt("ViewTime", item.getViewTime());
            bundle.putBoolean("HasGot", item.isHasGot());
            bundle.putInt("position", GoldEvent.POSITION_WITH_DRAW);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final BannerAdView bannerAdView;

        ViewHolder(BannerAdView itemView) {
            super(itemView);
            bannerAdView = itemView;
        }
    }
}
