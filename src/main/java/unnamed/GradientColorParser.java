/*
 * Parses a Lottie gradient from a flat list of numbers into a GradientColor. parse reads every
 * number, either from an array or from the current container, and takes the first colorPoints × 4
 * values as position, red, green and blue quadruples. addOpacityStopsToGradientIfNeeded then reads
 * any trailing position and opacity pairs and rewrites each color's alpha by interpolating those
 * opacities at the color's position.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.IntRange;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientColorParser implements ValueParser<GradientColor> {
    /**
     * Number of color stops. A value of -1 means it is derived from the data on the first parse,
     * and the derived count is written back so later parses reuse it.
     */
    private int colorPoints;

    public GradientColorParser(int colorPoints) {
        this.colorPoints = colorPoints;
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        List<Float> array = new ArrayList<>();

        // Values may arrive wrapped in an array or directly in the current container; in both
        // cases reading continues until hasNext is false.
        boolean inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (inArray) {
            reader.beginArray();
        }

        while (reader.hasNext()) {
            array.add((float) reader.nextDouble());
        }
        if (inArray) {
            reader.endArray();
        }

        if (colorPoints == -1) {
            // Example: 10 numbers with -1 give 2 color stops (10 / 4 = 2), leaving the last two
            // numbers as one opacity pair.
            colorPoints = array.size() / 4;
        }

        float[] positions = new float[colorPoints];
        int[] colors = new int[colorPoints];

        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < colorPoints * 4; i++) {
            int colorIndex = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    if (colorIndex > 0) {
                        // Stops may come back unordered; force them to be ordered.
                        float lastPosition = positions[colorIndex - 1];
                        if (lastPosition >= value) {
                            // A position that is not above the previous one is stored as its own
                            // value plus 0.01, e.g. 0.3 following 0.3 becomes 0.31.
                            positions[colorIndex] = (float) value + 0.01f;
                            break;
                        }
                    }
                    positions[colorIndex] = (float) value;
                    break;
                case 1:
                    // Components arrive in 0..1 and are scaled to 0..255 with truncation, e.g. 0.5
                    // becomes 127. Alpha starts at 255 and is replaced later only if opacity stops
                    // exist.
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    b = (int) (value * 255);
                    colors[colorIndex] = Color.argb(255, r, g, b);
                    break;
            }
        }

        GradientColor gradientColor = new GradientColor(positions, colors);
        addOpacityStopsToGradientIfNeeded(gradientColor, array);
        return gradientColor;
    }

    /**
     * Opacity stops can be at arbitrary intervals independent of color stops.
     * This uses the existing color stops and modifies the opacity at each existing color stop
     * based on what the opacity would be. This means that if we have opacity stops like this:
     * 0%: 100%
     * 25%: 50%
     * 50%: 100%
     * <p>
     * And color stops like this:
     * 12%: (0,255,0)
     * 75%: (0,0,255)
     * <p>
     * We will assign the opacity stops to the color stops like this:
     * 12%: (0, 255, 0, 75%)
     * 75%: (0, 0, 255, 100%)
     */
    private void addOpacityStopsToGradientIfNeeded(GradientColor gradientColor, List<Float> array) {
        // Opacity data starts right after the color quadruples. With no extra numbers, every color
        // keeps full alpha.
        int startIndex = colorPoints * 4;
        if (array.size() <= startIndex) {
            return;
        }
        int opacityStops = (array.size() - startIndex) / 2;
        double[] opacityPositions = new double[opacityStops];
        double[] opacities = new double[opacityStops];

        // startIndex is a multiple of 4, so even absolute indices hold positions and odd ones hold
        // opacities, and j advances after each complete pair.
        for (int i = startIndex, j = 0; i < array.size(); i++) {
            if (i % 2 == 0) {
                opacityPositions[j] = array.get(i);
            } else {
                opacities[j] = array.get(i);
                j++;
            }
        }

        for (int i = 0; i < gradientColor.getSize(); i++) {
            int color = gradientColor.getColors()[i];
            int alpha = interpolateOpacity(gradientColor.getPositions()[i], opacityPositions, opacities);
            gradientColor.getColors()[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    @IntRange(from = 0, to = 255)
    private int interpolateOpacity(double position, double[] xPoints, double[] yPoints) {

        // Past the last stop the last opacity is used.
        double alpha = yPoints[yPoints.length - 1];
        // Finds the first stop at or beyond the position and interpolates from the previous stop,
        // clamping the fraction to 0..1. Example: 0.12 between (0, 1.0) and (0.25, 0.5) gives a
        // fraction of 0.48 and alpha 0.76, which becomes 193.
        for (int i = 1; i < xPoints.length; i++) {
            double lastPoint = xPoints[i - 1];
            double point = xPoints[i];
            if (xPoints[i] >= position) {
                double localizedPercentage = MiscUtils.clamp((position - lastPoint) / (point - lastPoint), 0, 1);
                alpha = MiscUtils.lerp(yPoints[i - 1], yPoints[i], localizedPercentage);
                break;
            }
        }

        return (int) (alpha * 255);
    }
}
