/*
 * Holds typed references to the question-send layout's root RelativeLayout and its six children:
 * four TextViews, an AppCompatImageView and an EditText. inflate creates the layout unattached,
 * adds it to the parent on request, and passes it to bind. bind finds each child by id in a fixed
 * order and stops at the first id it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadQuestionSendBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView qaCancelBtn;
    @NonNull
    public final TextView qaCopyText;
    @NonNull
    public final TextView qaInputText;
    @NonNull
    public final TextView qaSaveBtn;
    @NonNull
    public final AppCompatImageView qaSendBtn;
    @NonNull
    public final EditText qaSendEt;

    private FragmentPadQuestionSendBinding(@NonNull RelativeLayout rootView, @NonNull TextView qaCancelBtn, @NonNull TextView qaCopyText, @NonNull TextView qaInputText, @NonNull TextView qaSaveBtn, @NonNull AppCompatImageView qaSendBtn, @NonNull EditText qaSendEt) {
        this.rootView = rootView;
        this.qaCancelBtn = qaCancelBtn;
        this.qaCopyText = qaCopyText;
        this.qaInputText = qaInputText;
        this.qaSaveBtn = qaSaveBtn;
        this.qaSendBtn = qaSendBtn;
        this.qaSendEt = qaSendEt;
    }

    @NonNull
    public static FragmentPadQuestionSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadQuestionSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The false flag makes inflate return this layout's root, which bind needs; the parent is
        // added to separately below.
        View view = inflater.inflate(com.baijiayun.liveuibase.R.layout.fragment_pad_question_send, root, false);
        if (attachToRoot) {
            // A null root together with attachToRoot true throws here.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPadQuestionSendBinding bind(@NonNull View view) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in declaration order, and id keeps the id of the failing lookup; for
        // example, a layout lacking only qa_save_btn reports that id even though qa_send_btn is
        // also checked later.
        missingId:
        {
            id = R.id.qa_cancel_btn;
            // findChildViewById searches the root's descendants, so a match on the root itself is
            // not returned.
            TextView qaCancelBtn = ViewBindings.findChildViewById(view, id);
            if (qaCancelBtn == null) {
                break missingId;
            }

            id = R.id.qa_copy_text;
            TextView qaCopyText = ViewBindings.findChildViewById(view, id);
            if (qaCopyText == null) {
                break missingId;
            }

            id = R.id.qa_input_text;
            TextView qaInputText = ViewBindings.findChildViewById(view, id);
            if (qaInputText == null) {
                break missingId;
            }

            id = R.id.qa_save_btn;
            TextView qaSaveBtn = ViewBindings.findChildViewById(view, id);
            if (qaSaveBtn == null) {
                break missingId;
            }

            id = R.id.qa_send_btn;
            AppCompatImageView qaSendBtn = ViewBindings.findChildViewById(view, id);
            if (qaSendBtn == null) {
                break missingId;
            }

            // The EditText is checked last, so it is reported only when all five earlier views are
            // present.
            id = R.id.qa_send_et;
            EditText qaSendEt = ViewBindings.findChildViewById(view, id);
            if (qaSendEt == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            return new FragmentPadQuestionSendBinding((RelativeLayout) view, qaCancelBtn, qaCopyText, qaInputText,
                    qaSaveBtn, qaSendBtn, qaSendEt);
        }
        // Resolves the numeric id to its resource name so the exception message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
