// Stand-in for hjq ShapeView (com.github.getActivity:ShapeView), which is not served: an image view
// whose shape attributes are not drawn.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
