package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class ExponentialEaseOut extends BaseEasingMethod {


    @Override
    public Float calculate(float time, float start, float end, float duration) {
        // At time 0 this returns start; at time == duration, 2^0 = 1, so it returns end + start.
        return time == 0 ? start : (end) * (float) Math.pow(2, 10 * (time / duration - 1)) + start;
    }
}
