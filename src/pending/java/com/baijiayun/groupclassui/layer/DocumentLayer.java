package com.baijiayun.groupclassui.layer;

import android.content.Context;

import annotation.NonNullParam;

/**
 * Uses the base room-status handling unchanged; init and onDestroy only delegate.
 */
public class DocumentLayer extends BaseLayerOfProfessionalClass {

    public DocumentLayer(@NonNullParam Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
