/*
 * Holds static state that the start screen, the editor and the filters screen share, plus a scaled
 * box blur and dp/pixel conversions. The start screen stores the picked photo before it opens the
 * editor, and the filters screen reads FinalBitmap when it is created, so each field must be set
 * before the screen that reads it starts.
 */
package com.elnono.allinonephoto.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.elnono.allinonephoto.R;

/**
 * State shared between the screens, and small image and unit helpers.
 */
public class CommonUtilities {
    /** The picked photo, its copy for the blurred background, and the captured square. */
    public static Bitmap bitmap, BlurBitmap, FinalBitmap;
    /** Placement ids of the ad service. */
    public static final String FB_BANNER = "square_banner";
    public static final String BG_Intertitial_KEY = "square_interstitial";
    /** The bundled picture shown as the background when no photo is used. */
    public static int imageBlurResourse = R.drawable.img1;

    /**
     * Returns a new bitmap: the source scaled by scale, then blurred by two passes of a box blur of
     * the given radius, each in both directions. The source is left alone. A radius below 1
     * returns null.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // No window narrower than one pixel can be built, so the caller gets null and has to keep
        // its own image.
        if (radius < 1) {
            return null;
        }
        // Math.max keeps each side at least one pixel: a scale of 0.001 on a 200-pixel side rounds
        // to 0 and becomes 1.
        int w = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the result always ends in pixels.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, 1, w, radius);
            boxBlur(buffer, pixels, h, w, w, 1, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of in with its neighbours up to radius away along one direction and
     * writes it to out. A line has length pixels, step apart; lines start lineStep apart. Pixels
     * past the edges repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            // Primes the window for the first pixel. Indices below 0 clamp to 0, so with radius 2
            // the sum holds pixels 0, 0, 0, 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + Math.min(Math.max(i, 0), length - 1) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's average: a red sum of 1274 over a
                // window of 5 gives 254.
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16 | (sum[2] / window) << 8 | sum[3] / window;
                // Slides the window one step. It adds the pixel entering at i + radius + 1 and
                // removes the one leaving at i - radius, both clamped, so each pixel costs two
                // updates whatever the radius.
                add(sum, in[start + Math.min(i + radius + 1, length - 1) * step], 1);
                add(sum, in[start + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }

    public static int getPixelsFromDPs(int dps, Activity activity) {
        return Math.round(dps * activity.getResources().getDisplayMetrics().density);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
