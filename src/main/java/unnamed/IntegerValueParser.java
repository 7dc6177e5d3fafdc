/*
 * Singleton ValueParser that reads a number with JsonUtils3.valueFromObject, multiplies it by
 * scale and rounds it, so 2.4 at scale 2 gives Math.round(4.8) = 5.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerValueParser implements ValueParser<Integer> {
  public static final IntegerValueParser INSTANCE = new IntegerValueParser();

  private IntegerValueParser() {
  }

  @Override public Integer parse(JsonReader reader, float scale) throws IOException {
    return Math.round(JsonUtils3.valueFromObject(reader) * scale);
  }
}
