/*
 * Applies a 3x3 convolution to a bitmap, one colour channel at a time. Callers size the kernel
 * through the constructor, set it with fill or setKernel, optionally change factor and bias, then
 * pass the filter to the static applyFilter. applyFilter returns a new bitmap with the source's
 * size and config. Only the top-left 3x3 of the kernel is ever read or written, so a size below 3
 * makes fill and setKernel throw.
 */
package com.velmeria.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionFilter {
    public double[][] kernel;
    public double factor = 1.0D;
    /**
     * Added after the sum is divided by factor. With the defaults, fill(1) on a flat red of 10
     * gives 90 / 1 + 1 = 91.
     */
    public double bias = 1.0D;

    public ConvolutionFilter(int size) {
        this.kernel = new double[size][size];
    }

    public void fill(double value) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.kernel[i][j] = value;
            }
        }

    }

    public void setKernel(double[][] kernel) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.kernel[i][j] = kernel[i][j];
            }
        }
    }

    // Applies the 3x3 kernel; the one-pixel border of the result is left unset.
    public static Bitmap applyFilter(Bitmap sourceBitmap, ConvolutionFilter filter) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, sourceBitmap.getConfig());
        int[][] matrix = new int[3][3];

        for (int y = 0; y < height - 2; ++y) {
            for (int x = 0; x < width - 2; ++x) {
                int i;
                int j;
                for (i = 0; i < 3; ++i) {
                    for (j = 0; j < 3; ++j) {
                        // kernel[i][j] weights the pixel i columns right and j rows down from the
                        // window's top-left corner. Images narrower or shorter than 3 pixels get
                        // no pixels written.
                        matrix[i][j] = sourceBitmap.getPixel(x + i, y + j);
                    }
                }

                int mid = matrix[1][1];
                // Alpha is copied from the centre pixel rather than convolved.
                int a = Color.alpha(mid);
                int red2 = 0;
                int green2 = 0;
                int blue2 = 0;

                for (i = 0; i < 3; ++i) {
                    for (j = 0; j < 3; ++j) {
                        // The cast truncates each running sum, so nine weights of 0.5 on a red of
                        // 3 give 9, not 13.5.
                        red2 = (int) (red2 + Color.red(matrix[i][j]) * filter.kernel[i][j]);
                        green2 = (int) (green2 + Color.green(matrix[i][j]) * filter.kernel[i][j]);
                        blue2 = (int) (blue2 + Color.blue(matrix[i][j]) * filter.kernel[i][j]);
                    }
                }

                red2 = (int) (red2 / filter.factor + filter.bias);
                green2 = (int) (green2 / filter.factor + filter.bias);
                blue2 = (int) (blue2 / filter.factor + filter.bias);
                // Each channel is clamped to 0..255 before the pixel is packed.
                if (red2 < 0) {
                    red2 = 0;
                } else if (red2 > 255) {
                    red2 = 255;
                }

                if (green2 < 0) {
                    green2 = 0;
                } else if (green2 > 255) {
                    green2 = 255;
                }

                if (blue2 < 0) {
                    blue2 = 0;
                } else if (blue2 > 255) {
                    blue2 = 255;
                }

                result.setPixel(x + 1, y + 1, Color.argb(a, red2, green2, blue2));
            }
        }

        return result;
    }
}
