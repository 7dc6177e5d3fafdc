package com.content.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video and news content SDK of the video and news tabs (not served): a list of items (videos
 * or articles); an item tapped opens over the list, and closing it tells the host how long it was watched or
 * read.
 */
public final class ContentSdk {

    /** Items a list shows. */
    static final int ITEMS = 20;

    /** Hears of an item closed after being open for so many seconds. */
    public interface Listener {
        void onItemExit(String id, long seconds);
    }

    private ContentSdk() {
    }

    /** The list of videos (video true) or articles; the opened item covers it until closed. */
    public static View createView(Context context, boolean video, Listener listener) {
        FrameLayout root = new FrameLayout(context);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= ITEMS; i++) {
            titles.add((video ? "视频 " : "资讯 ") + i);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        root.addView(list);

        LinearLayout detail = new LinearLayout(context);
        detail.setOrientation(LinearLayout.VERTICAL);
        detail.setBackgroundColor(Color.WHITE);
        detail.setVisibility(View.GONE);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        Button close = new Button(context);
        close.setText("返回");
        detail.addView(close);
        detail.addView(text, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(detail);

        long[] openedAt = new long[1];
        String[] openId = new String[1];
        list.setOnItemClickListener((parent, view, position, id) -> {
            openId[0] = (video ? "video-" : "news-") + (position + 1);
            openedAt[0] = SystemClock.elapsedRealtime();
            text.setText(titles.get(position) + (video ? "：播放中" : "：正文"));
            detail.setVisibility(View.VISIBLE);
        });
        close.setOnClickListener(v -> {
            detail.setVisibility(View.GONE);
            if (listener != null) {
                listener.onItemExit(openId[0], (SystemClock.elapsedRealtime() - openedAt[0]) / 1000);
            }
        });
        return root;
    }
}
