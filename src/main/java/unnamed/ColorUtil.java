package unnamed;

import android.graphics.Color;

/**
 * Colour shades for the pressed state of DrawableFactory's backgrounds.
 */
public class ColorUtil {
    /** The same colour with its brightness lowered by a fifth; alpha is kept. */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
