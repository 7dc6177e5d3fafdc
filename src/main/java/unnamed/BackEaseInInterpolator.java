/*
 * Back ease-in curve: with t = time/duration it returns change·t²·((s+1)t − s) + begin, which dips
 * below begin before rising to begin + change.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class BackEaseInInterpolator extends BaseEasingMethod {

    public BackEaseInInterpolator(float duration) {
        super(duration);
    }

   private float overshoot = 1.70158f;

    @Override
    public Float calculate(float time, float begin, float change, float duration){

        // With s = 1.70158 and t = 0.5 the result is 0.25·(1.35079 − 1.70158) ≈ −0.0877 of change,
        // so it is below begin; at t = 1 it is exactly begin + change.
        return change * (time /= duration) * time * ((overshoot + 1) * time - overshoot) + begin;
    }
}
