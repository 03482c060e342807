package com.nj.baijiayun.module_main.practise.activitys;

import android.app.Activity;

import com.nj.baijiayun.module_main.widget.dialog.AnswerSheetDialog;

/**
 * The answer card of a review has nothing to hand in (its submit button is hidden); ending it
 * closes the review.
 */
class AnswerCardSubmitListener implements AnswerSheetDialog.OnSubmitListener {
    private final Activity activity;

    AnswerCardSubmitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        activity.finish();
    }
}
