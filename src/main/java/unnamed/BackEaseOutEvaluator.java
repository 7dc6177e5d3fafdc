/*
 * A back ease-out curve that overshoots past start + change before settling exactly there when
 * time equals duration.
 */
package unnamed;

public class BackEaseOutEvaluator extends com.daimajia.easing.BaseEasingMethod {

    public BackEaseOutEvaluator(float duration) {
        super(duration);
    }

    private float tension = 1.70158f;

    @Override
    public Float calculate(float time, float start, float change, float duration) {

        time = time / duration - 1;
        return change * (time * time * ((tension + 1) * time + tension) + 1) + start;
    }
}
