/*
 * Reads one gradient-fill object from Lottie JSON into a GradientFill. The reader must already be
 * inside the object, because the loop only walks its names and never opens or closes it. Each key
 * is matched by its index in NAMES and is either read directly or parsed by AnimatableValueParser,
 * and unknown keys are skipped. Missing values keep their defaults, and a missing opacity becomes
 * a constant 100.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

class GradientFillParser {
  /**
   * The index order here is the case order in parse: nm is 0, g is 1, and so on through hd at 7.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
      "nm", "g", "o", "t", "s", "e", "r", "hd");

  private static final JsonReader.Options POINTS_NAMES = JsonReader.Options.of(
      "p", "k");

  static com.airbnb.lottie.model.content.GradientFill parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
    String name = null;
    Path.FillType fillType = Path.FillType.WINDING;
    GradientType gradientType = null;
    AirbnbKeyframeAnimation gradientColor = null;
    AnimatableSizeValue startPoint = null;
    AnimatableSizeValue endPoint = null;
    IntegerKeyframeValue opacityAnimation = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          int points = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(POINTS_NAMES)) {
              case 0:
                // Within the g object, the colour-stop count must come before k, because it is
                // passed to parseGradientColor; if k comes first, -1 is passed instead.
                points = reader.nextInt();
                break;
              case 1:
                gradientColor = AnimatableValueParser.parseGradientColor(reader, composition, points);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacityAnimation = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 3:
          // Any value other than 1, for example 2, selects a radial gradient.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 6:
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    if (opacityAnimation == null) {
      opacityAnimation = new IntegerKeyframeValue(
          Collections.singletonList(new Keyframe<>(100)));
    }

    return new com.airbnb.lottie.model.content.GradientFill(name, gradientType, fillType, gradientColor, opacityAnimation, startPoint, endPoint, null, null, hidden);
  }
}
