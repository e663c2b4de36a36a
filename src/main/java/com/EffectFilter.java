package com;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * A colour matrix filter that keeps its matrix, so FilterRenderer can apply the same matrix on
 * the CPU that GPUImageView applies on the GPU.
 */
public class EffectFilter extends GPUImageColorMatrixFilter {
    private final float[] matrix;

    /**
     * The 16 values in the order the shader reads them: output red is
     * matrix[0] * r + matrix[1] * g + matrix[2] * b + matrix[3] * a, and so on for green, blue and
     * alpha.
     */
    public EffectFilter(float[] matrix) {
        // Intensity 1.0 applies the whole matrix, the only intensity FilterRenderer reproduces on
        // the CPU.
        super(1.0f, matrix);
        this.matrix = matrix;
    }

    public float[] getMatrix() {
        // Returns the stored array itself, so edits to it change what FilterRenderer applies.
        return matrix;
    }
}
