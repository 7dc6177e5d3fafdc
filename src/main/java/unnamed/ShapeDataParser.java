/*
 * Parses a Lottie shape path object into ShapeData through one shared instance. It reads the
 * closed flag c, the vertex list v and the tangent lists i and o. Each pair of adjacent vertices
 * then becomes a cubic curve whose control points are the tangents offset by their vertices, plus
 * a closing curve back to the first vertex when the path is closed.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    private static final JsonReader.Options NAMES =
            JsonReader.Options.of("c", "v", "i", "o");

    private ShapeDataParser() {
    }

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws IOException {
        // The object may arrive wrapped in an array, so optional begin and end array tokens are
        // consumed around it.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
        }

        reader.beginObject();
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = JsonUtils3.jsonToPoints(reader, scale);
                    break;
                case 2:
                    inTangents = JsonUtils3.jsonToPoints(reader, scale);
                    break;
                case 3:
                    outTangents = JsonUtils3.jsonToPoints(reader, scale);
                    break;
                default:
                    // Unknown keys are skipped together with their values so the loop stays in
                    // step with the reader.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }

        // All three lists are required, even for a path with no vertices.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        if (pointsArray.isEmpty()) {
            // An empty vertex list gives an open shape at the origin with no curves.
            return new ShapeData(new PointF(), false, Collections.emptyList());
        }
        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<CubicCurveData> curves = new ArrayList<>(length);

        // Curve i runs from vertex i-1 to vertex i. For vertices (0,0) and (10,0) with out tangent
        // (2,0) and in tangent (-3,0), the control points are (2,0) and (7,0). Tangents are
        // indexed by vertex, so a tangent list shorter than the vertex list throws
        // IndexOutOfBoundsException.
        for (int i = 1; i < length; i++) {
            PointF point = pointsArray.get(i);
            PointF previousPoint = pointsArray.get(i - 1);
            PointF cp1 = outTangents.get(i - 1);
            PointF cp2 = inTangents.get(i);
            PointF shapeCp1 = MiscUtils.addPoints(previousPoint, cp1);
            PointF shapeCp2 = MiscUtils.addPoints(point, cp2);
            curves.add(new CubicCurveData(shapeCp1, shapeCp2, point));
        }
        if (closed) {
            PointF point = pointsArray.get(0);
            PointF previousPoint = pointsArray.get(length - 1);
            PointF cp1 = outTangents.get(length - 1);
            PointF cp2 = inTangents.get(0);
            PointF shapeCp1 = MiscUtils.addPoints(previousPoint, cp1);
            PointF shapeCp2 = MiscUtils.addPoints(point, cp2);
            curves.add(new CubicCurveData(shapeCp1, shapeCp2, point));
        }

        return new ShapeData(vertex, closed, curves);
    }
}
