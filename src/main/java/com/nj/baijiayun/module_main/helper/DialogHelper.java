/*
 * Static factories hand out small builders that gather settings and then create and show one
 * practice dialog in show(). show() returns the dialog so the caller can dismiss it later. Many
 * factory and setter names are aliases: createConfirmDialog, createRetryDialog,
 * createCommonDialog, create and builder all make the same two-button ConfirmBuilder, and setters
 * such as setMessage or setCallback forward to one base setter. The other builders create their
 * dialog in the constructor and pass settings straight through. ConfirmBuilder stores its settings
 * and builds the dialog only inside show().
 */
package com.nj.baijiayun.module_main.helper;

import android.app.Dialog;
import android.content.Context;

import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SelectAnswerBean;
import com.nj.baijiayun.module_main.widget.dialog.AnswerSheetDialog;
import com.nj.baijiayun.module_main.widget.dialog.CollectErrorStartDialog;
import com.nj.baijiayun.module_main.widget.dialog.EveryDayPractiseModuleDialog;
import com.nj.baijiayun.module_main.widget.dialog.FeedBackErrorDialog;
import com.nj.baijiayun.module_main.widget.dialog.SecondaryConfirmationDialog;
import com.nj.baijiayun.module_main.widget.dialog.SingleBtnDialog;

import java.util.List;

/**
 * Builds the practice dialogs: confirmations and notices, the answer card, the error report, the
 * daily-practice module card and the order choice before error practice.
 */
public class DialogHelper {

    /** Called with the confirm button's text when the user confirms. */
    public interface IPublishConfirm {
        void onConfirm(String message);
    }

    public interface AnswerCardListener {
        /**
         * Receives the index of the tapped cell, adapted from the dialog's own item listener in
         * setOnCardClickListener.
         */
        void onCardClick(int position);
    }

    public static ConfirmBuilder createConfirmDialog(Context context) {
        return new ConfirmBuilder(context, false);
    }

    public static ConfirmBuilder createRetryDialog(Context context) {
        return new ConfirmBuilder(context, false);
    }

    public static ConfirmBuilder createCommonDialog(Context context) {
        return new ConfirmBuilder(context, false);
    }

    public static ConfirmBuilder create(Context context) {
        return new ConfirmBuilder(context, false);
    }

    public static ConfirmBuilder builder(Context context) {
        return new ConfirmBuilder(context, false);
    }

    /** One button only. */
    public static ConfirmBuilder createTipDialog(Context context) {
        return new ConfirmBuilder(context, true);
    }

    public static AnswerCardBuilder createAnswerCardDialog(Context context) {
        return new AnswerCardBuilder(context);
    }

    public static AnswerCardBuilder createAnswerSheetDialog(Context context) {
        // Same builder as createAnswerCardDialog. Both names lead to one AnswerSheetDialog.
        return new AnswerCardBuilder(context);
    }

    public static ErrorReportBuilder createErrorReportDialog(Context context) {
        return new ErrorReportBuilder(context);
    }

    /**
     * createErrorReportDialog, createErrorDialog and createErrorCorrectDialog are interchangeable.
     */
    public static ErrorReportBuilder createErrorDialog(Context context) {
        return new ErrorReportBuilder(context);
    }

    public static ErrorReportBuilder createErrorCorrectDialog(Context context) {
        return new ErrorReportBuilder(context);
    }

    public static ModuleBuilder createModuleDialog(Context context) {
        return new ModuleBuilder(context);
    }

    public static AnswerModeBuilder createAnswerModeDialog(Context context) {
        return new AnswerModeBuilder(context);
    }

    /**
     * Same as createAnswerModeDialog.
     */
    public static AnswerModeBuilder createDialog(Context context) {
        return new AnswerModeBuilder(context);
    }

    /** Title, text and buttons of a confirmation (two buttons) or a notice (one button). */
    public static class ConfirmBuilder {
        private final Context context;
        /**
         * single picks SingleBtnDialog over SecondaryConfirmationDialog in show(). All fields are
         * read only there, so setters called after show() do not affect the shown dialog.
         */
        private final boolean single;
        private String title;
        private String content;
        /**
         * confirmText is the two-button dialog's right label and also the string given to the
         * listener. The one-button dialog uses it only for the listener.
         */
        private String confirmText;
        private String cancelText;
        private IPublishConfirm listener;

        ConfirmBuilder(Context context, boolean single) {
            this.context = context;
            this.single = single;
        }

