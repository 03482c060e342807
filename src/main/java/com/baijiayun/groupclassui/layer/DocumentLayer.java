/*
 * A layer that adds nothing to the base; init and onDestroy only call the base versions.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;

import androidx.annotation.NonNull;

public class DocumentLayer extends BaseLayerOfProfessionalClass {

    public DocumentLayer(@NonNull Context context) {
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
