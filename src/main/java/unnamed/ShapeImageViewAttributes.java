/*
 * Supplies ShapeAttributeIds for ShapeImageView: each getter returns a fixed index into the
 * generated R.styleable.ShapeImageView attribute array. This lets code written against the
 * interface read this view's attributes. No state is held, so every call returns the same
 * constant.
 */
package unnamed;

import com.hjq.shape.R;

public final class ShapeImageViewAttributes implements ShapeAttributeIds{
  /**
   * Shadow color, size and the two offsets must all point into the ShapeImageView array. A
   * styleable index is a position within one array, so an index from another view's styleable
   * would read the wrong attribute.
   */
  @Override
  public final int getShadowColorIndex(){
    return R.styleable.ShapeImageView_shape_shadowColor;
}
/**
 * Plain fill color. The pressed, disabled, focused and selected solid colors below each supply a
 * per-state fill through their own index.
 */
@Override
public final int getSolidColorIndex(){
    return R.styleable.ShapeImageView_shape_solidColor;
}
/**
 * Height and width below are separate size entries with their own indices.
 */
@Override
public final int getHeightIndex(){
    return R.styleable.ShapeImageView_shape_height;
}
/**
 * Part of the gradient set, together with the gradient type, angle, center X and Y, and the start,
 * center and end colors.
 */
@Override
public final int getGradientRadiusIndex(){
    return R.styleable.ShapeImageView_shape_gradientRadius;
}
/**
 * Paired with the other indices so every shape attribute has one getter.
 */
@Override
public final int getUseLevelIndex(){
    return R.styleable.ShapeImageView_shape_useLevel;
}
/**
 * Dash width and dash gap below describe the stroke's dash pattern.
 */
@Override
public final int getDashWidthIndex(){
    return R.styleable.ShapeImageView_shape_dashWidth;
}
@Override
public final int getWidthIndex(){
    return R.styleable.ShapeImageView_shape_width;
}
/**
 * The only mapped constant without the shape_ prefix on its attribute name.
 */
@Override
public final int getShapeIndex(){
    return R.styleable.ShapeImageView_shape;
}
/**
 * Base stroke color. Stroke width and the pressed, disabled, focused and selected stroke colors
 * make up the rest of the stroke set.
 */
@Override
public final int getStrokeColorIndex(){
    return R.styleable.ShapeImageView_shape_strokeColor;
}
@Override
public final int getThicknessIndex(){
    return R.styleable.ShapeImageView_shape_thickness;
}
@Override
public final int getCenterYIndex(){
    return R.styleable.ShapeImageView_shape_centerY;
}
/**
 * One of four per-corner radius indices, which sit beside the single radius index returned by
 * getRadiusIndex.
 */
@Override
public final int getTopRightRadiusIndex(){
    return R.styleable.ShapeImageView_shape_topRightRadius;
}
@Override
public final int getStrokeSelectedColorIndex(){
    return R.styleable.ShapeImageView_shape_strokeSelectedColor;
}
@Override
public final int getStrokeFocusedColorIndex(){
    return R.styleable.ShapeImageView_shape_strokeFocusedColor;
}
@Override
public final int getStrokeWidthIndex(){
    return R.styleable.ShapeImageView_shape_strokeWidth;
}
/**
 * Inner radius, inner radius ratio, thickness and thickness ratio each have their own index.
 */
@Override
public final int getInnerRadiusRatioIndex(){
    return R.styleable.ShapeImageView_shape_innerRadiusRatio;
}
@Override
public final int getSolidSelectedColorIndex(){
    return R.styleable.ShapeImageView_shape_solidSelectedColor;
}
@Override
public final int getRadiusIndex(){
    return R.styleable.ShapeImageView_shape_radius;
}
@Override
public final int getStrokePressedColorIndex(){
    return R.styleable.ShapeImageView_shape_strokePressedColor;
}
@Override
public final int getSolidDisabledColorIndex(){
    return R.styleable.ShapeImageView_shape_solidDisabledColor;
}
@Override
public final int getInnerRadiusIndex(){
    return R.styleable.ShapeImageView_shape_innerRadius;
}
@Override
public final int getShadowSizeIndex(){
    return R.styleable.ShapeImageView_shape_shadowSize;
}
@Override
public final int getThicknessRatioIndex(){
    return R.styleable.ShapeImageView_shape_thicknessRatio;
}
@Override
public final int getSolidPressedColorIndex(){
    return R.styleable.ShapeImageView_shape_solidPressedColor;
}
@Override
public final int getAngleIndex(){
    return R.styleable.ShapeImageView_shape_angle;
}
@Override
public final int getCenterXIndex(){
    return R.styleable.ShapeImageView_shape_centerX;
}
@Override
public final int getShadowOffsetYIndex(){
    return R.styleable.ShapeImageView_shape_shadowOffsetY;
}
@Override
public final int getStartColorIndex(){
    return R.styleable.ShapeImageView_shape_startColor;
}
@Override
public final int getBottomLeftRadiusIndex(){
    return R.styleable.ShapeImageView_shape_bottomLeftRadius;
}
@Override
public final int getSolidFocusedColorIndex(){
    return R.styleable.ShapeImageView_shape_solidFocusedColor;
}
@Override
public final int getGradientTypeIndex(){
    return R.styleable.ShapeImageView_shape_gradientType;
}
@Override
public final int getCenterColorIndex(){
    return R.styleable.ShapeImageView_shape_centerColor;
}
@Override
public final int getStrokeDisabledColorIndex(){
    return R.styleable.ShapeImageView_shape_strokeDisabledColor;
}
@Override
public final int getBottomRightRadiusIndex(){
    return R.styleable.ShapeImageView_shape_bottomRightRadius;
}
@Override
public final int getEndColorIndex(){
    return R.styleable.ShapeImageView_shape_endColor;
}
@Override
public final int getDashGapIndex(){
    return R.styleable.ShapeImageView_shape_dashGap;
}
@Override
public final int getShadowOffsetXIndex(){
    return R.styleable.ShapeImageView_shape_shadowOffsetX;
}
@Override
public final int getTopLeftRadiusIndex(){
    return R.styleable.ShapeImageView_shape_topLeftRadius;
}
}
