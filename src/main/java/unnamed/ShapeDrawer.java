/*
 * Drawing contract on top of the animation library's Content: update bounds through a matrix, then
 * draw an indexed item onto a canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeDrawer extends com.airbnb.lottie.animation.content.Content {

    void updateBounds(RectF contentRect, Matrix matrix, boolean isDebug);

    void drawTo(Canvas canvas, Matrix matrix, int index);

}
