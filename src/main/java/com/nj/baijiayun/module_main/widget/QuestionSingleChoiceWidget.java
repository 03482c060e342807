/*
 * Shows a single-answer choice question as a column of option rows inside a RadioGroup, keeping
 * one row selected at a time. A click clears every row and selects the clicked one.
 * postSelectedAnswer then gathers the selected row as a position string and an option-id bean,
 * stores it on the question and posts it on the "select_answer" LiveDataBus channel.
 * setSelectedData restores the saved choice and, for an answered question, asks the base class for
 * the analysis; updateAnswerState colours rows from each row's id tag.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.AnswerPostBean;
import com.nj.baijiayun.module_main.practise.bean.PostSelectAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionOptionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionSingleChoiceWidget extends BaseQuestionWidget implements View.OnClickListener {

    public QuestionSingleChoiceWidget(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes(AttributeSet attributeSet) {
    }

    public QuestionSingleChoiceWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * Parent of the option rows. The choice lives in each row's selected flag and is read back by
     * child position.
     */
    protected RadioGroup radioGroup;

    @Override
    protected void initViews() {
        radioGroup = findViewById(R.id.quetion_choice_group);
        List<QuestionOptionBean> options = question.getQues_option();
        if (null != options) {
            int size = options.size();
            for (int i = 0; i < size; i++) {
                View itemView = createOptionView(options.get(i).getContent(), i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemView.setOnClickListener(this);
                //用tag记录每个选项的id
                itemView.setTag(options.get(i).getId());
                // The tag holds the option id and is later cast to long, so getId must give a long
                // or Long value.
                radioGroup.addView(itemView, layoutParams);
            }
        }
        super.initViews();
    }

    @Override
    protected void setSelectedData(ArrayList<String> selectdOptions) {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = radioGroup.getChildAt(i);
            for (Object key : selectdOptions) {
                // Compares saved position strings with the row's position, e.g. ["1"] selects the
                // second row. Other rows are left as they are.
                if (!key.equals(String.valueOf(i))) continue;
                TextView tv_meta_num = itemView.findViewById(R.id.tv_meta_num);
                TextView tv_content = itemView.findViewById(R.id.tv_content);
                itemView.setSelected(true);
                tv_meta_num.setSelected(true);
                tv_content.setSelected(true);
                break;
            }
        }
        // Only an answered question gets the analysis, which is passed its getIsUserRight value.
        if (question.isUserAnswer()) {
            showAnalysis(question.getIsUserRight());
        }
    }

    /**
     * 提交用户选择答案
     */
    private void postSelectedAnswer() {
        int count = radioGroup.getChildCount();
        ArrayList<String> selectedOptions = new ArrayList<>();
        List<AnswerPostBean> answerlist = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Child position doubles as the index into getQues_option(), valid because initViews
            // added the rows in option order.
            View itemView = radioGroup.getChildAt(i);
            if (itemView.isSelected()) {
                selectedOptions.add("" + i);
                answerlist.add(new AnswerPostBean(question.getQues_option().get(i).getId()));
            }
        }
        // After a click, this list holds exactly the clicked option's id.
        question.setUserAnswer(answerlist);

        PostSelectAnswerBean answerBean = new PostSelectAnswerBean(
                questionNum - 1,
                selectedOptions,
                question.getQues_type(),
                answerlist
        );
        LiveDataBus.get().with("select_answer").postValue(answerBean);
    }


    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped before any row changes.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Answered questions ignore clicks, so the shown choice cannot change.
        if (question.isUserAnswer()) return;
        // Every row is cleared first, the clicked one included, so the code below selects only v
        // and exactly one row is selected before posting.
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = radioGroup.getChildAt(i);
            TextView tv_meta_num = itemView.findViewById(R.id.tv_meta_num);
            TextView tv_content = itemView.findViewById(R.id.tv_content);
            itemView.setSelected(false);
            tv_meta_num.setSelected(false);
            tv_content.setSelected(false);
        }

        TextView tv_meta_num = v.findViewById(R.id.tv_meta_num);
        TextView tv_content = v.findViewById(R.id.tv_content);

        if (v.isSelected()) {
            v.setSelected(false);
            tv_meta_num.setSelected(false);
            tv_content.setSelected(false);
        } else {
            v.setSelected(true);
            tv_meta_num.setSelected(true);
            tv_content.setSelected(true);
        }

        postSelectedAnswer();
    }

    @Override
    public void bindQuestion(QuestionBean question, int index, int total) {
        super.bindQuestion(question, index, total);
        initViews();
    }

    @Override
    protected void updateAnswerState() {
        // Right answers are painted before the user's wrong picks, so on a wrong answer a row in
        // both lists ends up error-styled. Example: the user chose B, the right answer is C, and
        // getIsUserRight is 0. C turns green, then B turns red. Any value other than 1 counts as
        // wrong.
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = radioGroup.getChildAt(i);
            long tag = (long) itemView.getTag();
            //展示正确答案
            List<AnswerPostBean> right_answer = question.getRight_answer();
            for (AnswerPostBean answerPostBean : right_answer) {
                if (tag == answerPostBean.getId()) {
                    ConstraintLayout cl_item = itemView.findViewById(R.id.cl_item);
                    cl_item.setBackground(getContext().getResources().getDrawable(R.drawable.main_option_right_bg));
                    ImageView iv_answer = itemView.findViewById(R.id.iv_answer);
                    iv_answer.setVisibility(View.VISIBLE);
                    iv_answer.setBackground(getContext().getResources().getDrawable(R.drawable.main_answer_right));
                }
            }
            //如果用户回答错误，展示错误答案
            if (question.getIsUserRight() != 1) {
                List<AnswerPostBean> userAnswer = question.getUserAnswer();
                for (AnswerPostBean ansPostBean : userAnswer) {
                    if (tag == ansPostBean.getId()) {
                        ConstraintLayout cl_item = itemView.findViewById(R.id.cl_item);
                        cl_item.setBackground(getContext().getResources().getDrawable(R.drawable.main_option_error_bg));
                        ImageView iv_answer = itemView.findViewById(R.id.iv_answer);
                        iv_answer.setVisibility(View.VISIBLE);
                        iv_answer.setBackground(getContext().getResources().getDrawable(R.drawable.main_answer_error));
                    }
                }
            }

        }
    }

    /**
     * 动态创建选项布局
     */
    private View createOptionView(String content, int index) {
        // Inflated with no parent, so the params from initViews decide the size. The content is
        // rendered as HTML, and the label is optionLabels at this position.
        View optionView = LayoutInflater.from(context).inflate(R.layout.main_item_question_checkbox, null);
        TextView tv_meta_num = optionView.findViewById(R.id.tv_meta_num);
        TextView tv_content = optionView.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(content));
        tv_meta_num.setText(optionLabels[index]);
        return optionView;
    }
}
