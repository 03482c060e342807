package com.baijiayun.liveuibase.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The viewfinder of the class QR scanner: the scanner library's frame and laser without the
 * result points, which the scanner layout does not show.
 */
public class CustomViewfinderView extends ViewfinderView {

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addPossibleResultPoint(com.google.zxing.ResultPoint point) {
        // the scanner shows no result points
    }
}
