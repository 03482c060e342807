/*
 * Shows a notice built from a CustomUserModel that the caller sets before the dialog appears. init
 * fills the texts and wires both buttons to close the dialog, and setWindowParams gives it a fixed
 * width in the centre.
 */
package com.baijiayun.livebase.widgets.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.databinding.DialogCustomUserBinding;

import java.io.Serializable;

/**
 * A notice to the user: title, scrolling text and one confirm button, from a CustomUserModel
 * (texts left empty keep the layout's defaults).
 */
public class CustomUserDialog extends BaseDialogFragment {

    public static class CustomUserModel implements Serializable {
        public String title;
        public String content;
        public String positiveText;
    }

    protected DialogCustomUserBinding binding;
    protected CustomUserModel customUserModel;

    /**
     * Returns this for chaining. It must be called before init runs for the texts to apply.
     */
    public CustomUserDialog setCustomUserModel(CustomUserModel customUserModel) {
        this.customUserModel = customUserModel;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_user;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        binding = DialogCustomUserBinding.bind(contentView);
        // With no model, or with empty fields, the layout's own texts remain.
        if (customUserModel != null) {
            if (!TextUtils.isEmpty(customUserModel.title)) {
                binding.titleTv.setText(customUserModel.title);
            }
            if (!TextUtils.isEmpty(customUserModel.content)) {
                binding.contentTv.setText(customUserModel.content);
            }
            if (!TextUtils.isEmpty(customUserModel.positiveText)) {
                binding.positiveTv.setText(customUserModel.positiveText);
            }
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        binding.positiveTv.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.navigateTv.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.logoIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        // super runs first, so the width and gravity here override what the base class sets.
        super.setWindowParams(params);
        params.width = getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width);
        params.gravity = Gravity.CENTER;
    }
}
