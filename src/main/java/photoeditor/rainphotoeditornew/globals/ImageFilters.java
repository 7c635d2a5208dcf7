/*
 * Implements the editor's effects as plain Java pixel loops over a mutable ARGB copy of
 * ImageEditActivity.sourceBitmap, setting the result on the given ImageView. The public methods
 * only choose parameters for three engines: matrix for linear colour mixing, kernel for 3x3
 * convolution, and perPixel for lookup tables and random noise. Each engine starts with copy,
 * reads the pixels into an int array, transforms them and ends with show. The source is never
 * altered, and a null source leaves the view unchanged. Every channel result passes through clamp,
 * which keeps it within 0..255.
 */
package photoeditor.rainphotoeditornew.globals;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Random;

import photoeditor.rainphotoeditornew.activity.ImageEditActivity;

/**
 * Effects for the effect list. Each one computes a new bitmap from ImageEditActivity.sourceBitmap
 * (so effects never stack) and sets it on the view.
 */
public class ImageFilters {
    /**
     * Selectors for the branches in perPixel.
     */
    private static final int DEPTH = 0, GAMMA = 1, FLEA = 2, SNOW = 3;

    public static void applyNone(ImageView view) {
        // Shows the source bitmap itself rather than a copy, so the view and the static field
        // share one bitmap.
        view.setImageBitmap(ImageEditActivity.sourceBitmap);
    }

    /**
     * ORs random colour bits into about one pixel in eight; OR can only raise channels.
     */
    public static void applyFlea(ImageView view) {
        perPixel(view, FLEA, 0);
    }

