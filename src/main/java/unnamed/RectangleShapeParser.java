/*
 * Reads one Lottie rectangle-shape JSON object key by key into a RectangleShape. The animated
 * position, size and corner roundness are delegated to the animatable-value parsers.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RectangleShapeParser {

    /**
     * The index of each key here is the case number selectName returns below, so reordering these
     * names needs the same reordering of the cases.
     */
    private static  JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r",
            "hd");

    static RectangleShape parse(
            JsonReader reader,  LottieComposition composition)
            throws IOException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        AnimatableFloatValue roundedness = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parseSplitPath(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 3:
                    roundedness = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // selectName yields -1 for a key not in NAMES; skipping its value keeps the
                    // reader aligned on the next key.
                    reader.skipValue();
            }
        }

        // Keys absent from the JSON leave their values null and hidden false.
        return new RectangleShape(name, position, size, roundedness, hidden);
    }
}
