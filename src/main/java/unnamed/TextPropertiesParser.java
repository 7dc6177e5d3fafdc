/*
 * Parses a Lottie text-animator object into a DataHolder of fill color, stroke color, stroke width
 * and tracking. parse looks for the "a" key in the outer object and passes its nested object to
 * parseProperties, which sets whichever of the four values appear. Unknown keys at both levels are
 * skipped with their values.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TextPropertiesParser {

    /**
     * Option indices match the switch cases, so the order of names must stay aligned with them.
     */
    private static JsonReader.Options NAMES = JsonReader.Options.of(
            "a" // 0 ranges
    );

    private static JsonReader.Options PROPERTIES = JsonReader.Options.of(
            "fc", // fill color
            "sc", // stroke color
            "sw", // stroke width
            "t"  // tracking
    );

    public static DataHolder parse(JsonReader reader, LottieComposition composition) throws IOException {
        // If "a" appears more than once, the last one wins.
        DataHolder first = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    first = parseProperties(reader, composition);
                    break;
                default:
                    // Unknown names are skipped together with their values.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Without an "a" key the result is a DataHolder with four null fields rather than null, so
        // callers need no null check.
        if (first == null) {
            return new DataHolder(null, null, null, null);
        }
        return first;
    }

    private static DataHolder parseProperties(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();

        // Each value stays null when its key is absent. The colors are parsed as animatable
        // colors, and the width and tracking as animatable floats.
        ActionConfig fillColor = null, strokeColor = null;
        FloatKeyframeAnimation strokeWidth = null, tracking = null;
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTIES)) {
                case 0:
                    fillColor = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case 1:
                    strokeColor = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    strokeWidth = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    tracking = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                default:
                    // Unknown properties are skipped together with their values.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new DataHolder(fillColor, strokeColor, strokeWidth, tracking);
    }
}
