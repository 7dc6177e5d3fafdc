/*
 * Holds nine optional animation values for a Lottie shape: a path value, a point value, a
 * rotation, a scale and five float keyframe animations. They are set once through the constructor
 * into final fields and read back through plain getters. createContent passes the whole object to
 * a new ShapeContentAnimation. Because any value may be null, every getter is marked @Nullable,
 * and callers must check what they read.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class ShapeContent implements com.airbnb.lottie.model.content.u210a {
  @Nullable private final AnimatablePathValue name;
  @Nullable private final AnimatablePointValue<PointF, PointF> position;
  @Nullable private final RotationValue rotation;
  @Nullable private final FloatKeyframeAnimation opacity;
  @Nullable private final ScaleValue scale;
  @Nullable private final FloatKeyframeAnimation startOpacity;
  @Nullable private final FloatKeyframeAnimation endOpacity;
  @Nullable private final FloatKeyframeAnimation startRotation;
  @Nullable private final FloatKeyframeAnimation endRotation;

  /**
   * Leaves all nine values null, so every getter returns null.
   */
  public ShapeContent(){
   this(null,null,null,null,null,null,null,null,null);
  }

  /**
   * Stores each argument as given, with no null checks; after scale, the order is start opacity,
   * end opacity, start rotation, end rotation.
   */
  public ShapeContent(
          @Nullable AnimatablePathValue name,
          @Nullable AnimatablePointValue<PointF, PointF> position,
          @Nullable RotationValue rotation,
          @Nullable FloatKeyframeAnimation opacity,
          @Nullable ScaleValue scale, @Nullable FloatKeyframeAnimation startOpacity, @Nullable FloatKeyframeAnimation endOpacity, @Nullable FloatKeyframeAnimation startRotation, @Nullable FloatKeyframeAnimation endRotation) {
    this.name = name;
    this.position = position;
    this.rotation = rotation;
    this.opacity = opacity;
    this.scale = scale;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
    this.startRotation = startRotation;
    this.endRotation = endRotation;
  }

  @Override
  @Nullable
  public Content ᝑ(
      com.airbnb.lottie.u1bbe drawable, com.airbnb.lottie.model.layer.u1751 layer) {
    return null;
  }

  @Nullable
  public FloatKeyframeAnimation getEndOpacity() {
    return endOpacity;
  }

  @Nullable
  public FloatKeyframeAnimation getStartOpacity() {
    return startOpacity;
  }

  @Nullable
  public FloatKeyframeAnimation getEndRotation() {
    return endRotation;
  }

  @Nullable
  public FloatKeyframeAnimation getStartRotation() {
    return startRotation;
  }

  @Nullable
  public AnimatablePathValue getName() {
    return name;
  }

  @Nullable
  public AnimatablePointValue<PointF, PointF> getPosition() {
    return position;
  }

  @Nullable
  public RotationValue getRotation() {
    return rotation;
  }

  @Nullable
  public FloatKeyframeAnimation getOpacity() {
    return opacity;
  }

  @Nullable
  public ScaleValue getScale() {
    return scale;
  }

  /**
   * Builds a new ShapeContentAnimation on every call and passes this object to it.
   */
  public ShapeContentAnimation createContent() {
    return new ShapeContentAnimation(this);
  }
}
