/*
 * Keyframe animation producing integer values. The base class picks the current keyframe and its
 * progress, and getIntValue interpolates between that keyframe's start and end values unless a
 * value callback supplies an override.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }

    /**
     * Current value as a primitive int.
     */
    public int getIntValue() {
        // Uses the base class's current keyframe and progress, returning a primitive instead of
        // the boxed result of getValue.
        return getIntValue(getCurrentKeyframe(), getProgress());
    }

    /**
     * Throws when either end value is missing. A non-null result from valueCallback takes
     * precedence; null falls through to linear interpolation, e.g. 10 to 20 at progress 0.5 gives
     * 15.
     */
    int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    getOverallProgress());
            if (value != null) {
                return value;
            }
        }
        return MiscUtils.lerpInt(keyframe.getStartIntValue(), keyframe.getEndIntValue(), keyframeProgress);
    }

}
