/*
 * Exponential ease-in-out: slow at both ends and steep at the midpoint, where it returns start
 * plus half the distance.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInOutExpo extends BaseEasingMethod {

    public EaseInOutExpo(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float distance, float duration) {
        if (time == 0)
            return start;
        else if (time == duration)
            return start + distance;
        else if ((time /= duration / 2) < 1)
            return distance / 2 * (float) Math.pow(2, 10 * (time - 1)) + start;
        return distance / 2 * (-(float) Math.pow(2, -10 * --time) + 2) + start;
    }
}
