/*
 * Keyframe animation with no keyframes. Its value always comes from the value callback, which
 * receives staticValue as both the start and end value together with the current progress.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

/**
 * 返回特定的值的动画
 */
public class StaticValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    private final A staticValue;

    /**
     * staticValue is null here, so the callback gets null start and end values.
     */
    public StaticValueAnimation(ValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticValueAnimation(ValueCallback<A> valueCallback, @Nullable A staticValue) {
        /**
         * 创建一个动画实例
         */
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.staticValue = staticValue;
    }

    @Override
    public void setProgress(float progress) {
        // Only stores the progress; no listeners are notified here.
        this.progress = progress;
    }

    @Override
    public void notifyListeners() {
        // Only notify when a value callback is set.
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public A getValue() {
        // The frame bounds are 0f, and the current progress fills all three progress parameters.
        return valueCallback.getValue(
                0f, 0f, staticValue, staticValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    float getEndProgress() {
        return 1f;
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        // The keyframe is ignored, so every lookup returns the same callback value.
        return getValue();
    }
}
