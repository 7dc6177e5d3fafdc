package unnamed;

import com.daimajia.easing.u1751;

public class EaseInQuint extends u1751 {

    @Override
    public Float ₪(float time, float start, float distance, float duration) {
        // With t = time / duration, the result is start + distance * t^5; halfway gives start +
        // distance / 32.
        float t = time / duration;
        return distance * t * t * t * t * t + start;
    }
}
