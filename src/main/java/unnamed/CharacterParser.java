/*
 * Reads one font character object from a Lottie JSON stream into a FontCharacter: its character,
 * size, width, style, font family and the shape groups that draw it. Inside the data object only
 * the shapes key is matched, and each element of that array is parsed through ContentModelParser.
 * Keys not listed in NAMES or SHAPES fall to the default branches.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CharacterParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
  private static final JsonReader.Options SHAPES = JsonReader.Options.of("shapes");

  static FontCharacter parse(JsonReader reader, LottieComposition LottieComposition) throws IOException {
    // These defaults stay when a key is absent: character 0, zero size and width, null style and
    // family, and an empty shape list rather than null.
    char character = 0;
    double size = 0;
    double width = 0;
    String style = null;
    String fontFamily = null;
    List<ShapeGroup> shapes = new ArrayList<>();
    reader.ℊ();
    while (reader.ᴯ()) {
      // The case numbers follow the key order in NAMES (ch is 0 through data is 5), so adding or
      // reordering keys there must be matched here.
      switch (reader.ᙷ(NAMES)) {
        case 0:
          // Only the first character is kept. An empty string throws
          // StringIndexOutOfBoundsException.
          character = reader.ᮎ().charAt(0);
          break;
        case 1:
          size = reader.Ṯ();
          break;
        case 2:
          width = reader.Ṯ();
          break;
        case 3:
          style = reader.ᮎ();
          break;
        case 4:
          fontFamily = reader.ᮎ();
          break;
        case 5:
          // Parse FontShapes
          reader.ℊ();
          while (reader.ᴯ()) {
            switch (reader.ᙷ(SHAPES)) {
              case 0:
                reader.₪();
                while (reader.ᴯ()) {
                  // The cast assumes every element parses to a ShapeGroup. Any other content model
                  // throws ClassCastException.
                  shapes.add((ShapeGroup) ContentModelParser.parse(reader, LottieComposition));
                }
                reader.Ꮍ();
                break;
              default:
                reader.ᨨ();
                reader.ᆗ();
            }
          }
          reader.Ἱ();
          break;
        default:
          reader.ᨨ();
          reader.ᆗ();
      }
    }
    reader.Ἱ();
    return new FontCharacter(shapes, character, size, width, style, fontFamily);
  }
}
