/*
 * Keyframe value over a list of Lottie keyframes of type u13bd; each createKeyframe call builds a
 * new KeyframeListAnimation over the inherited keyframes list.
 */
package unnamed;

import java.util.List;

public class AirbnbKeyframeAnimation extends BaseKeyframesValue<com.airbnb.lottie.model.content.u13bd, com.airbnb.lottie.model.content.u13bd> {
    public AirbnbKeyframeAnimation(List<Keyframe<com.airbnb.lottie.model.content.u13bd>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation2<com.airbnb.lottie.model.content.u13bd, com.airbnb.lottie.model.content.u13bd> createKeyframe() {
        return new KeyframeListAnimation(keyframes);
    }

}
