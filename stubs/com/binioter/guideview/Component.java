// Stand-in for binioter GuideView (com.binioter:guideview), which is not served: the part of a guide layer
// that its implementers supply (the layer's view and where it sits by its target). Member names as the
// implementers write them.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int ᝑ();

    int Ἱ();

    int ₪();

    int ℊ();
}
