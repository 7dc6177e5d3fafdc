/*
 * Cubic ease-out that starts at b when t is 0 and reaches b+c when t equals d.
 */
package unnamed;

public class EaseOutCubic extends com.daimajia.easing.BaseEasingMethod {

    public EaseOutCubic(float duration) {
        super(duration);
    }
    @Override
    public Float calculate(float t, float b, float c, float d) {
        // For example, t = d/2 gives c·(−0.125+1)+b = b+0.875c.
        return (c * ((t = t / d - 1) * t * t + 1) + b);
    }
}
