/*
 * Robolectric tests, on native graphics, that pin pixel-level rules of ImageEffects: channel
 * clamping, the untouched border and kept alpha of the 3x3 convolutions, colour-depth rounding,
 * and the grayscale weights that sepia and the black-and-white filter build on. Each test builds
 * tiny bitmaps through of(), runs an effect, and checks single pixels with assertPixel. The inputs
 * push one channel past a limit or a rounding half-step while another channel stays in range.
 */
package com.velmeria.imagefilter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Rules of the photo effects that a glance at the preview would not catch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectRulesTest {
    private final ImageEffects effects = new ImageEffects();

    /**
     * Height is colors.length / width, with the colours read row by row; the copy makes the bitmap
     * mutable, since one built from a colour array is not, and the eraseColor and setPixel calls
     * below need a mutable bitmap.
     */
    private static Bitmap of(int width, int... colors) {
        return Bitmap.createBitmap(colors, width, colors.length / width, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Hex strings make a failure show the full aarrggbb value, labelled with x,y.
     */
    private static void assertPixel(int expected, Bitmap b, int x, int y) {
        assertEquals(x + "," + y, Integer.toHexString(expected), Integer.toHexString(b.getPixel(x, y)));
    }

    @Test
    public void channelsAreClampedTo0Through255() {
        Bitmap src = of(3, Color.rgb(200, 100, 250), Color.rgb(250, 128, 5), Color.rgb(20, 0, 240));
        // Brightness +80 on (200,100,250) gives (280,180,330), clamped to (255,180,255); -80 on
        // (20,0,240) gives (-60,-80,160), clamped to (0,0,160).
        assertPixel(Color.rgb(255, 180, 255), effects.brightness(src, 80), 0, 0);
        assertPixel(Color.rgb(0, 0, 160), effects.brightness(src, -80), 2, 0);
        // Contrast leaves the mid-value 128 where it is and drives 250 and 5 to 255 and 0.
        assertPixel(Color.rgb(255, 128, 0), effects.contrast(src, 70), 1, 0);
        assertPixel(Color.rgb(255, 100, 250), effects.boost(src, 1, 67), 0, 0);
        assertPixel(Color.WHITE, effects.sepiaToning(of(1, Color.WHITE), 10, 1.5, 2.45, 1.43), 0, 0);
        // Sharpened, a channel well above its neighbours goes past 255, one well below past 0.
        Bitmap spot = of(3, new int[9]);
        spot.eraseColor(Color.rgb(100, 100, 100));
        spot.setPixel(1, 1, Color.rgb(200, 50, 100));
        // Blue equals its neighbours at 100 and comes out unchanged.
        assertPixel(Color.rgb(255, 0, 100), effects.meanRemoval(spot), 1, 1);
    }

    @Test
    public void convolutionsLeaveTheOnePixelBorderClearAndKeepEachPixelsAlpha() {
        // 20 / 5 gives four rows, so the interior is 3x2.
        Bitmap flat = of(5, new int[20]);
        flat.eraseColor(Color.rgb(100, 150, 200));
        Bitmap blurred = effects.gaussianBlur(flat), embossed = effects.emboss(flat);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 5; x++) {
                boolean border = x == 0 || y == 0 || x == 4 || y == 3;
                // A flat colour blurs to itself; emboss's weights add up to 0, leaving its 127 bias.
                assertPixel(border ? 0 : Color.rgb(100, 150, 200), blurred, x, y);
                assertPixel(border ? 0 : Color.rgb(127, 127, 127), embossed, x, y);
            }
        }
        // In a 2x2 bitmap every pixel lies on the border, so even (1,1) stays 0.
        assertPixel(0, effects.smooth(of(2, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE), 100), 1, 1);
        // Engrave: twice the centre less twice the top-left neighbour, plus 95; alpha is the centre's.
        Bitmap two = of(3, new int[9]);
        two.eraseColor(Color.rgb(10, 10, 10));
        two.setPixel(0, 0, Color.argb(51, 40, 0, 10));
        // Red 20 - 80 + 95 = 35, green 20 - 0 + 95 = 115, blue 20 - 20 + 95 = 95; the neighbour's
        // alpha of 51 does not carry over.
        assertPixel(Color.rgb(35, 115, 95), effects.engrave(two), 1, 1);
    }

    @Test
    public void colourDepthSnapsEachChannelToTheNearestStep() {
        int[] ramp = new int[256];
        for (int v = 0; v < 256; v++) {
            ramp[v] = Color.rgb(v, 255 - v, 0);
        }
        for (int step : new int[] {64, 32}) {
            Bitmap out = effects.decreaseColorDepth(of(256, ramp), step);
            for (int v = 0; v < 256; v++) {
                // Math.round rounds half up; with step 64, v = 32 snaps to 64 and v = 250 snaps to
                // 256, which is capped at 255.
                assertEquals(step + ":" + v, Math.min(255, Math.round(v / (float) step) * step), Color.red(out.getPixel(v, 0)));
                assertEquals(Math.min(255, Math.round((255 - v) / (float) step) * step), Color.green(out.getPixel(v, 0)));
            }
        }
        // Each pair straddles a half-step of 64: red 31 drops to 0 but 32 rises to 64, and 223
        // drops to 192 but 224 reaches 256, capped at 255; green mirrors this.
        Bitmap depth64 = effects.decreaseColorDepth(of(4, ramp[31], ramp[32], ramp[223], ramp[224]), 64);
        assertPixel(Color.rgb(0, 255, 0), depth64, 0, 0);
        assertPixel(Color.rgb(64, 192, 0), depth64, 1, 0);
        assertPixel(Color.rgb(192, 64, 0), depth64, 2, 0);
        assertPixel(Color.rgb(255, 0, 0), depth64, 3, 0);
    }

    @Test
    public void grayscaleWeighsRedGreenAndBlueAs299_587_114() {
        Bitmap grey = effects.grayscale(of(3, Color.RED, Color.GREEN, Color.BLUE));
        // 0.587*255 = 149.7 must give 150, so green shows rounding, not truncation; red 76.2 gives
        // 76 and blue 29.1 gives 29.
        assertPixel(Color.rgb(76, 76, 76), grey, 0, 0);
        assertPixel(Color.rgb(150, 150, 150), grey, 1, 0);
        assertPixel(Color.rgb(29, 29, 29), grey, 2, 0);
        int[] greys = new int[256];
        for (int v = 0; v < 256; v++) {
            greys[v] = Color.rgb(v, v, v);
        }
        Bitmap out = effects.grayscale(of(256, greys));
        for (int v = 0; v < 256; v++) {
            assertPixel(greys[v], out, v, 0); // the weights add up to exactly 1
        }
        // Sepia tones that luma: plus depth times each channel's factor.
        assertPixel(Color.rgb(115, 106, 101), effects.sepiaToning(of(1, greys[100]), 10, 1.5, 0.6, 0.12), 0, 0);
        // The threshold lies between 127 and 128: grey 127 turns black and 128 turns white.
        Bitmap bw = effects.applyBlackFilter(of(2, greys[127], greys[128]));
        assertPixel(Color.BLACK, bw, 0, 0);
        assertPixel(Color.WHITE, bw, 1, 0);
    }
}
