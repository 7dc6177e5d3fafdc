/*
 * Holds Float keyframes and wraps them in a ScalarKeyframeAnimation when createAnimation is
 * called; the package-private constructor passes 0f to the base class instead of a list.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends BaseAnimatableValue<Float, Float> {

    FloatKeyframeAnimation() {
        super(0f);
    }

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new ScalarKeyframeAnimation(keyframes);
    }
}
