/*
 * Splits one duration between two easing curves: EaseInFunction runs over the first half of the
 * time and BounceEaseOut over the second, and each output is scaled by 0.5.
 */
package unnamed;

public class CombinedEasing extends com.daimajia.easing.u1751 {

    private EaseInFunction firstEase;
    private BounceEaseOut secondEase;

    public CombinedEasing(float duration) {
        super(duration);
        firstEase = new EaseInFunction(duration);
        secondEase = new BounceEaseOut(duration);
    }

    @Override
    public Float ₪(float currentTime, float begin, float change, float duration) {
        // 在总时长的一半时间内使用第一个缓动函数，另一半时间内使用第二个缓动函数
        if (currentTime < duration / 2) {
            return firstEase.₪(currentTime * 2, 0, change, duration) * 0.5f + begin;
        } else {
            // The time is remapped to start at zero for this half. With duration 10 and
            // currentTime 7, it passes 4, and the result is raised by half of change.
            return secondEase.₪((currentTime * 2) - duration, 0, change, duration) * 0.5f + change * 0.5f + begin;
        }
    }

}
