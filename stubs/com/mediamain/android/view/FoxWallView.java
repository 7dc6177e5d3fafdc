package com.mediamain.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the FoxWall ad view (an ad SDK's view, not rebuilt here): a plain labelled box that shows which
 * ad slot was loaded into it.
 */
public class FoxWallView extends TextView {

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
    }

    /** Shows the ad of a slot. */
    public void loadAd(int slotId) {
        setText("广告 " + slotId);
    }
}
