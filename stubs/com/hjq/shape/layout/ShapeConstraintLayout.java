// Stand-in for hjq ShapeView (com.github.getActivity:ShapeView), which is not served: a ConstraintLayout
// whose shape attributes are not drawn.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
