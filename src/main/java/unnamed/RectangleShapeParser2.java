/*
 * Reads one shape object from a Lottie JsonReader by key and builds a CircleShape. Fields absent
 * from the JSON stay null or false.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RectangleShapeParser2 {

  private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

  static CircleShape parse(JsonReader reader, LottieComposition composition, int x)
      throws IOException {
    // reversed defaults to true only when x is 3; a "d" key overwrites it with its own value
    // compared against 3.
    boolean reversed = x == 3;
    String name = null;
    AnimatablePointValue<PointF, PointF> position = null;
    AnimatableSizeValue size = null;
    boolean hidden = false;
    while (reader.ᴯ()){
      // Case numbers follow the order of NAMES: 0 "nm", 1 "p", 2 "s", 3 "hd", 4 "d".
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.ᮎ();
          break;
        case 1:
          position = AnimatablePointValueParser.parse(reader, composition);
          break;
        case 2:
          size = AnimatableValueParser.parseSize(reader, composition);
          break;
        case 3:
          hidden = reader.ᳯ();
          break;
        case 4:
          reversed = reader.ⱘ() == 3;
          break;
        default:
          reader.ᨨ();
          reader.ᆗ();
      }
    }
    return new CircleShape(name, position, size, reversed, hidden);
  }


}
