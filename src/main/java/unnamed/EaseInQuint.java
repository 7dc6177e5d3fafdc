/*
 * Fifth-power ease-in: at half the duration it returns start plus distance/32.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInQuint extends BaseEasingMethod {

    public EaseInQuint(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float distance, float duration) {
        float t = time / duration;
        return distance * t * t * t * t * t + start;
    }
}
