/*
 * Keyframe animation over DocumentData that never blends values: it holds the keyframe's start
 * value and switches to a non-null end value only when progress is exactly 1.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentAnimation extends BaseKeyframeAnimation<DocumentData> {
  public DocumentAnimation(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override
  DocumentData getValue(final Keyframe<DocumentData> keyFrame, float keyframeProgress) {
    if (keyframeProgress == 1 && keyFrame.endValue != null) {
      return keyFrame.endValue;
    }
    return keyFrame.startValue;
  }
}
