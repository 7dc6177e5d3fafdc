package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathContentStack {
  private List<ShapeContent2> contents = new ArrayList<>();

  void addContent(ShapeContent2 item) {
    contents.add(item);
  }

  /**
   * Items are applied in reverse order of addition, so the newest is applied first.
   */
  public void applyTo(Path outPath) {
    for (int i = contents.size() - 1; i >= 0; --i) {
      ShapeContent2 item = contents.get(i);
      PathApplier.apply(outPath, item);
    }
  }
}
