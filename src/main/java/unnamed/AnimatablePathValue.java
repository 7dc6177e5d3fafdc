/*
 * Holds a list of point keyframes and picks the animation that drives them. The choice rests on
 * whether the first keyframe has no interpolator. It reports itself static only for one such
 * keyframe.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatablePathValue implements AnimatablePointValue<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }


  @Override
  public BaseKeyframeAnimation2<PointF, PointF> createAnimation() {
    // Only the first keyframe is checked. An empty list throws IndexOutOfBoundsException here.
    if (keyframes.get(0).hasNoInterpolator()) {
      return new PointKeyframeAnimation(keyframes);
    } else {
      return new PathKeyframeAnimation(keyframes);
    }
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }

  @Override
  public boolean isStatic() {
    return keyframes.size() == 1 && keyframes.get(0).hasNoInterpolator();
  }
}
