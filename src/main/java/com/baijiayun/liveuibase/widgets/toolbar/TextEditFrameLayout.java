/*
 * Wraps an inflated text-input layout and reports its content to a listener as a map with
 * "beforeText" and "afterText" keys. A text watcher records the text before each edit and reports
 * after it. The send button reports once more with "end" set to "true", then clears the field and
 * hides the keyboard. beforeText also holds text set while the view is detached; the attach
 * handler writes it into the field without notifying the listener, then focuses the field and
 * shows the keyboard.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.liveuibase.R;

import java.util.HashMap;

public class TextEditFrameLayout {

    private final EditText editText;
    private final View view;
    /**
     * Text before the latest edit, or the text last passed to setEditText; starts empty.
     */
    private String beforeText = "";
    private final TextWatcher textWatcher;

    public interface IOnTextChangeListener {
        void OnTextChange(HashMap<String, String> textData);
    }

    @SuppressLint("InflateParams")
    public TextEditFrameLayout(Context context, IOnTextChangeListener onTextChangeListener) {
        view = LayoutInflater.from(context).inflate(R.layout.uibase_text_edit_layout, null);
        editText = view.findViewById(R.id.base_message_send_et);
        LinearLayout baseMessageSendBtn = view.findViewById(R.id.base_message_send_btn);
        // Send reads the live field content, reports it as final, then clears through setEditText
        // so that beforeText also becomes empty.
        baseMessageSendBtn.setOnClickListener(v -> {
            HashMap<String, String> stringMap = new HashMap<>();
            String afterText = editText.getEditableText().toString();
            stringMap.put("beforeText", beforeText);
            stringMap.put("afterText", afterText);
            stringMap.put("end", "true");
            if (onTextChangeListener != null) {
                onTextChangeListener.OnTextChange(stringMap);
            }
            setEditText("");
            DisplayUtils.hideKeyboard(v);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //获取焦点，弹输入框
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // The watcher is removed around setText so that restoring beforeText does not
                // report a change to the listener.
                editText.removeTextChangedListener(textWatcher);
                editText.setText(beforeText);
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(textWatcher);
                editText.setSelection(editText.getText().length());
                // The soft keyboard is requested 100 ms after attach rather than at once.
                v.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, 0);
                    }
                }, 100);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (context == null) {
                    return;
                }
                DisplayUtils.hideKeyboard(v);
            }
        });
        // Assigned after the attach listener is registered; that listener reads this field only
        // when the view attaches, by which time it is set.
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit, so typing "c" after "ab" reports beforeText "ab" and
                // afterText "abc".
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                HashMap<String, String> stringMap = new HashMap<>();
                String afterText = editText.getEditableText().toString();
                stringMap.put("beforeText", beforeText);
                stringMap.put("afterText", afterText);
                if (onTextChangeListener != null) {
                    onTextChangeListener.OnTextChange(stringMap);
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    public void setEditText(String text) {
        // While the view is detached, only beforeText is stored and the attach handler later puts
        // it into the field. While attached, the watcher is removed so that the programmatic
        // change is not reported.
        if (editText.isAttachedToWindow()) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText(text);
            editText.setSelection(editText.getText().length());
            editText.addTextChangedListener(textWatcher);
        }
        this.beforeText = text;
    }

    public View getView() {
        return view;
    }

}
