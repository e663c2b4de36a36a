package com;

import android.content.Context;

/**
 * Builds the filter for a position of FilterAdapter.filterNames.
 */
public final class FilterFactory {

    /**
     * Red, green and blue gains, and a lift added to each channel, per filter in
     * FilterAdapter.filterNames order after Normal. Inkwell, position 11, is the greyscale one.
     */
    private static final float[][] TINTS = {
            {1.10f, 1.00f, 0.85f, 0.05f},  // Amaro
            {1.08f, 1.02f, 0.90f, 0.08f},  // Rise
            {0.95f, 1.00f, 1.15f, 0.02f},  // Hudson
            {1.15f, 1.05f, 0.80f, -0.05f}, // X-Pro II
            {1.05f, 0.98f, 0.92f, 0.10f},  // Sierra
            {1.20f, 1.10f, 0.90f, -0.08f}, // Lomo
            {1.12f, 0.95f, 0.78f, 0.06f},  // Earlybird
            {0.90f, 0.85f, 0.80f, 0.00f},  // Sutro
            {1.25f, 0.95f, 0.75f, 0.04f},  // Toaster
            {1.05f, 1.05f, 0.95f, -0.03f}, // Brannan
            null,                          // Inkwell
            {1.00f, 1.05f, 1.10f, 0.07f},  // Walden
            {1.15f, 1.00f, 0.88f, 0.00f},  // Hefe
            {1.08f, 0.98f, 0.88f, 0.03f},  // Valencia
            {1.10f, 0.95f, 1.05f, 0.09f},  // Nashville
            {1.18f, 0.92f, 0.95f, 0.05f},  // 1977
            {1.30f, 1.00f, 0.70f, 0.02f},  // Lord Kelvin
    };

    /**
     * 0 gives the identity, 1 to 17 one colour matrix each, and any other position null.
     */
    public static EffectFilter createFilter(Context context, int position) {
        // Normal: the identity matrix leaves every pixel as it is.
        if (position == 0) {
            return new EffectFilter(new float[]{
                    1, 0, 0, 0,
                    0, 1, 0, 0,
                    0, 0, 1, 0,
                    0, 0, 0, 1});
        }
        // TINTS holds 17 rows, so 1 to 17 are valid; negatives and 18 or more give null, which
        // callers must handle.
        if (position < 1 || position > TINTS.length) {
            return null;
        }
        // Position 1 reads TINTS[0] because Normal has no row. For Amaro, an opaque pixel's red of
        // 0.5 becomes 1.10 * 0.5 + 0.05 = 0.60.
        float[] tint = TINTS[position - 1];
        // A null row marks the greyscale filter.
        if (tint == null) {
            // Every channel gets the same weighted sum, so the result is grey; the weights add up
            // to 1.0, so white stays white.
            return new EffectFilter(new float[]{
                    0.299f, 0.587f, 0.114f, 0,
                    0.299f, 0.587f, 0.114f, 0,
                    0.299f, 0.587f, 0.114f, 0,
                    0, 0, 0, 1});
        }
        // The lift sits in the alpha column, so an opaque pixel gains it on every channel.
        return new EffectFilter(new float[]{
                tint[0], 0, 0, tint[3],
                0, tint[1], 0, tint[3],
                0, 0, tint[2], tint[3],
                0, 0, 0, 1});
    }
}
