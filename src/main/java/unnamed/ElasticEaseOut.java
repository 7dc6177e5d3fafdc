package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * 弹性缓出效果 模拟果冻类似的弹性回弹
 */
public class ElasticEaseOut extends BaseEasingMethod {

    public ElasticEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        // Both ends return exact values, so the curve starts at begin and ends at begin plus
        // change.
        if (time == 0) return begin;
        if ((time /= duration) == 1) return begin + change;

        // With duration 1000, p is 300 and s is 75.
        float p = duration * 0.3f;
        float s = p / 4;
//缓动公式 c * 2 ^ (-10 * t) * sin((t * d - p / 4) * (2 * PI) / p) + c + b  ### 回弹的关键
        return (change * (float)Math.pow(2, -10 * time) * (float)Math.sin((time * duration - s) * (2 * (float)Math.PI) / p) + change + begin);

    }
}
