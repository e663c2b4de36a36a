package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Applies an EffectFilter's colour matrix on the CPU, pixel by pixel, as the filter's shader
 * does with intensity 1.
 */
public class FilterRenderer {
    private EffectFilter filter;
    private Bitmap source;

    /**
     * The context is not kept.
     */
    public FilterRenderer(Context context) {
    }

    public void setFilter(EffectFilter filter) {
        this.filter = filter;
    }

    public void setSource(Bitmap source) {
        this.source = source;
    }

    /**
     * Returns a new bitmap of the source's size; the source is left as it is.
     */
    public Bitmap render() {
        // setSource and setFilter must both have been called; a null source or filter throws here.
        int width = source.getWidth();
        int height = source.getHeight();
        // All pixels are held at once: a 4000 x 3000 source needs 12,000,000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = filter.getMatrix();
        float[] in = new float[4];
        int[] out = new int[4];
        for (int p = 0; p < pixels.length; p++) {
            // Each channel is scaled to 0..1, the range the matrix and its lift values are written
            // for.
            in[0] = Color.red(pixels[p]) / 255f;
            in[1] = Color.green(pixels[p]) / 255f;
            in[2] = Color.blue(pixels[p]) / 255f;
            in[3] = Color.alpha(pixels[p]) / 255f;
            for (int c = 0; c < 4; c++) {
                float value = m[4 * c] * in[0] + m[4 * c + 1] * in[1] + m[4 * c + 2] * in[2] + m[4 * c + 3] * in[3];
                // Clamped before rounding, so out-of-range values saturate instead of wrapping:
                // 1.2 gives 255 and -0.1 gives 0.
                out[c] = Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
            }
            // Color.argb takes alpha first, while out is in matrix row order r, g, b, a.
            pixels[p] = Color.argb(out[3], out[0], out[1], out[2]);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Clears only the source; the filter stays set, and render throws until setSource is called
     * again.
     */
    public void release() {
        source = null;
    }
}
