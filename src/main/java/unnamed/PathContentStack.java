/*
 * Collects trim-path contents and applies each one to an output path through Lottie's
 * Utils.applyTrimPathIfNeeded, starting from the most recently added.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PathContentStack {
  private List<TrimPathContent> contents = new ArrayList<>();

  void addContent(TrimPathContent item) {
    contents.add(item);
  }

  public void applyTo(Path outPath) {
    for (int i = contents.size() - 1; i >= 0; --i) {
      TrimPathContent item = contents.get(i);
      Utils.applyTrimPathIfNeeded(outPath, item);
    }
  }
}
