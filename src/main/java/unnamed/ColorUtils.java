package unnamed;

public class ColorUtils {

    private static float toLinear(float v) {
        // sRGB decoding curve: a linear segment up to 0.04045, then a 2.4 power.
        if (v <= 0.04045F) {
            return v / 12.92F;
        } else {
            return (float) Math.pow((v + 0.055F) / 1.055F, 2.4000000953674316D);
        }
    }

    private static float toSrgb(float v) {
        // Inverse of toLinear, using the exponent 1/2.4.
        if (v <= 0.0031308F) {
            return v * 12.92F;
        } else {
            return (float) (Math.pow(v, 0.4166666567325592D) * 1.0549999475479126D - 0.054999999701976776D);
        }
    }

    /**
     * Blends two colours.
     *
     * @param amount the percent which the colours should be blended, should be greater than 0 and less than 1
     * @param c1     the first colour
     * @param c2     the second colour
     *
     * @return a colour that represents the specified amount between c1 and c2
     */
    public static int blendColors(float amount, int c1, int c2) {
        // Equal colours return unchanged, skipping the float round trip.
        if (c1 == c2) {
            return c1;
        }

        //convert into an alpha, red, green and blue float representing the two colour values 0-1
        float a1 = ((c1 >> 24) & 0xff) / 255f;
        float r1 = ((c1 >> 16) & 0xff) / 255f;
        float g1 = ((c1 >> 8) & 0xff) / 255f;
        float b1 = (c1 & 0xff) / 255f;
        float a2 = ((c2 >> 24) & 0xff) / 255f;
        float r2 = ((c2 >> 16) & 0xff) / 255f;
        float g2 = ((c2 >> 8) & 0xff) / 255f;
        float b2 = (c2 & 0xff) / 255f;

        //convert the RGB values from sRGB to linear RGB in order to work
        r1 = toLinear(r1);
        g1 = toLinear(g1);
        b1 = toLinear(b1);
        r2 = toLinear(r2);
        g2 = toLinear(g2);
        b2 = toLinear(b2);

        //interpolate the linear RGB values
        float a = a1 + (a2 - a1) * amount;
        // Alpha is mixed directly, while RGB is mixed in linear light: halfway from black to white
        // gives about 0.735, which is 188 rather than 128.
        float r = r1 + (r2 - r1) * amount;
        float g = g1 + (g2 - g1) * amount;
        float b = b1 + (b2 - b1) * amount;

        //convert back to sRGB in the [0..255] range
        r = toSrgb(r) * 255;
        g = toSrgb(g) * 255;
        b = toSrgb(b) * 255;
        a = a * 255;

        // Each rounded channel must stay within 0..255 so the shifts do not overlap, which holds
        // for amount in 0..1.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }


}
