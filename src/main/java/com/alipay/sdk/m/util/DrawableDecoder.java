/*
 * Turns a string into a Drawable: Codec.toBytes converts it to bytes, which are decoded as a
 * bitmap scaled from a source density to the screen density.
 */
package com.alipay.sdk.m.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import unnamed.Codec;

public class DrawableDecoder {
    public static Drawable decode(String data, Context context) {
        // Treats the image as drawn for 480 dpi.
        return decodeWithDensity(data, context, 480);
    }

    public static Drawable decodeWithDensity(String data, Context context, int density) {
        BitmapDrawable drawable = null;
        ByteArrayInputStream stream = null;
        // Any exception is swallowed and leaves drawable null.
        try {
            stream = new ByteArrayInputStream(Codec.toBytes(data));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A non-positive density falls back to 240. With the target set to the display's
            // densityDpi, the decoder scales the bitmap; for example, 480 to 240 halves width and
            // height.
            options.inDensity = density <= 0 ? 240 : density;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
        } finally {
            closeQuietly(stream);
        }
        return drawable;
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot replace the caller's
     * result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }
}
