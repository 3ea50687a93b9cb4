/*
 * Pixel filters and drawing effects for bitmaps. Most of them read the source into an ARGB int
 * array with pixels, change each entry in place and wrap the array in a fresh ARGB_8888 bitmap
 * with toBitmap, keeping each pixel's alpha. The kernel-based ones pass a 3x3 matrix to
 * ConvolutionFilter instead, and roundCorner and watermark draw through a Canvas. luma is the
 * shared brightness measure behind black-and-white, grayscale, saturation and sepia.
 */
package com.velmeria.imagefilter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;

/**
 * Photo effects. Each returns a new bitmap of the source's size and leaves the source unchanged.
 */
public class ImageEffects {

    /**
     * A row-major copy with stride equal to the width, so pixel (x, y) sits at index y * width +
     * x.
     */
    private static int[] pixels(Bitmap src) {
        int[] p = new int[src.getWidth() * src.getHeight()];
        src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return p;
    }

    private static Bitmap toBitmap(Bitmap src, int[] p) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    /**
     * Values outside 0 to 255 are pinned to the ends and fractions are truncated, e.g. 12.9
     * becomes 12 and -3 becomes 0.
     */
    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    // Rec. 601 weights 0.299, 0.587, 0.114, rounded in integers: a grey pixel keeps its level
    // (in doubles, 0.299 * 254 + 0.587 * 254 + 0.114 * 254 falls just short of 254).
    private static int luma(int c) {
        // The + 500 rounds the thousandths to the nearest integer, e.g. pure red gives (76245 +
        // 500) / 1000 = 76.
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c) + 500) / 1000;
    }

    // Black and white: each pixel becomes black or white by its luma.
    public Bitmap applyBlackFilter(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            // Alpha is kept and RGB becomes all zeros or all ones, cut at 128, e.g. luma 127 gives
            // black and 128 gives white.
            p[i] = (p[i] & 0xFF000000) | (luma(p[i]) < 128 ? 0 : 0xFFFFFF);
        }
        return toBitmap(src, p);
    }

    // Raises one channel (type 1 red, 2 green, 3 blue) by percent.
    public Bitmap boost(Bitmap src, int type, float percent) {
        int[] p = pixels(src);
        // Percent 20 gives factor 1.2, which takes 200 to 240 and 250 to 300, pinned to 255. A
        // type other than 1, 2 or 3 returns an unchanged copy.
        double f = 1 + percent / 100.0;
        for (int i = 0; i < p.length; i++) {
            int c = p[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            if (type == 1) {
                r = clamp(r * f);
            } else if (type == 2) {
                g = clamp(g * f);
            } else if (type == 3) {
                b = clamp(b * f);
            }
            p[i] = Color.argb(Color.alpha(c), r, g, b);
        }
        return toBitmap(src, p);
    }

    public Bitmap brightness(Bitmap src, int value) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // The same offset goes on all three channels, so a negative value darkens; e.g. value
            // 60 turns 220 into 255.
            p[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + value),
                    clamp(Color.green(c) + value), clamp(Color.blue(c) + value));
        }
        return toBitmap(src, p);
    }

    // Scales each channel by its value over 255, so (255, 0, 0) keeps only red.
    public Bitmap colorFilter(Bitmap src, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // For example, red 128 takes a channel of 200 to 200 * 128 / 255 = 100.4, which is
            // stored as 100.
            p[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) * red / 255),
                    clamp(Color.green(c) * green / 255), clamp(Color.blue(c) * blue / 255));
        }
        return toBitmap(src, p);
    }

    // Rounds each channel to the nearest multiple of bitOffset.
    public Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // For example, bitOffset 64 takes 200 to 3 * 64 = 192, and takes 230 to 4 * 64 = 256,
            // which is pinned to 255.
            p[i] = Color.argb(Color.alpha(c),
                    clamp(Math.round(Color.red(c) / (double) bitOffset) * bitOffset),
                    clamp(Math.round(Color.green(c) / (double) bitOffset) * bitOffset),
                    clamp(Math.round(Color.blue(c) / (double) bitOffset) * bitOffset));
        }
        return toBitmap(src, p);
    }

    // Stretches each channel away from mid-grey; value 0 leaves the image as it is.
    public Bitmap contrast(Bitmap src, double value) {
        int[] p = pixels(src);
        // The factor is squared, so value 20 gives 1.44 and takes 200 to 72 * 1.44 + 128 = 231;
        // value -100 gives 0 and turns everything mid-grey.
        double f = Math.pow((100 + value) / 100, 2);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = Color.argb(Color.alpha(c), clamp((Color.red(c) - 128) * f + 128),
                    clamp((Color.green(c) - 128) * f + 128), clamp((Color.blue(c) - 128) * f + 128));
        }
        return toBitmap(src, p);
    }

    private static Bitmap convolve(Bitmap src, double[][] kernel, double factor, double bias) {
        ConvolutionFilter filter = new ConvolutionFilter(3);
        filter.setKernel(kernel);
        filter.factor = factor;
        filter.bias = bias;
        return ConvolutionFilter.applyFilter(src, filter);
    }

    public Bitmap emboss(Bitmap src) {
        return convolve(src, new double[][]{{-1, 0, -1}, {0, 4, 0}, {-1, 0, -1}}, 1, 127);
    }

    public Bitmap engrave(Bitmap src) {
        return convolve(src, new double[][]{{-2, 0, 0}, {0, 2, 0}, {0, 0, 0}}, 1, 95);
    }

    // Random coloured specks on about one pixel in eight.
    public Bitmap flea(Bitmap src) {
        int[] p = pixels(src);
        // A new unseeded Random on each call makes the specks differ every run. Each pixel has a 1
        // in 8 chance of a random 24-bit colour, with its alpha kept.
        Random random = new Random();
        for (int i = 0; i < p.length; i++) {
            if (random.nextInt(8) == 0) {
                p[i] = (p[i] & 0xFF000000) | random.nextInt(0x1000000);
            }
        }
        return toBitmap(src, p);
    }

    public Bitmap gaussianBlur(Bitmap src) {
        // The weights sum to 16, the same value that is passed as factor.
        return convolve(src, new double[][]{{1, 2, 1}, {2, 4, 2}, {1, 2, 1}}, 16, 0);
    }

    // Gamma per channel; values above 1 brighten the mid-tones.
    public Bitmap gamma(Bitmap src, double red, double green, double blue) {
        // Builds a 256-entry table per channel once, 768 pow calls in all, instead of one per
        // pixel. For example, gamma 2 maps 64 to 255 * sqrt(64 / 255) + 0.5 = 128.25, which is
        // stored as 128.
        int[][] table = new int[3][256];
        double[] g = {red, green, blue};
        for (int k = 0; k < 3; k++) {
            for (int v = 0; v < 256; v++) {
                table[k][v] = clamp(255 * Math.pow(v / 255.0, 1 / g[k]) + 0.5);
            }
        }
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = Color.argb(Color.alpha(c), table[0][Color.red(c)], table[1][Color.green(c)],
                    table[2][Color.blue(c)]);
        }
        return toBitmap(src, p);
    }

    public Bitmap grayscale(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int y = luma(p[i]);
            p[i] = Color.argb(Color.alpha(p[i]), y, y, y);
        }
        return toBitmap(src, p);
    }

    // Gives every pixel the hue level (in degrees), keeping its saturation and brightness.
    public Bitmap hue(Bitmap src, int level) {
        return hsv(src, level, false);
    }

    // Turns the hue of every pixel by degree.
    public Bitmap tint(Bitmap src, int degree) {
        return hsv(src, degree, true);
    }

    private static Bitmap hsv(Bitmap src, float hue, boolean turn) {
        int[] p = pixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < p.length; i++) {
            Color.colorToHSV(p[i], hsv);
            // The double modulo keeps the hue within 0 to 360 even for negative values, e.g. hue
            // 30 turned by -90 gives (-60 % 360 + 360) % 360 = 300. Grey pixels have saturation 0,
            // so they do not visibly change.
            hsv[0] = ((turn ? hsv[0] + hue : hue) % 360 + 360) % 360;
            p[i] = Color.HSVToColor(Color.alpha(p[i]), hsv);
        }
        return toBitmap(src, p);
    }

    public Bitmap invert(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            // XOR flips the 24 colour bits and leaves alpha alone, e.g. 0xFF102030 becomes
            // 0xFFEFDFCF.
            p[i] ^= 0x00FFFFFF;
        }
        return toBitmap(src, p);
    }

    // Sharpens: each pixel minus the mean of its neighbours.
    public Bitmap meanRemoval(Bitmap src) {
        return convolve(src, new double[][]{{-1, -1, -1}, {-1, 9, -1}, {-1, -1, -1}}, 1, 0);
    }

    public Bitmap roundCorner(Bitmap src, float radius) {
        // The new bitmap starts fully transparent, so the area outside the rounded rectangle stays
        // clear; radius 0 gives a plain copy.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }

    // Pushes each channel away from the pixel's luma; level 0 leaves the image as it is.
    public Bitmap saturation(Bitmap src, int level) {
        int[] p = pixels(src);
        // f is 1 + level, so level -1 gives grey and level 1 doubles each channel's distance from
        // luma. For example, (200, 100, 50) with luma 124 becomes (276, 76, -24), pinned to (255,
        // 76, 0).
        double f = 1 + level;
        for (int i = 0; i < p.length; i++) {
            int c = p[i], y = luma(c);
            p[i] = Color.argb(Color.alpha(c), clamp(y + (Color.red(c) - y) * f),
                    clamp(y + (Color.green(c) - y) * f), clamp(y + (Color.blue(c) - y) * f));
        }
        return toBitmap(src, p);
    }

    // Greyscale toned by a colour: each channel is the luma plus depth times that channel's
    // factor, e.g. depth 10 and factors (1.5, 0.6, 0.12) add (15, 6, 1) to a warm brown.
    public Bitmap sepiaToning(Bitmap src, int depth, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int y = luma(p[i]);
            p[i] = Color.argb(Color.alpha(p[i]), clamp(y + depth * red), clamp(y + depth * green),
                    clamp(y + depth * blue));
        }
        return toBitmap(src, p);
    }

    // Blur with the centre weighted by value against its eight neighbours.
    public Bitmap smooth(Bitmap src, double value) {
        // fill sets every weight to 1 and then the centre is overwritten with value, so factor
        // value + 8 equals the sum of the weights.
        ConvolutionFilter filter = new ConvolutionFilter(3);
        filter.fill(1);
        filter.kernel[1][1] = value;
        filter.factor = value + 8;
        filter.bias = 0;
        return ConvolutionFilter.applyFilter(src, filter);
    }

    // Keeps only the colour bits set in shadingColor.
    public Bitmap shading(Bitmap src, int shadingColor) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            // The AND also covers the alpha byte, so a shadingColor with alpha 0 leaves every
            // pixel transparent, and 0xFFFF0000 keeps only alpha and red.
            p[i] &= shadingColor;
        }
        return toBitmap(src, p);
    }

    public Bitmap watermark(Bitmap src, String text, int x, int y, int color, int alpha, int size,
            boolean underline) {
        // Works on a mutable copy, because Canvas needs a mutable bitmap and the source must stay
        // untouched.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // setAlpha must come after setColor, because setColor would otherwise replace the alpha
        // with the colour's own.
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        new Canvas(out).drawText(text, x, y, paint);
        return out;
    }
}
