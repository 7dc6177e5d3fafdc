/*
 * Describes one segment of a Lottie animation: start and end values, the frame range they span,
 * and either one interpolator or separate x and y interpolators. Frames are converted to 0..1
 * progress relative to the composition and cached on first use. containsProgress uses that range
 * to pick the segment for a given progress. Without a composition, the keyframe is static and
 * covers the whole 0..1 range.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
  @Nullable private final LottieComposition composition;
  @Nullable public final T startValue;
  @Nullable public T endValue;
  public final float startFrame;
  @Nullable public Float endFrame;
  public final @Nullable Interpolator interpolator;
  public final @Nullable Interpolator xInterpolator;
  public final @Nullable Interpolator yInterpolator;

  /**
   * Float.MIN_VALUE marks progress as not yet computed. endFrame and endValue are public and
   * mutable, so set them before the first progress or value read, because cached results are not
   * recomputed.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator,
      float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
      @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Static-value keyframe: start and end hold the same value, and with no composition its progress
   * range is 0 to 1.
   */
  public Keyframe(@Nullable T value) {
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    xInterpolator = null;
    yInterpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  @Override
  public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }

  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // Half-open range, so a boundary progress belongs to the later keyframe; when the end progress
    // is 1, progress 1 itself is not contained.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Example: if getStartFrame() is 10 and getDurationFrames() is 100, a startFrame of 30 gives 0.2.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      // A null endFrame runs the keyframe to the end of the composition.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float durationFrames = endFrame - startFrame;
        float animationDurationFrames = composition.getDurationFrames();
        // Continuing the example above, startFrame 30 and endFrame 50 add 20 / 100 = 0.2, giving
        // an end progress of 0.4.
        endProgress = startProgress + (durationFrames / animationDurationFrames);
      }
    }
    return endProgress;
  }

  /**
   * True only when all three are null; each public constructor leaves its unused interpolators
   * null.
   */
  public boolean hasNoInterpolator() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  /**
   * Sentinels meaning "not yet unboxed"; a value that equals the sentinel is simply unboxed again
   * on each call.
   */
  private float cachedStartValue = -3987645.8f;
  private float cachedEndValue = -3987645.8f;

  public float getStartValueFloat() {
    if (cachedStartValue == -3987645.8f) {
      // Requires T to be Float: another type throws ClassCastException, and a null value throws
      // NullPointerException on unboxing.
      cachedStartValue = (Float) startValue;
    }
    return cachedStartValue;
  }

  public float getEndValueFloat() {
    if (cachedEndValue == -3987645.8f) {
      cachedEndValue = (Float) endValue;
    }
    return cachedEndValue;
  }

  private int cachedStartIntValue = 784923401;
  private int cachedEndIntValue = 784923401;

  public int getStartIntValue() {
    if (cachedStartIntValue == 784923401) {
      // Requires T to be Integer, with the same exception behaviour as the float getters.
      cachedStartIntValue = (Integer) startValue;
    }
    return cachedStartIntValue;
  }

  public int getEndIntValue() {
    if (cachedEndIntValue == 784923401) {
      cachedEndIntValue = (Integer) endValue;
    }
    return cachedEndIntValue;
  }
}
