/*
 * Contract for a component that is attached to a RefreshKernel with front and back views, receives
 * touch events, supplies animator update listeners and offset updates, and reports whether it is
 * draggable or animating.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeDelegate {

  void attachViews(RefreshKernel kernel, View frontView,
    View backView);

  @NonNull View getBackgroundView();

  @NonNull View getView();

  void setCallback(ViewPredicate viewPredicate);

  void setDraggable(boolean draggable);

  ValueAnimator.AnimatorUpdateListener createAnimatorListener(int mSpinner);

  boolean isAnimating();

  void onTouchEvent(MotionEvent ev);

  void updateOffsets(int mTotal, int mOffset, int duration);

  boolean isDraggable();
}
