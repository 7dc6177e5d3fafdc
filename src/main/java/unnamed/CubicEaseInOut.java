/*
 * Cubic ease-in-out curve for BaseEasingMethod.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * Cubic ease-in-out curve.
 */
public class CubicEaseInOut extends BaseEasingMethod {

    public CubicEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        // Time is scaled by half the duration. Below 1 the value accelerates as t³, and after that
        // the shifted cubic decelerates. At t = 1 both branches give begin + change/2.
        if ((time /= duration / 2) < 1) {
            return change / 2 * time * time * time + begin;
        }
        return change / 2 * ((time -= 2) * time * time + 2) + begin;
    }

}
