/*
 * Text input panel docked at the bottom for drawing text. Each edit publishes the old and new text
 * on DrawTextSend. The send button publishes a final message marked as the end and clears the
 * field. Attaching the panel focuses the field and asks for the soft keyboard, while detaching or
 * sending hides it. setEditText replaces the content without sending an event.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;

import java.util.HashMap;

public class TextEditWindow extends ToolbarBaseWindow {

    private EditText editText;

    private TextWatcher textWatcher;

    /**
     * The text just before the latest edit, captured in beforeTextChanged and sent with every
     * event.
     */
    private String beforeText;

    public TextEditWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        editText = $.id(R.id.window_message_send_et).view();
        // Ties the soft keyboard to the panel's attach state: it is shown on attach and hidden on
        // detach.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                $.id(R.id.window_message_send_et).view().setFocusable(true);
                $.id(R.id.window_message_send_et).view().setFocusableInTouchMode(true);
                $.id(R.id.window_message_send_et).view().requestFocus();
                // Asks for the keyboard 100 ms after focus is requested, not at once.
                view.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm == null) return;
                    imm.showSoftInput($.id(R.id.window_message_send_et).view(), 0);
                }, 100);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Without a context there is no input method service to ask, so nothing is hidden.
                if (context == null) {
                    return;
                }
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                // Hides only when the input method is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow($.id(R.id.window_message_send_et).view().getWindowToken(), 0);
                }
            }
        });
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Map with the keys beforeText and afterText. Typing "b" after "a" gives
                // beforeText "a" and afterText "ab".
                HashMap<String, String> rst = new HashMap<>();
                rst.put("beforeText", beforeText);
                rst.put("afterText", editText.getEditableText().toString());
                iRouter.getSubjectByKey(EventKey.DrawTextSend).onNext(rst);
            }
        };
        editText.addTextChangedListener(textWatcher);

        $.id(R.id.window_message_send_btn).clicked(v -> {
            // Same keys as an edit event, plus end set to "true" to mark the text finished.
            HashMap<String, String> rst = new HashMap<>();
            rst.put("beforeText", beforeText);
            rst.put("afterText", editText.getEditableText().toString());
            rst.put("end", "true");
            iRouter.getSubjectByKey(EventKey.DrawTextSend).onNext(rst);
            // Clears through setEditText so the clearing is not sent as another edit event.
            setEditText("");
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The send event has already gone out, so returning here only skips hiding the
            // keyboard.
            if (imm == null) {
                return;
            }
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow($.id(R.id.window_message_send_et).view().getWindowToken(), 0);
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.bjy_group_window_text_edit, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width with the height of its content, docked to the bottom of the parent.
        layoutParams.gravity = Gravity.BOTTOM;
        view.setLayoutParams(layoutParams);
        return view;
    }

    public void setEditText(String text) {
        // The watcher is removed during setText so the new content is not published. The cursor
        // then moves to the end, and the watcher is added back. beforeText is not updated here.
        editText.removeTextChangedListener(textWatcher);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(textWatcher);
    }
}