    /** Hue rotation by 90 degrees (luminance-preserving rotation matrix). */
    public static void applyHueFilter1(ImageView view) {
        // Pure red 255, 0, 0 becomes 0, 91, 0: the green row gives 0.356 times 255, about 91, and
        // the blue row goes negative and clamps to 0.
        matrix(view, new float[]{
                0, 0, 1, 0, 0,
                0.356f, 0.855f, -0.211f, 0, 0,
                -0.574f, 1.43f, 0.144f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Saturation x2. */
    public static void applySaturationFilter2(ImageView view) {
        // Each row sums to 1, so greys are unchanged; a grey of 100 gives 178.7 minus 71.5 minus
        // 7.2, which is 100.
        matrix(view, new float[]{
                1.787f, -0.715f, -0.072f, 0, 0,
                -0.213f, 1.285f, -0.072f, 0, 0,
                -0.213f, -0.715f, 1.928f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Blends 40% of a deep blue shading colour into the image. */
    public static void applyShadingFilter(ImageView view) {
        // White becomes 153, 189, 217: 0.6 times 255 is 153, plus 36 for green and 64 for blue.
        matrix(view, new float[]{
                0.6f, 0, 0, 0, 0,
                0, 0.6f, 0, 0, 36,
                0, 0, 0.6f, 0, 64,
                0, 0, 0, 1, 0});
    }

    /**
     * Whitens about a quarter of the pixels whose r + g + b exceeds 450, chosen afresh at random
     * on each call.
     */
    public static void applySnow(ImageView view) {
        perPixel(view, SNOW, 0);
    }

    /** Contrast x1.5 around mid grey. */
    public static void applyContrast1(ImageView view) {
        // 128 times 1.5 minus 64 is 128, so mid grey stays; 200 becomes 236 and 50 becomes 11.
        matrix(view, new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0});
    }

    /** Brown toning. */
    public static void applySepiaToningEffect1(ImageView view) {
        // Shifts the grey per channel, so a grey of 100 becomes 150, 120, 80.
        sepia(view, 50, 20, -20);
    }

    /** Green toning. */
    public static void applySepiaToningEffect2(ImageView view) {
        sepia(view, -10, 40, -10);
    }

    /** Blue toning. */
    public static void applySepiaToningEffect3(ImageView view) {
        sepia(view, -20, 10, 50);
    }

    /** Purple toning. */
    public static void applySepiaToningEffect4(ImageView view) {
        sepia(view, 40, -10, 50);
    }

    /** 4 levels per channel. */
    public static void applyColorDepth1(ImageView view) {
        // Step 64 maps input 130 to 130 / 64 * 64 + 32 = 160.
        perPixel(view, DEPTH, 64);
    }

    /** 8 levels per channel. */
    public static void applyColorDepth3(ImageView view) {
        // Step 32 maps input 130 to 128 + 16 = 144.
        perPixel(view, DEPTH, 32);
    }

    /** Green channel filter: keeps green, damps red and blue. */
    public static void applyColorFilter5(ImageView view) {
        matrix(view, new float[]{
                0.3f, 0, 0, 0, 0,
                0, 1.1f, 0, 0, 0,
                0, 0, 0.3f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Gamma 1.8 (brightens the mid tones). */
    public static void applyGamma2(ImageView view) {
        // Uses exponent 1/1.8, so input 64 becomes about 118.
        perPixel(view, GAMMA, 1.8);
    }

    /** Luminance grey; the three rows are identical so r = g = b. */
    public static void applyGrey(ImageView view) {
        // The alpha row passes alpha through unchanged.
        matrix(view, new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0});
    }

    public static void applyInvert(ImageView view) {
        // Each channel becomes 255 minus itself; a second call starts again from the source, so
        // inverts do not cancel out.
        matrix(view, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    public static void applyEmboss(ImageView view) {
        // The weights sum to 1, so flat areas keep their colour and only edges change.
        kernel(view, new int[]{-2, -1, 0, -1, 1, 1, 0, 1, 2}, 1, 0);
    }

    /** Zero-sum kernel on mid grey: an engraved relief. */
    public static void applyEngrave(ImageView view) {
        // The weights -2 + 1 + 1 sum to zero, so a flat area comes out as 128 on every channel.
        kernel(view, new int[]{-2, 0, 0, 0, 1, 0, 0, 0, 1}, 1, 128);
    }

    /** Sharpening. */
    public static void applyMeanRemoval(ImageView view) {
        // The centre weight of 9 against eight neighbours at -1 sums to 1, so flat areas stay and
        // differences from neighbours are amplified.
        kernel(view, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    /** Warm vintage. */
    public static void applyEffect1(ImageView view) {
        matrix(view, new float[]{
                1.1f, 0.1f, 0, 0, 10,
                0, 0.95f, 0.05f, 0, 5,
                0, 0.1f, 0.6f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Cool blue. */
    public static void applyEffect2(ImageView view) {
        matrix(view, new float[]{
                0.7f, 0, 0, 0, 0,
                0, 0.95f, 0.05f, 0, 10,
                0, 0.1f, 1.1f, 0, 30,
                0, 0, 0, 1, 0});
    }

    /** Faded film: low contrast, lifted blacks, slight channel mixing. */
    public static void applyEffect3(ImageView view) {
        matrix(view, new float[]{
                0.75f, 0.1f, 0.05f, 0, 30,
                0.05f, 0.75f, 0.1f, 0, 30,
                0.1f, 0.05f, 0.6f, 0, 45,
                0, 0, 0, 1, 0});
    }

    /** Luminance grey plus a tone added to each channel. */
    private static void sepia(ImageView view, float r, float g, float b) {
        // The offsets sit in the fifth column, so they are added after the grey mix; alpha passes
        // through.
        matrix(view, new float[]{
                0.299f, 0.587f, 0.114f, 0, r,
                0.299f, 0.587f, 0.114f, 0, g,
                0.299f, 0.587f, 0.114f, 0, b,
                0, 0, 0, 1, 0});
    }

    /** Applies a 4x5 colour matrix (rows r, g, b, a; columns r, g, b, a, offset) to every pixel. */
    private static void matrix(ImageView view, float[] m) {
        // A null source returns before touching the view.
        Bitmap out = copy();
        if (out == null) {
            return;
        }
        int[] px = pixels(out);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int argb = 0;
            for (int row = 0; row < 4; row++) {
                int k = row * 5;
                // Columns read r, g, b and a from bits 16, 8, 0 and 24; the unsigned shift keeps
                // alpha within 0..255 instead of going negative.
                float v = m[k] * ((c >> 16) & 255) + m[k + 1] * ((c >> 8) & 255) + m[k + 2] * (c & 255)
                        + m[k + 3] * (c >>> 24) + m[k + 4];
                // Row 3 is alpha and goes to bits 24; rows 0 to 2 go to bits 16, 8 and 0.
                argb |= clamp(Math.round(v)) << (row == 3 ? 24 : 16 - 8 * row);
            }
            px[i] = argb;
        }
        show(view, out, px);
    }

    /** 3x3 convolution of r, g, b: sum / divisor + offset; alpha and the border pixels are kept. */
    private static void kernel(ImageView view, int[] k, int divisor, int offset) {
        Bitmap out = copy();
        if (out == null) {
            return;
        }
        int w = out.getWidth(), h = out.getHeight();
        // Reads from the unmodified array while writing into the clone, so each output uses
        // original neighbours; the clone also supplies the untouched border.
        int[] src = pixels(out), px = src.clone();
        // Starting at 1 and stopping before w - 1 and h - 1 keeps neighbour indices in range;
        // images under 3 px in either direction come out unchanged.
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    // j / 3 and j % 3 give row and column offsets of -1 to 1, so k is read row by
                    // row from the top left.
                    int c = src[(y + j / 3 - 1) * w + x + j % 3 - 1];
                    r += k[j] * ((c >> 16) & 255);
                    g += k[j] * ((c >> 8) & 255);
                    b += k[j] * (c & 255);
                }
                // Integer division truncates toward zero before the offset is added.
                px[y * w + x] = (src[y * w + x] & 0xFF000000) | clamp(r / divisor + offset) << 16
                        | clamp(g / divisor + offset) << 8 | clamp(b / divisor + offset);
            }
        }
        show(view, out, px);
    }

    /** Non-linear effects: colour depth (param = step), gamma (param = gamma), flea noise, snow. */
    private static void perPixel(ImageView view, int kind, double param) {
        Bitmap out = copy();
        if (out == null) {
            return;
        }
        int[] px = pixels(out);
        // The table is built once because depth and gamma map each channel value to a fixed
        // output.
        int[] lut = new int[256];
        // Used only for DEPTH; Math.max in the loop avoids division by zero when the step is 0.
        int step = (int) param;
        for (int i = 0; i < 256; i++) {
            // For FLEA and SNOW the gamma branch still fills the table, but the pixel loop never
            // reads it.
            lut[i] = kind == DEPTH ? Math.min(255, i / Math.max(1, step) * step + step / 2)
                    : (int) Math.round(255 * Math.pow(i / 255.0, 1 / param));
        }
        // Unseeded, so the noise pattern differs on every call.
        Random random = new Random();
        for (int i = 0; i < px.length; i++) {
            int c = px[i], r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            if (kind == DEPTH || kind == GAMMA) {
                px[i] = (c & 0xFF000000) | lut[r] << 16 | lut[g] << 8 | lut[b];
            } else if (kind == FLEA && random.nextInt(8) == 0) {
                // OR only sets bits, so noise never darkens a channel; alpha is kept because the
                // random value stays below the alpha byte.
                px[i] = c | random.nextInt(0x1000000);
            } else if (kind == SNOW && r + g + b > 3 * 150 && random.nextInt(4) == 0) {
                // Sets r, g and b to 255 and keeps alpha.
                px[i] = c | 0xFFFFFF;
            }
        }
        show(view, out, px);
    }

    /** Mutable ARGB_8888 copy of the photo as it came from the crop, or null if there is none. */
    private static Bitmap copy() {
        Bitmap src = ImageEditActivity.sourceBitmap;
        // The true flag makes the copy mutable, which setPixels in show requires.
        return src == null ? null : src.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static int[] pixels(Bitmap bmp) {
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        // The stride equals the width, so rows are packed without gaps.
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return px;
    }

    private static void show(ImageView view, Bitmap out, int[] px) {
        out.setPixels(px, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        view.setImageBitmap(out);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
