package unnamed;

public class ElasticEaseOut2 extends com.daimajia.easing.u1751 {

    @Override
    public Float ₪(float t, float b, float c, float d) {
        // At t = 0 it returns b, and at t = d it returns b + c.
        if (t == 0) {
            return b;
        }
        if ((t /= d) == 1) {
            return b + c;
        }
        float p = d * 0.3f;
        float a = c;
        float s = p / 4;
        t -= 1;
        // At t = 0 the sine is sin(-π/2) = -1, so the value equals b + c.
        return -(a * (float) Math.pow(2, 10 * t) * (float) Math.sin((t * d - s) * (2 * (float) Math.PI) / p)) + b;
    }
}
