/*
 * Interpolates PointF values between a keyframe's start and end points. getValue uses the same
 * progress for both axes, while interpolateValue accepts separate X and Y progress. A set
 * valueCallback may supply the point instead.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF> {
    private final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    /**
     * @param keyframe     The keyframe to get the value from
     * @param keyframeProgress The progress into {@code keyframe}.
     */
    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress,keyframeProgress,keyframeProgress);
    }

    @Override
    protected PointF interpolateValue(Keyframe<PointF> keyframe, float keyframeProgress, float interpolatedKeyframeProgressX, float interpolatedKeyframeProgressY) {
        // A keyframe missing either end throws IllegalStateException before any callback runs.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;

        // A non-null point from valueCallback is returned as is, and null falls through to the
        // linear formula.
        if (valueCallback != null) {
            PointF value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint,
                    keyframeProgress, getLinearCurrentKeyframeProgress(), getOverallProgress());
            if (value != null) {
                return value;
            }
        }

        // Each axis is start + progress * (end - start): start (0,10), end (100,30) and progress
        // 0.25 give (25,15). The same tempPoint is returned every call and overwritten by the
        // next, so callers must copy it to keep a value.
        tempPoint.set(startPoint.x + (interpolatedKeyframeProgressX * (endPoint.x - startPoint.x)),
                startPoint.y + (interpolatedKeyframeProgressY * (endPoint.y - startPoint.y)));
        return tempPoint;
    }

}
