package unnamed;

public class EaseOutCubic extends com.daimajia.easing.u1751 {
    @Override
    public Float ₪(float t, float b, float c, float d) {
        return (c * ((t = t / d - 1) * t * t + 1) + b);
    }
}
