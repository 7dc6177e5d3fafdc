package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for binioter GuideView's Component (not served): one layer of a guide overlay, its view and where it
 * sits against the highlighted view. The member names are the ones its callers use: ₪() and ℊ() the x and y
 * offsets, ᝑ() the anchor, Ἱ() the fit position.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int ₪();

    int ᝑ();

    int ℊ();

    int Ἱ();
}
