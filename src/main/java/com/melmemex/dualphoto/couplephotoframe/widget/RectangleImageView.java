package com.melmemex.dualphoto.couplephotoframe.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * A grid cell image that fills the cell it is given, cropping what does not fit.
 */
public class RectangleImageView extends ImageView {
    public RectangleImageView(Context context) {
        super(context);
        // Scales to cover the whole view, trimming the overflow equally from both sides.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
