/*
 * Reads a text-document JSON object into a DocumentData through a shared singleton. parse works
 * between reader.ℊ() and reader.Ἱ(). Each key is matched against the NAMES table, its value is
 * stored in a local, and the result is built from those locals. Keys that are absent keep their
 * defaults, and unknown keys are skipped.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * Order matters: the position of each string is its case number in parse, for example "lh" at
     * index 5 sets lineHeight.
     */
    private static final JsonReader.u1751 NAMES = JsonReader.u1751.ᝑ("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    private DocumentDataParser() {
    }

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        // These defaults stay when a key is missing: CENTER justification, zero sizes, tracking
        // and colors, and strokeOverFill set to true.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        reader.ℊ();
        String text = null;
        String fontName = null;
        int tracking = 0;
        int fillColor = 0;
        int strokeColor = 0;
        float size = 0.0F;
        float lineHeight = 0.0F;
        float baselineShift = 0.0F;
        float strokeWidth = 0.0F;
        boolean strokeOverFill = true;

        while(reader.ᴯ()) {
            int nameIndex = reader.ᙷ(NAMES);
            switch(nameIndex) {
                case 0:
                    text = reader.ᮎ();
                    break;
                case 1:
                    fontName = reader.ᮎ();
                    break;
                case 2:
                    size = (float)reader.Ṯ();
                    break;
                case 3: {
                    int justificationInt = reader.ⱘ();
                    justification = DocumentData.Justification.CENTER;
                    // Values from 0 to CENTER's ordinal select Justification.values()[n], and any
                    // value outside that range, including negatives, keeps CENTER.
                    if (justificationInt <= justification.ordinal() && justificationInt >= 0) {
                        justification = DocumentData.Justification.values()[justificationInt];
                    }
                    break;
                }
                case 4:
                    tracking = reader.ⱘ();
                    break;
                case 5:
                    lineHeight = (float)reader.Ṯ();
                    break;
                case 6:
                    baselineShift = (float)reader.Ṯ();
                    break;
                case 7:
                    // Both fill and stroke colors come from JsonUtils3.parseColor as ints.
                    fillColor = JsonUtils3.parseColor(reader);
                    break;
                case 8:
                    strokeColor = JsonUtils3.parseColor(reader);
                    break;
                case 9:
                    strokeWidth = (float)reader.Ṯ();
                    break;
                case 10:
                    strokeOverFill = reader.ᳯ();
                    break;
                default:
                    // Unmatched keys call reader.ᨨ() then reader.ᆗ() so the loop can continue with
                    // the next key.
                    reader.ᨨ();
                    reader.ᆗ();
            }
        }

        reader.Ἱ();
        // Argument order must match the DocumentData constructor: text, font, size, justification,
        // tracking, line height, baseline shift, fill, stroke, stroke width, strokeOverFill.
        return new DocumentData(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}