        public ConfirmBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmBuilder setTitleText(String title) {
            return setTitle(title);
        }

        public ConfirmBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ConfirmBuilder setContentText(String content) {
            return setContent(content);
        }

        public ConfirmBuilder setMessage(String content) {
            return setContent(content);
        }

        public ConfirmBuilder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public ConfirmBuilder setPositiveText(String text) {
            return setConfirmText(text);
        }

        public ConfirmBuilder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public ConfirmBuilder setOnConfirmListener(IPublishConfirm listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmBuilder setOnConfirmClickListener(IPublishConfirm listener) {
            return setOnConfirmListener(listener);
        }

        public ConfirmBuilder setOnPositiveClickListener(IPublishConfirm listener) {
            return setOnConfirmListener(listener);
        }

        public ConfirmBuilder setCallback(IPublishConfirm listener) {
            return setOnConfirmListener(listener);
        }

        public Dialog show() {
            Dialog dialog;
            if (single) {
                SingleBtnDialog d = new SingleBtnDialog(context).setTitleText(title).setContent(content);
                // The dialog is dismissed before the optional listener runs. In this branch the
                // listener receives confirmText as set, which may be null.
                d.setListener(dlg -> {
                    dlg.dismiss();
                    if (listener != null) {
                        listener.onConfirm(confirmText);
                    }
                });
                dialog = d;
            } else {
                SecondaryConfirmationDialog d = new SecondaryConfirmationDialog(context)
                        .setTitleText(title).setContent(content).setLeftText(cancelText).setRightText(confirmText);
                d.setListener(new SecondaryConfirmationDialog.ConfirmationListener() {
                    @Override
                    public void onLeftClick(Dialog dlg) {
                        // Cancel only dismisses, and the listener is not told.
                        dlg.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dlg) {
                        dlg.dismiss();
                        if (listener != null) {
                            // With confirmText unset, the listener receives "确认" instead of null.
                            listener.onConfirm(confirmText != null ? confirmText : "确认");
                        }
                    }
                });
                dialog = d;
            }
            dialog.show();
            return dialog;
        }
    }

    /**
     * The answer card: a grid of the questions, the current one marked. While answering it shows
     * which are answered and can hand the sheet in; in analysis mode it shows the saved answers.
     */
    public static class AnswerCardBuilder {
        /**
         * The dialog is created at once, so unlike ConfirmBuilder each pass-through setter takes
         * effect immediately.
         */
        private final AnswerSheetDialog dialog;
        /**
         * Both flags are read only in setData, so they must be set before it is called.
         */
        private boolean analysis;
        private boolean answerMode;

        AnswerCardBuilder(Context context) {
            dialog = new AnswerSheetDialog(context);
        }

        public AnswerCardBuilder setAnalysisMode(boolean analysis) {
            this.analysis = analysis;
            return this;
        }

        public AnswerCardBuilder setShowAnalysis(boolean analysis) {
            return setAnalysisMode(analysis);
        }

        /** Question-bank practice: each question is graded as it is answered. */
        public AnswerCardBuilder setAnswerMode(boolean answerMode) {
            this.answerMode = answerMode;
            return this;
        }

        public AnswerCardBuilder setData(List<QuestionBean> questions, List<SelectAnswerBean> answers, int position) {
            // The dialog gets true if either flag is on, e.g. analysis false and answerMode true
            // still pass true.
            dialog.setUserAnswerMode(analysis || answerMode);
            dialog.setAnswerData(questions, answers, position);
            if (analysis) {
                // Only analysis hides the submit button. answerMode alone keeps it.
                dialog.hideSubmitButton();
            }
            return this;
        }

        /**
         * build() and init() return the builder unchanged because the dialog already exists, so
         * calling them is optional.
         */
        public AnswerCardBuilder build() {
            return this;
        }

        public AnswerCardBuilder init() {
            return this;
        }

        public AnswerCardBuilder setOnItemClickListener(AnswerSheetDialog.OnSheetItemClickListener listener) {
            dialog.setItemClickListener(listener);
            return this;
        }

        public AnswerCardBuilder setOnCardClickListener(AnswerCardListener listener) {
            // Adapts AnswerCardListener to the dialog's item listener by method reference, passing
            // the position through.
            dialog.setItemClickListener(listener::onCardClick);
            return this;
        }

