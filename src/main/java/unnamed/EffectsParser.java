/*
 * Reads the "ef" array of a Lottie layer and returns the last effect whose "ty" is 0. That effect
 * is built from its "v" value through AnimatableValueParser. parseEffects walks the enclosing
 * object's keys and hands each array element to parseEffect, skipping every other key and effect.
 * It returns null when no effect matches.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.u1751;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class EffectsParser {
  private static final JsonReader.Options EF_NAMES = JsonReader.Options.of("ef");
  private static final JsonReader.Options TYPE_VALUE_NAMES = JsonReader.Options.of("ty", "v");

  @Nullable
  private static u1751 parseEffect(JsonReader reader, LottieComposition composition)
      throws IOException {
    u1751 effect = null;
    reader.beginObject();
    boolean isFillColor = false;
    while (reader.hasNext()) {
      switch (reader.selectName(TYPE_VALUE_NAMES)) {
        case 0:
          // "ty" must come before "v" within the object; if "v" comes first, isFillColor is still
          // false and the value is skipped.
          isFillColor = reader.nextInt() == 0;
          break;
        case 1:
          if (isFillColor) {
            effect = new u1751(AnimatableValueParser.parse(reader, composition));
          } else {
            reader.skipValue();
          }
          break;
        // An unlisted name is consumed with skipName and its value with skipValue, keeping the
        // reader aligned for the next key.
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    return effect;
  }

  @Nullable
  static u1751 parseEffects(JsonReader reader, LottieComposition composition)
      throws IOException {
    u1751 effect = null;
    while (reader.hasNext()) {
      switch (reader.selectName(EF_NAMES)) {
        case 0:
          reader.beginArray();
          while (reader.hasNext()) {
            u1751 newEffect = parseEffect(reader, composition);
            // A later matching effect replaces an earlier one, so only the last survives.
            if (newEffect != null) {
              effect = newEffect;
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    return effect;
  }
}
