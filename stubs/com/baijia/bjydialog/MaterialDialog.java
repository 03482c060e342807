// Stand-in for com.baijia.bjydialog.MaterialDialog (the maker's material dialog library, not served
// here): a dialog with a title, a message, a list of items and up to three buttons, built by
// MaterialDialog.Builder. Only the builder calls the project makes are here. A button press runs
// its callback and then dismisses the dialog; an item press runs the items callback.
package com.baijia.bjydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding / 2);
        if (builder.backgroundColor != 0) {
            root.setBackground(new ColorDrawable(builder.backgroundColor));
        }
        if (builder.title != null && builder.title.length() > 0) {
            root.addView(text(builder.title, builder.titleColor, 18));
        }
        if (builder.content != null) {
            root.addView(text(builder.content, builder.contentColor, 15));
        }
        for (int i = 0; i < builder.items.size(); i++) {
            final int position = i;
            TextView item = text(builder.items.get(i), builder.itemsColor, 15);
            item.setPadding(0, padding / 2, 0, padding / 2);
            // In this stub an item press only runs the items callback and leaves the dialog open,
            // whereas the library's plain list dismisses the dialog on a selection by default.
            item.setOnClickListener(v -> {
                if (builder.listCallback != null) {
                    builder.listCallback.onSelection(this, v, position, builder.items.get(position));
                }
            });
            root.addView(item);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.neutralText, builder.neutralColor, builder.onNeutral, DialogAction.NEUTRAL);
        addButton(buttons, builder.negativeText, builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, builder.positiveColor, builder.onPositive, DialogAction.POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView text(CharSequence text, int color, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        // A colour of 0 is taken as unset here and keeps the platform default, so
        // Color.TRANSPARENT cannot be applied through this stub, while the library applies any
        // colour that was set through the builder.
        if (color != 0) {
            view.setTextColor(color);
        }
        return view;
    }

    private void addButton(LinearLayout buttons, CharSequence text, int color, SingleButtonCallback callback, DialogAction which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setTag(which);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
            dismiss();
        });
        buttons.addView(button);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        final List<CharSequence> items = new ArrayList<>();
        int backgroundColor;
        int titleColor;
        int contentColor;
        int itemsColor;
        int positiveColor;
        int negativeColor;
        int neutralColor;
        int widgetColor;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;
        ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            this.items.clear();
            this.items.addAll(items);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        /**
         * This stub stores the colour but never reads it, so nothing is tinted; in the library the
         * widget colour tints the dialog's controls, such as progress bars, checkboxes and radio
         * buttons.
         */
        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
