package com.nj.baijiayun.module_public.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.helper.AppConfigHelper;

/**
 * The user-agreement and privacy reminder. Agreeing is stored (so it is asked once) and then the
 * confirm listener runs; disagreeing closes the screen that asked.
 */
public class ReminderDialog extends Dialog {
    private OnConfirmListener onConfirmListener;
    /** The screen the dialog was made with (the dialog's own context is a theme wrapper around it). */
    private final Context owner;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ReminderDialog(@NonNull Context context) {
        super(context);
        owner = context;
        setCancelable(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_reminder);
        findViewById(R.id.public_reminder_agree).setOnClickListener(v -> {
            AppConfigHelper.agreeReminder();
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        findViewById(R.id.public_reminder_disagree).setOnClickListener(v -> {
            dismiss();
            if (owner instanceof Activity) {
                ((Activity) owner).finish();
            }
        });
    }
}
