/*
 * Base for drawables that fill their shapes with one shared Paint. Subclasses draw with paint, and
 * changes to alpha, color filter and color all go to that same paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class ColoredDrawable extends Drawable {

    protected Paint paint;

    protected ColoredDrawable() {
        this.paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Anti-aliased fill in opaque light grey until setPaintColor replaces it.
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Reports translucent whatever the current alpha, so the framework never assumes this drawable
     * covers what lies behind it.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }
}
