/*
 * Elastic ease-out: it returns b at t 0 and b+c at t d, and in between it returns b+c plus a sine
 * of period 0.3·d whose amplitude c decays by 2^(-10t).
 */
package unnamed;

public class ElasticEaseOut2 extends com.daimajia.easing.BaseEasingMethod {

    public ElasticEaseOut2(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {
        if (t == 0) {
            return b;
        }
        if ((t /= d) == 1) {
            return b + c;
        }
        float p = d * 0.3f;
        float a = c;
        float s = p / 4;
        return a * (float) Math.pow(2, -10 * t) * (float) Math.sin((t * d - s) * (2 * (float) Math.PI) / p) + c + b;
    }
}
