package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class ExponentialEaseOut extends BaseEasingMethod {

    public ExponentialEaseOut(float duration) {
        super(duration);
    }


    @Override
    public Float calculate(float time, float start, float end, float duration) {
        // At time 0 this returns start; at time == duration it returns end + start.
        return time == duration ? start + end : end * (-(float) Math.pow(2, -10 * time / duration) + 1) + start;
    }
}
