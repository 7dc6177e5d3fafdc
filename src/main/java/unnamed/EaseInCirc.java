/*
 * Circular ease-in curve that rises slowly, then steeply, from start to start plus end as time
 * reaches scale.
 */
package unnamed;

public class EaseInCirc extends com.daimajia.easing.BaseEasingMethod {

  public EaseInCirc(float duration) {
    super(duration);
  }

  @Override
  public Float calculate(float time, float start, float end, float scale) {
    return -end * ((float) Math.sqrt(1.0f - (time /= scale) * time) - 1) + start;
  }
}
