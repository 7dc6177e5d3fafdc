/*
 * Animates a point along a path: each PathKeyframe's Path is measured, and the position at
 * keyframeProgress of its length is returned unless the inherited valueCallback supplies a value.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation<PointF> {

    /**
     * Reused for every result, so a returned PointF is overwritten by the next getValue call.
     */
    private final PointF point = new PointF();
    private final float[] pointBuffer = new float[2];

    private final PathMeasure pathMeasure = new PathMeasure();

    private PathKeyframe cachedKeyframe;

    public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;

        Path path = pathKeyframe.getPath();
        if (path == null) {
            return keyframe.startValue;
        }
        if (valueCallback != null) {
            PointF value = valueCallback.getValue(pathKeyframe.startFrame, pathKeyframe.endFrame,
                    pathKeyframe.startValue, pathKeyframe.endValue, getLinearCurrentKeyframeProgress(), keyframeProgress, getOverallProgress());
            if (value != null) {
                return value;
            }
        }

        // The PathMeasure is rebuilt only when the keyframe object changes, which avoids
        // remeasuring the same path each frame.
        if (cachedKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            cachedKeyframe = pathKeyframe;
        }

        // Progress 0.25 on a 200-unit path samples the point 50 units along it; the tangent is not
        // needed.
        pathMeasure.getPosTan(pathMeasure.getLength() * keyframeProgress, pointBuffer, null);
        point.set(pointBuffer[0], pointBuffer[1]);
        return point;
    }
}
