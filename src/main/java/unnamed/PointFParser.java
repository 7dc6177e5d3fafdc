/*
 * Shared singleton that reads a Lottie point from JSON given as an array, an object or bare
 * numbers, multiplying both coordinates by scale.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
  public static final PointFParser instance = new PointFParser();

  private PointFParser() {}

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();
    // Both array and object forms go to JsonUtils.parsePointValue.
    if (token == JsonReader.Token.BEGIN_ARRAY) {
      return JsonUtils.parsePointValue(reader, scale);
    } else if (token == JsonReader.Token.BEGIN_OBJECT) {
      return JsonUtils.parsePointValue(reader, scale);
    } else if (token == JsonReader.Token.NUMBER) {
      PointF point = new PointF(((float) reader.nextDouble()) * scale,
          ((float) reader.nextDouble()) * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      // Any other token, such as a string or null, throws.
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
