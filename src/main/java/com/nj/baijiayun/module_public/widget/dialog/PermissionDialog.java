/*
 * Explains the permission request before it is made; the confirm button is the only way to close
 * it.
 */
package com.nj.baijiayun.module_public.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_main.R;

/**
 * Says why storage and phone-state permissions are asked for, before the system asks. Its one
 * button runs the confirm listener.
 */
public class PermissionDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
        // Back presses and outside touches do not close it, so the user has to press the button.
        setCancelable(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_permission);
        findViewById(R.id.public_permission_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can go on to the
            // system request with it already gone. The listener is read at click time, so one set
            // after showing still runs.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }
}
