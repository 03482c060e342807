/*
 * Builds a dialog from one layout that shows a description, a suggestion and up to two buttons on
 * a transparent window. The nested Builder gathers texts and listeners through chained setters,
 * and create() turns them into a new dialog. A button whose text is empty is hidden. Otherwise its
 * click runs the caller's listener with the matching DialogInterface button code and then
 * dismisses the dialog. The constructor is private, so outside code gets instances from
 * Builder.create().
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;

public class PPTErrorDialog extends Dialog {

    /**
     * Private, so instances come from Builder.create(), which also fills in the content.
     */
    private PPTErrorDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String negativeText;
        private String positiveText;
        private String descriptionText;
        private String suggestionText;
        private OnClickListener onNegativeClickListener, onPositiveClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads the builder's fields at call time and returns a new dialog on each call, so
         * setters called afterwards do not change a dialog already created.
         */
        public PPTErrorDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PPTErrorDialog dialog = new PPTErrorDialog(context);
            View layout = inflater.inflate(R.layout.bjy_dialog_anim_ppt_overtime, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.anim_ppt_error_description)).setText(descriptionText);
            ((TextView) layout.findViewById(R.id.anim_ppt_error_suggestion)).setText(suggestionText);

            //设置取消按钮,如果取消按钮还是null的话,默认隐藏取消按钮
            if (TextUtils.isEmpty(negativeText)) {
                layout.findViewById(R.id.anim_ppt_error_negative_btn).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.anim_ppt_error_negative_btn)).setText(negativeText);
                // If the text is set but the listener is null, the button shows with no click
                // handler, so tapping it neither calls back nor dismisses.
                if (onNegativeClickListener != null) {
                    layout.findViewById(R.id.anim_ppt_error_negative_btn).setOnClickListener(v -> {
                        onNegativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        // Dismissal runs after the listener, so the listener still receives the
                        // dialog while it is showing.
                        dialog.dismiss();
                    });
                }
            }
            //设置确定按钮
            if (TextUtils.isEmpty(positiveText)) {
                layout.findViewById(R.id.anim_ppt_error_positive_btn).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.anim_ppt_error_positive_btn)).setText(positiveText);
                if (onPositiveClickListener != null) {
                    layout.findViewById(R.id.anim_ppt_error_positive_btn).setOnClickListener(v -> {
                        onPositiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    });
                }
            }
            dialog.setContentView(layout);
            // The transparent window background lets only the layout's own drawing show around the
            // content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }

        /**
         * Passing a null or empty text makes create() hide this button, whatever listener is
         * given.
         */
        public Builder setNegative(String text, OnClickListener listener) {
            this.negativeText = text;
            this.onNegativeClickListener = listener;
            return this;
        }

        public Builder setPositive(String text, OnClickListener listener) {
            this.positiveText = text;
            this.onPositiveClickListener = listener;
            return this;
        }

        public Builder setDescriptionText(String descriptionText) {
            this.descriptionText = descriptionText;
            return this;
        }

        public Builder setSuggestionText(String suggestionText) {
            this.suggestionText = suggestionText;
            return this;
        }
    }


}