        public AnswerCardBuilder setOnSubmitListener(AnswerSheetDialog.OnSubmitListener listener) {
            // Wraps the listener so the dialog closes before onSubmit runs. The listener is called
            // without a null check, so it must be non-null.
            dialog.setSubmitListener(() -> {
                dialog.dismiss();
                listener.onSubmit();
            });
            return this;
        }

        public AnswerCardBuilder setOnSubmitClickListener(AnswerSheetDialog.OnSubmitListener listener) {
            return setOnSubmitListener(listener);
        }

        public AnswerCardBuilder setCallback(AnswerSheetDialog.OnSubmitListener listener) {
            return setOnSubmitListener(listener);
        }

        public AnswerCardBuilder setOnConfirmListener(IPublishConfirm listener) {
            // The confirm listener receives null, because a submit carries no text.
            return setOnSubmitListener(() -> listener.onConfirm(null));
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }

    /** Reporting an error in a question: tags and a text. */
    public static class ErrorReportBuilder {
        /**
         * Created in the constructor. The setters only attach a submit listener, which show() then
         * displays with the dialog.
         */
        private final FeedBackErrorDialog dialog;

        ErrorReportBuilder(Context context) {
            dialog = new FeedBackErrorDialog(context);
        }

        public ErrorReportBuilder setOnSubmitListener(FeedBackErrorDialog.FeedBackSubmitListener listener) {
            dialog.setListener(listener);
            return this;
        }

        public ErrorReportBuilder setCallback(FeedBackErrorDialog.FeedBackSubmitListener listener) {
            return setOnSubmitListener(listener);
        }

        /** The report's text, with the chosen tags before it. */
        public ErrorReportBuilder setOnConfirmListener(IPublishConfirm listener) {
            // Each selected tag title is followed by ';', then the typed content is appended. For
            // example, tags A (selected), B and C (selected) with content "typo" give "A;C;typo".
            // A null tag list adds no tags, and null content adds nothing.
            return setOnSubmitListener((items, content, dlg) -> {
                StringBuilder text = new StringBuilder();
                for (int i = 0; items != null && i < items.size(); i++) {
                    if (items.get(i).isSelect()) {
                        text.append(items.get(i).getmTitle()).append(';');
                    }
                }
                text.append(content == null ? "" : content);
                // The dialog closes before the listener is called. The listener is used without a
                // null check.
                dlg.dismiss();
                listener.onConfirm(text.toString());
            });
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }

    /** The card of a daily-practice module: its numbers, and start or review. */
    public static class ModuleBuilder {
        /**
         * Every setter passes its value straight to the dialog, so the order of calls does not
         * matter before show().
         */
        private final EveryDayPractiseModuleDialog dialog;

        ModuleBuilder(Context context) {
            dialog = new EveryDayPractiseModuleDialog(context);
        }

        public ModuleBuilder setTitle(String title) {
            dialog.setTitleText(title);
            return this;
        }

        /** A module answered before can also show its last analysis. */
        public ModuleBuilder setHasRecord(boolean hasRecord) {
            // true makes the dialog's analysis entry visible and false hides it. Nothing else
            // depends on the flag.
            dialog.setAnalysisVisible(hasRecord);
            return this;
        }

        /**
         * The count and the minutes arrive as Strings, so any formatting is up to the caller.
         */
        public ModuleBuilder setQuestionNumber(String number) {
            dialog.setNum(number);
            return this;
        }

        public ModuleBuilder setAnswerTimes(String minutes) {
            dialog.setTime(minutes);
            return this;
        }

        public ModuleBuilder setDescribe(String describe) {
            dialog.setTip(describe);
            return this;
        }

        public ModuleBuilder setOnConfirmListener(EveryDayPractiseModuleDialog.PractiseListener listener) {
            dialog.setListener(listener);
            return this;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }

    /** Choosing random or sequential order before practising errors or favourites. */
    public static class AnswerModeBuilder {
        /**
         * The dialog is created in the constructor. The only setting is the start listener, which
         * setCallback also reaches.
         */
        private final CollectErrorStartDialog dialog;

        AnswerModeBuilder(Context context) {
            dialog = new CollectErrorStartDialog(context);
        }

        public AnswerModeBuilder setOnSelectListener(CollectErrorStartDialog.OnStartListener listener) {
            dialog.setStartListener(listener);
            return this;
        }

        public AnswerModeBuilder setCallback(CollectErrorStartDialog.OnStartListener listener) {
            return setOnSelectListener(listener);
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
