/*
 * Bounce ease-out curve for BaseEasingMethod: calculate normalizes time by duration and picks one
 * of four parabolic arcs.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * Bounce ease-out curve.
 */
public class BounceEaseOut extends BaseEasingMethod {

    public BounceEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        // The breakpoints are 1/2.75, 2/2.75 and 2.5/2.75. Each arc peaks at 1, e.g. t = 1 gives
        // 7.5625 × (1 − 2.625/2.75)² + 0.984375 = 1, so the result ends at begin + change.
        if ((time /= duration) < (1 / 2.75f)) {
            return change * (7.5625f * time * time) + begin;
        } else if (time < (2 / 2.75f)) {
            return change * (7.5625f * (time -= (1.5f / 2.75f)) * time + .75f) + begin;
        } else if (time < (2.5 / 2.75)) {
            return change * (7.5625f * (time -= (2.25f / 2.75f)) * time + .9375f) + begin;
        } else {
            return change * (7.5625f * (time -= (2.625f / 2.75f)) * time + .984375f) + begin;
        }
    }

}
