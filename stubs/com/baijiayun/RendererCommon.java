package com.baijiayun;

import android.graphics.Matrix;

/**
 * Stand-in for the WebRTC fork's RendererCommon: the one conversion called here.
 */
public class RendererCommon {

    /** The 3x3 android.graphics.Matrix as a column-major 4x4 GL matrix acting on (x, y, 0, 1). */
    public static float[] convertMatrixFromAndroidGraphicsMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return new float[]{
                v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], 0, v[Matrix.MPERSP_0],
                v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y], 0, v[Matrix.MPERSP_1],
                0, 0, 1, 0,
                v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y], 0, v[Matrix.MPERSP_2]};
    }
}
