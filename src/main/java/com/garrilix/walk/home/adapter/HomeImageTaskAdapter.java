/*
 * Shows a row of images, one per column, each loaded from its src with Glide. The adapter keeps
 * its own copy of the list. Binding stores each image's link on its holder, and a tap on the item
 * opens that link: an in-app action through DispatchActivity, any other link in WebViewActivity.
 */
package com.garrilix.walk.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.ActionUtils;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a many-image row, one a column: each opens its link, an in-app action through
 * DispatchActivity and any other link in the web page.
 */
public class HomeImageTaskAdapter extends RecyclerView.Adapter<HomeImageTaskAdapter.ImageViewHolder> {

    private final List<HomeImageTask.DataBean.ListBean> images = new ArrayList<>();

    /**
     * Replaces the contents with a copy of data; a null list makes addAll throw. It does not
     * notify the adapter, so the caller has to do that for the change to show.
     */
    public void setData(List<HomeImageTask.DataBean.ListBean> data) {
        images.clear();
        images.addAll(data);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_image_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        HomeImageTask.DataBean.ListBean image = images.get(position);
        // The link is stored at bind time, so the click listener, set once in the constructor,
        // opens the link of whichever image the holder currently shows after it is recycled.
        holder.url = image.getUrl();
        Glide.with(holder.imageView).load(image.getSrc()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private String url;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            // The whole item takes the tap, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // Links ActionUtils recognises go to DispatchActivity with the extracted action and an
            // empty extra.
            if (ActionUtils.isAction(url)) {
                DispatchActivity.startDispatch(context, ActionUtils.getAction(url), "");
            } else {
                // Every other link opens in the web page with "Url" set and an empty "Title".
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
