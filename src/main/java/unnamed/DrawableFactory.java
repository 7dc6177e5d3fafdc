package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {

  /**
   * A StateListDrawable uses the first state set that matches. Pressed must therefore come before
   * plain enabled, and the empty set goes last to catch disabled views.
   */
  public static StateListDrawable createStateListDrawable(Drawable pressed, Drawable release) {
    StateListDrawable sd = new StateListDrawable();
    sd.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, pressed);
    sd.addState(new int[] { android.R.attr.state_enabled }, release);
    // Disabled views always get a fixed grey with a corner radius of 10.
    Drawable gd = createRoundedRectDrawable(10, 0xFF888888);
    sd.addState(new int[] {}, gd);
    return sd;
  }

  public static StateListDrawable createSolidStateDrawable(final int radius,
    final int baseColor) {
    final int pressColor = ColorUtil.darken(baseColor);
    return createRoundedStateListDrawable(radius, pressColor, baseColor);
  }

  /**
   * @param radius corner radius, passed on as is
   * @param pressBgColor pressed color
   * @param normalBgColor normal color
   */
  public static StateListDrawable createRoundedStateListDrawable(final int radius,
    final int pressBgColor, final int normalBgColor) {
    return createStateListDrawable(createRoundedRectDrawable(radius,
      pressBgColor), createRoundedRectDrawable(radius, normalBgColor));
  }

  /**
   * @param radius ordinary value, not related to different equipment
   * @param bgColor background color
   * @return GradientDrawable
   */
  public static GradientDrawable createRoundedRectDrawable(int radius, int bgColor) {
    GradientDrawable gd = new GradientDrawable();
    // The radius is in pixels and is not scaled by screen density.
    gd.setCornerRadius(radius);
    gd.setColor(bgColor);
    gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
    return gd;
  }
}
