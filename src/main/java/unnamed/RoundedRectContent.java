/*
 * Builds a Lottie path for a rectangle, with optional rounded corners, from animated size,
 * position and corner radius. The constructor registers the three animations with the layer and
 * listens to their updates. Any such update, or one from a subscribed trim path, marks the cached
 * path stale and asks the drawable to redraw. getPath rebuilds the path only when it is stale and
 * hands the finished outline to the collected trim path stack. Value callbacks can replace size,
 * position or corner radius at runtime.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * Draws a rectangle with rounded corners.
 */
public class RoundedRectContent
        implements KeyframeAnimation.AnimationListener, LottieKeyPathDelegate, PathContent {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final String name;
    private final boolean hidden;
    private final LottieDrawable lottieDrawable;
    private final KeyframeAnimation<?, PointF> sizeAnimation;
    private final KeyframeAnimation<?, PointF> positionAnimation;
    private final KeyframeAnimation<?, Float> cornerRadiusAnimation;
    /**
     * Cache flag for path. invalidate clears it and each rebuild sets it, so repeated draws reuse
     * one Path object.
     */
    private boolean pathValid;
    /**
     * Filled in setContents and given the finished path near the end of every rebuild.
     */
    private PathContentStack trimPaths = new PathContentStack();

    public RoundedRectContent(LottieDrawable lottieDrawable, BaseLayer layer,
                              RectangleShape roundedRectangle) {
        name = roundedRectangle.getName();
        hidden = roundedRectangle.isHidden();
        this.lottieDrawable = lottieDrawable;
        positionAnimation = roundedRectangle.getPosition().createAnimation();
        sizeAnimation = roundedRectangle.getSize().createAnimation();
        cornerRadiusAnimation = roundedRectangle.getCornerRadius().createAnimation();
        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(cornerRadiusAnimation);
        // These subscriptions drive onValueChanged, and through it the cache invalidation.
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        cornerRadiusAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        // The flag is cleared before invalidateSelf, so the next getPath, such as during the
        // redraw requested here, rebuilds from the new values.
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    /**
     * 获取名称
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * 获取路径
     */
    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path that still counts as valid, so it is not rebuilt
        // until a value changes.
        if (hidden) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        // Position is the rectangle's center, and the outline extends halfWidth and halfHeight
        // from it in each direction.
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;

        // The radius animation is read through FloatAnimation to get a primitive float.
        float radius = cornerRadiusAnimation == null ? 0f
                : ((FloatAnimation) cornerRadiusAnimation).getFloatValue();
        // The radius is capped at half the shorter side so that opposite arcs cannot overlap. A
        // 100 by 40 rectangle with radius 30 is drawn with radius 20.
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF position = positionAnimation.getValue();

        // The outline starts on the right edge just below the top-right corner and runs clockwise
        // on screen (y grows downward): right edge, bottom-right arc, bottom edge, bottom-left
        // arc, left edge, top-left arc, top edge, top-right arc.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        // Each corner arc sits in a square of side 2 * radius in that corner. With radius 0 every
        // arc is skipped, and the straight lines meet at sharp corners.
        if (radius > 0) {
            //bounds of the corner arc.
            rect.set(
                    position.x + halfWidth - 2 * radius,
                    position.y + halfHeight - 2 * radius,
                    position.x + halfWidth,
                    position.y + halfHeight);
            //Append an arc to the path.
            path.arcTo(rect, 0, 90, false);
        }

        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(
                    position.x - halfWidth,
                    position.y + halfHeight - 2 * radius,
                    position.x - halfWidth + 2 * radius,
                    position.y + halfHeight);
            // The arcs start at 0, 90, 180 and 270 degrees and each sweeps a quarter turn, so each
            // arc begins where the previous straight line ended.
            path.arcTo(rect, 90, 90, false);
        }

        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(
                    position.x - halfWidth,
                    position.y - halfHeight,
                    position.x - halfWidth + 2 * radius,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }

        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(
                    position.x + halfWidth - 2 * radius,
                    position.y - halfHeight,
                    position.x + halfWidth,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        // close joins the top-right arc back to the starting point on the right edge.
        path.close();

        trimPaths.₪(path);

        pathValid = true;
        return path;
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public <T> void addValueCallback(
            T property, @Nullable LottieValueCallback<T> callback) {
        // Properties are matched by identity against LottieProperty constants, and any other
        // property is ignored. The callback is cast unchecked to the animation's value type.
        if (property == LottieProperty.RECTANGLE_SIZE) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.CORNER_RADIUS) {
            cornerRadiusAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public void setContents(List<AppContext> contentsBefore, List<AppContext> contentsAfter) {
        // Only contents listed before this one are scanned, and only ShapeContent2 items of type
        // SIMULTANEOUSLY are kept. Listening to them makes their changes invalidate this path too.
        for (int i = 0; i < contentsBefore.size(); i++) {
            AppContext content = contentsBefore.get(i);
            if (content instanceof ShapeContent2) {
                ShapeContent2 trimPath = (ShapeContent2) content;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.addContent(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }


    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
