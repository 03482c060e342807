/*
 * Shows a sized tips dialog with an optional title, optional content text and zero, one or two
 * buttons, inside the content layout this class supplies to BaseTitleDialog. The setters only
 * store values, and onCreate applies them once. It sets the window size from dimension resources,
 * picks button visibility and bindings by ChoiceMode, and hides the title or content when its text
 * is empty. Setters must therefore run before the dialog is first created or shown.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;


public class SimpleTipsDialog extends BaseTitleDialog {
    private String contentTitle;
    private String contentText;

    private String negativeText;
    private String positiveText;
    private View.OnClickListener onNegativeClickListener, onPositiveClickListener;
    /**
     * Defaults to Double, which binds both buttons.
     */
    private ChoiceMode choiceMode=ChoiceMode.Double;

    public SimpleTipsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        // The layout supplied to the base class; the ids used in onCreate are looked up in it.
        return R.layout.uibase_simple_tips_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height come from dimension resources in pixels, truncated to int,
            // overriding the window's default size.
            params.width = (int) getContext().getResources().getDimension(R.dimen.bjy_base_live_tips_dialog_width);
            params.height = (int) getContext().getResources().getDimension(R.dimen.bjy_base_live_tips_dialog_height);
            window.setAttributes(params);
        }

        switch (choiceMode) {
            case None: {
                $.id(R.id.simple_tips_dialog_negative).visibility(View.GONE);
                $.id(R.id.simple_tips_dialog_positive).visibility(View.GONE);
                break;
            }
            case Single_Negative: {
                $.id(R.id.simple_tips_dialog_positive).visibility(View.GONE)
                        .id(R.id.simple_tips_dialog_negative).text(negativeText).visibility(View.VISIBLE).view().setOnClickListener(onNegativeClickListener);
                break;
            }

            case Single_Positive: {
                $.id(R.id.simple_tips_dialog_negative).visibility(View.GONE)
                        .id(R.id.simple_tips_dialog_positive).text(positiveText).visibility(View.VISIBLE).view().setOnClickListener(onPositiveClickListener);
                break;
            }

            // Double leaves both buttons' visibility as the layout sets it and only binds their
            // texts and listeners.
            case Double: {
                $.id(R.id.simple_tips_dialog_positive).text(positiveText).view().setOnClickListener(onPositiveClickListener);
                $.id(R.id.simple_tips_dialog_negative).text(negativeText).view().setOnClickListener(onNegativeClickListener);
                break;
            }
        }

        // A null or empty title or content hides that view, so setTips(null, text) shows the
        // content alone.
        $.id(R.id.simple_tips_title).text(contentTitle).visibility(TextUtils.isEmpty(contentTitle) ? View.GONE : View.VISIBLE);
        $.id(R.id.simple_tips_content).text(contentText).visibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
    }

    public SimpleTipsDialog setNegative(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.onNegativeClickListener = listener;
        return this;
    }

    public SimpleTipsDialog setPositive(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.onPositiveClickListener = listener;
        return this;
    }

    /**
     * The first argument fills the title view and the second the content view.
     */
    public SimpleTipsDialog setTips(String tips,String content) {
        this.contentTitle = tips;
        this.contentText=content;
        return this;
    }

    public SimpleTipsDialog setDisplayMode(ChoiceMode mode){
        this.choiceMode=mode;
        return this;
    }

    /**
     * Picks which buttons onCreate shows: None hides both, the Single modes keep one, and Double
     * binds both.
     */
    public enum ChoiceMode {
        None(0),
        Single_Positive(1),
        Single_Negative(2),
        Double(3);

        int mode=0;

        ChoiceMode(int mode) {
            this.mode=mode;
        }
    }

}
