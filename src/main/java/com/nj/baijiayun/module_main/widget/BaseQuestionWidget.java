/*
 * Shows one choice question, with its stem, its position, its type, an optional analysis video
 * and, once it is answered, the answer analysis. Subclasses set up the view in initAttributes and
 * supply updateAnswerState and setSelectedData. Callers must call bindQuestion first, because
 * initViews, setupVideo and showAnalysis all dereference question. initViews finds the shared
 * views, restores any saved selection from the hosting activity and replays showAnalysis for a
 * question already answered. showAnalysis writes the answered state back into the QuestionBean, so
 * a widget rebuilt for the same bean shows the analysis again.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankPractiseActivity;
import com.nj.baijiayun.module_main.practise.bean.AnswerPostBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SelectAnswerBean;
import com.nj.baijiayun.sdk_player.helper.PlayerHelper;
import com.nj.baijiayun.sdk_player.helper.VideoViewHelper;
import com.nj.baijiayun.sdk_player.ui.FullScreenVideoPlayActivity;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuestionWidget extends RelativeLayout {

    protected QuestionBean question;
    /**
     * 1-based: initViews displays it as is and uses questionNum - 1 as the index into the saved
     * answer list.
     */
    protected int questionNum;
    protected int questionTotal;
    protected RelativeLayout parsingLayout;
    protected TextView numText;
    protected TextView subjectText;
    protected TextView typeText;
    protected TextView parsingText;
    protected TextView tipText;
    protected NjBjyVideoView videoView;
    /**
     * Gives the letter for each option position, in option order: option index 0 is A and index 2
     * is C.
     */
    public static final String optionLabels[] = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};

    protected Context context;

    public BaseQuestionWidget(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }


    public BaseQuestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Runs from the constructors, before any subclass field initializers, so an override must not
     * rely on them.
     */
    protected abstract void initAttributes(AttributeSet attrs);

    /**
     * Only stores the values and touches no view; initViews or setupVideo has to run afterwards to
     * display them.
     */
    public void bindQuestion(QuestionBean question, int questionNum, int questionTotal) {
        this.question = question;
        this.questionNum = questionNum;
        this.questionTotal = questionTotal;
    }

    protected abstract void updateAnswerState();

    /**
     * With no analysis video URL, hides the player area, its icon and its label. Otherwise it
     * shows them and readies the player without playing it.
     */
    public void setupVideo() {
        RelativeLayout rl = findViewById(R.id.rl_player);
        ImageView iconImg = findViewById(R.id.iv_icon_pra);
        TextView tvPra = findViewById(R.id.tv_pra);

        if (TextUtils.isEmpty(question.getQues_video_analysis_src())) {
            rl.setVisibility(GONE);
            iconImg.setVisibility(GONE);
            tvPra.setVisibility(GONE);
        } else {
            videoView = findViewById(R.id.plv_video);
            rl.setVisibility(VISIBLE);
            iconImg.setVisibility(VISIBLE);
            tvPra.setVisibility(VISIBLE);
                // Attaches the player that PlayerHelper gives for this context, then stops it
                // before the new URL is set.
                videoView.initPlayer(PlayerHelper.getPlayer(getContext()));
                videoView.getComponentContainer().dispatchCustomEvent(-80020, null);
                videoView.getPlayer().stop();
                VideoViewHelper.setupVideoView( videoView);
                videoView.setUpOnlineVideoUrl(question.getQues_video_analysis_src(), "");
                // The event code -80006 opens FullScreenVideoPlayActivity.
                videoView.setComponentEventListener((code, bundle) -> {
                    if (code == -80006) {
                        getContext().startActivity(new Intent(getContext(), FullScreenVideoPlayActivity.class));
                    }
                });
                videoView.setVideoSizeCallBack(VideoViewHelper::onVideoSizeChanged);
                PlayerHelper.getPlayer(getContext()).bindPlayerView(videoView.getBjyPlayerView());
                // Ends paused, so the video is loaded but does not play on its own.
                videoView.getPlayer().pause();
        }
    }

    /**
     * 暂停播放视频
     */
    @Override
    protected void onDetachedFromWindow() {
        // videoView is set only when setupVideo took the video branch, so questions without video
        // skip this.
        if (videoView != null) {
            videoView.getPlayer().pause();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 显示答案解析
     */
    public void showAnalysis(int isRight) {
        // Requires initViews to have run first, since parsingText is assigned there.
        parsingLayout = findViewById(R.id.rl_parsing);
        parsingLayout.setVisibility(VISIBLE);
        parsingText.setText(question.getQues_analysis());
        TextView tvRightAnswer = findViewById(R.id.tv_right_answer);
        tvRightAnswer.setVisibility(VISIBLE);
        tvRightAnswer.setText(answerToLetters(question.getRight_answer()));
        TextView tvMyAnswer = findViewById(R.id.tv_my_answer);
        tvMyAnswer.setText(answerToLetters(question.getUserAnswer()));
        // Saves the answered flag and the result on the question, so a later initViews on the same
        // bean calls showAnalysis again.
        question.setUserAnswer(true);
        question.setIsUserRight(isRight);
        TextView tvTip = findViewById(R.id.tv_tip);
        FrameLayout frameLayout = findViewById(R.id.fl_bg);
        // Only 1 counts as correct; 0 or any other value shows the red wrong-answer style.
        if (isRight == 1) {
            tvTip.setText("回答正确");
            frameLayout.setBackground(getContext().getResources().getDrawable(R.drawable.main_shap_green_3dp));
        } else {
            tvTip.setText("回答错误");
            frameLayout.setBackground(getContext().getResources().getDrawable(R.drawable.main_shap_red_3dp));
        }
        // Called last, so subclasses see the question already marked as answered.
        updateAnswerState();
    }

    /**
     * 把数组转换成以空格分隔的字母串
     */
    private String answerToLetters(List<AnswerPostBean> arrayList) {
        // For each answer, in the answer list's order, it finds the option with the same id and
        // appends that option's letter. Example: options with ids 7, 8 and 9, and answers 9 then
        // 7, give "C A". An empty list gives "".
        String strToChar = "";
        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = 0; j < question.getQues_option().size(); j++) {
                if (arrayList.get(i).getId() == question.getQues_option().get(j).getId()) {
                    // The first letter goes in without a leading space, and each later one is
                    // preceded by a single space.
                    if (TextUtils.isEmpty(strToChar)) {
                        strToChar += optionLabels[j];
                    } else {
                        strToChar += " ";
                        strToChar += optionLabels[j];
                    }
                }
            }
        }
        return strToChar;
    }

    /**
     * 答案还原
     */
    private void restoreAnswer(int position, List<SelectAnswerBean> selectAnswerBeans) {
        // A null list means nothing was saved, so the subclass's selection stays as it is.
        if (selectAnswerBeans == null) {
            return;
        }
        // An entry may be null for a question with no saved selection; the check below skips it.
        SelectAnswerBean selectAnswerBean = selectAnswerBeans.get(position);
        if (selectAnswerBean != null) {
            List<String> selected = selectAnswerBean.data;
            if (selected != null) {
                setSelectedData((ArrayList<String>) selected);
            }
        }
    }


    protected abstract void setSelectedData(ArrayList<String> data);

    /**
     * Reads question, questionNum and questionTotal, so bindQuestion must come first.
     */
    protected void initViews() {
        parsingLayout = findViewById(R.id.rl_parsing);
        tipText = findViewById(R.id.tv_tip);
        parsingText = findViewById(R.id.tv_parsing);


        subjectText = findViewById(R.id.tv_subject);
        // The stem is HTML and is rendered through Html.fromHtml.
        subjectText.setText(Html.fromHtml(question.getQues_stem()));

        numText = findViewById(R.id.tv_num);
        // Example: questionNum 3 and questionTotal 10 show "3/10".
        numText.setText(questionNum+"/"+questionTotal);

        typeText = findViewById(R.id.tv_type);
        // 1 is labelled single choice and 2 multiple choice; any other type leaves the label
        // unchanged.
        if (question.getQues_type() == 1) {
            typeText.setText("单选题");
        } else if (question.getQues_type() == 2) {
            typeText.setText("多选题");
        }

        // Saved selections are restored only when the context is one of these two activities, from
        // their public answerList.
        if (getContext() instanceof PractiseAnswerDetailsActivity) {
            ArrayList<SelectAnswerBean> answerList = ((PractiseAnswerDetailsActivity) getContext()).answerList;
            restoreAnswer(questionNum - 1, answerList);
        }

        if (getContext() instanceof QuestionBankPractiseActivity) {
            ArrayList<SelectAnswerBean> answerList = ((QuestionBankPractiseActivity) getContext()).answerList;
            restoreAnswer(questionNum - 1, answerList);
        }

        // Runs after the selection is restored, so updateAnswerState sees both the selection and
        // the answered state.
        if(question.isUserAnswer()){
            showAnalysis(question.getIsUserRight());
        }

    }
}
