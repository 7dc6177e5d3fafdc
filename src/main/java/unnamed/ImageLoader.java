/*
 * Contract for loading images in an image viewer popup: load an object into a PhotoView, find the
 * cached file for that object, and build a loading view that includes a progress bar.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

public interface ImageLoader {
    void loadImage(@NonNull Object object, @NonNull PhotoView image, @Nullable ImageView container);
    File getCacheFile(@NonNull Context context, @NonNull Object object);
    View createLoadingView(int container, @NonNull Object object, @NonNull ImageViewerPopupView imageViewer, @NonNull PhotoView image, @NonNull ProgressBar progressBar);
}
