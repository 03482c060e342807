/*
 * Builds its whole layout in code: a vertical column of title, message and a row of two buttons,
 * with 16dp of padding. Each setter returns the dialog so calls can be chained. The title and both
 * buttons stay hidden until their text is set. The message view is never hidden, even when it has
 * no text.
 */
package com.baijiayun.kqzj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and up to two buttons (negative, positive). A button shows once its text is
 * set; without a click listener it just closes the dialog.
 */
public class CommonMDDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button negativeButton;
    private final Button positiveButton;

    public CommonMDDialog(Context context) {
        super(context);
        // The cast truncates: at density 2.75 this gives 44 px, and the message gets half of that
        // above and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        // This is the default action for both buttons; a listener set later replaces it.
        negativeButton.setOnClickListener(v -> dismiss());
        positiveButton.setOnClickListener(v -> dismiss());
        // Width 0 with weight 1 splits the row evenly between the two buttons; when one of them
        // stays GONE, the other takes the whole row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public CommonMDDialog setTitleTxt(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonMDDialog setContentTxt(String content) {
        contentView.setText(content);
        return this;
    }

    public CommonMDDialog setPositiveTxt(int resId) {
        // Resolves the string resource and passes it to the text overload.
        return setPositiveTxt(getContext().getString(resId));
    }

    public CommonMDDialog setPositiveTxt(String text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonMDDialog setNegativeTxt(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonMDDialog setOnPositiveClickListener(OnClickListener listener) {
        // This replaces the dismiss click, so the dialog stays open after the listener runs unless
        // the listener closes it.
        positiveButton.setOnClickListener(v -> listener.onClick());
        return this;
    }

    public CommonMDDialog setOnNegativeClickListener(OnClickListener listener) {
        negativeButton.setOnClickListener(v -> listener.onClick());
        return this;
    }
}
