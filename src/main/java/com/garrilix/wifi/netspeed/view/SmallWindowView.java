/*
 * Inflates the floating flow layout into this window view and keeps a handle to one of its
 * children, so that showing or hiding the window also shows or hides that child.
 */
package com.garrilix.wifi.netspeed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrilix.wifi.R;

public class SmallWindowView extends WindowView {

    public View addGoldView;

    public SmallWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flow_float_view, this);
        addGoldView = findViewById(R.id.flow_add_gold_view);
        if (addGoldView == null) {
            return;
        }
        int w = addGoldView.getLayoutParams().width;
        int h = addGoldView.getLayoutParams().height;
    }

    @Override
    public void setVisibility(int visibility) {
        // addGoldView is null when the inflated layout has no view with that id, so the child is
        // only updated when it was found.
        if (addGoldView != null) {
            addGoldView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }
}
