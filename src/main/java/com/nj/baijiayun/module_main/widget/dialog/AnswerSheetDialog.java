/*
 * Builds a bottom answer-sheet dialog: a six-column grid of numbered cells, one per question, with
 * a header naming the current question's type and how many questions are unanswered. setAnswerData
 * pushes the lists into the adapter and the header and reads userAnswerMode at that moment, so
 * setUserAnswerMode has to be called first. In user mode, answered state comes from each
 * QuestionBean.isUserAnswer; otherwise it comes from the SelectAnswerBean at the same position.
 * Tapping a cell moves the highlight, reports the position to the item listener and then closes
 * the dialog.
 */
package com.nj.baijiayun.module_main.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.widget.dialog.BaseBottomDialog;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SelectAnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :  答题卡
 */
public class AnswerSheetDialog extends BaseBottomDialog {

    private Context context;
    private TextView tv_num;
    private TextView tv_type;
    private TextView tv_submit;
    private LinearLayout ll_close;

    private RecyclerView recyclerView;

    public AnswerSheetDialog(Context context) {
        super(context);
        setContentView(R.layout.main_dialog_answer_sheet);
        // Set after setContentView so the dialog window takes the full width and wraps its content
        // height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // initViews creates the adapter, so setItemClickListener and setAnswerData work as soon as
        // the constructor returns.
        initViews();
    }

    private void initViews() {
        tv_num = findViewById(R.id.tv_num);
        tv_type = findViewById(R.id.tv_type);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onSubmit();
                }
            }
        });
        ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        recyclerView = findViewById(R.id.rv);
        // Six cells per row, e.g. 14 questions fill rows of 6, 6 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new AnswerSheetDialogAdapter(context);
        // Closes the dialog after any cell click, once the item listener has run.
        adapter.setActionListener(new OnAnswerSheetActionListener() {
            @Override
            public void onAction() {
                cancel();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * If left null, the submit button does nothing.
     */
    OnSubmitListener submitListener;

    public AnswerSheetDialog setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    public interface OnSubmitListener {
        void onSubmit();
    }

    private AnswerSheetDialogAdapter adapter;

    /**
     * Must be set before a cell can be tapped, because the cell click handler calls this listener
     * without a null check.
     */
    public AnswerSheetDialog setItemClickListener(OnSheetItemClickListener clickListener) {
        adapter.setOnItemClickListener(clickListener);
        return this;
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }

    private List<QuestionBean> questionList = new ArrayList<>();
    private List<SelectAnswerBean> answerList = new ArrayList<>();

    /**
     * position must be a valid index into questionList, since updateHeader reads that question. In
     * non-user mode, answerList needs an entry for every question the grid shows.
     */
    public AnswerSheetDialog setAnswerData(List<QuestionBean> questionList, List<SelectAnswerBean> answerList, int position) {
        adapter.bindData(questionList, answerList, position, userAnswerMode);
        updateHeader(questionList, answerList, position);
        return this;
    }

    public AnswerSheetDialog hideSubmitButton() {
        tv_submit.setVisibility(View.GONE);
        return this;
    }

    /**
     * Chooses where answered state comes from: QuestionBean when true, SelectAnswerBean when
     * false.
     */
    private boolean userAnswerMode = false;//是否处于用户练习模式


    public AnswerSheetDialog setUserAnswerMode(boolean userAnswerMode) {
        this.userAnswerMode = userAnswerMode;
        return this;
    }

    private void updateHeader(List<QuestionBean> questionList, List<SelectAnswerBean> answerList, int position) {
        QuestionBean bean = questionList.get(position);
        // Only types 1 and 2 set a label. Any other type leaves tv_type showing its previous text.
        if (bean.getQues_type() == 1) {
            tv_type.setText("单选题");
        } else if (bean.getQues_type() == 2) {
            tv_type.setText("多选题");
        }
        int countNotAnswer = 0;
        int questionCount = questionList.size();
        // Example: 10 questions with 7 answered give 3 in user mode. Outside user mode the count
        // runs over answerList, whose size may differ from the question count.
        if (userAnswerMode) {
            for (int i = 0; i < questionCount; i++) {
                if (!questionList.get(i).isUserAnswer()) countNotAnswer++;
            }
        } else {
            int count = answerList.size();
            for (int i = 0; i < count; i++) {
                if (!answerList.get(i).isAnswer) countNotAnswer++;
            }
        }
        // The count is formatted into the string resource, and the result is parsed as HTML.
        tv_num.setText(Html.fromHtml(context.getResources().getString(R.string.main_not_answer_num, String.valueOf(countNotAnswer))));
    }


    static class AnswerSheetDialogAdapter extends RecyclerView.Adapter<AnswerSheetViewHolder> {
        private List<QuestionBean> questions;
        private List<SelectAnswerBean> selectAnswers;
        private Context context;
        /**
         * Position of the highlighted cell. This style wins over the answered or unanswered style.
         */
        private int currentPosition;
        private boolean userMode = false;//表示是否处于用户答题模式

        public AnswerSheetDialogAdapter(Context context) {
            this.context = context;
            questions = new ArrayList<>();
            selectAnswers = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        OnSheetItemClickListener itemClickListener;

        public void setOnItemClickListener(OnSheetItemClickListener clickListener) {
            this.itemClickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull AnswerSheetViewHolder holder, int position) {

            // Cells are labelled from 1, so position 0 shows 1.
            holder.tv_item.setText("" + (position + 1));
            if (currentPosition == position) {
                holder.tv_item.setBackground(context.getResources().getDrawable(R.drawable.answer_sheet_ing));
                holder.tv_item.setTextColor(context.getResources().getColor(R.color.main_EB6877));
            } else {
                if (userMode) {
                    if (questions.get(position).isUserAnswer()) {
                        holder.tv_item.setBackground(context.getResources().getDrawable(R.drawable.answer_sheet_answered));
                        holder.tv_item.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.tv_item.setBackground(context.getResources().getDrawable(R.drawable.answer_sheet_not));
                        holder.tv_item.setTextColor(context.getResources().getColor(R.color.main_BFBFBF));
                    }
                } else {
                    // Reads selectAnswers at the same position, so that list must be at least as
                    // long as questions.
                    if (selectAnswers.get(position).isAnswer) {
                        holder.tv_item.setBackground(context.getResources().getDrawable(R.drawable.answer_sheet_answered));
                        holder.tv_item.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.tv_item.setBackground(context.getResources().getDrawable(R.drawable.answer_sheet_not));
                        holder.tv_item.setTextColor(context.getResources().getColor(R.color.main_BFBFBF));
                    }
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position can be stale,
                    // and before the rebind, after which the holder has no position until laid out.
                    // Every cell is rebound so the highlight moves.
                    int clicked = holder.getAdapterPosition();
                    currentPosition = clicked;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(clicked);
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                }
            });
        }

        @NonNull
        @Override
        public AnswerSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params from XML are not
            // applied.
            View view = View.inflate(context, R.layout.main_item_answersheet_dialog, null);
            return new AnswerSheetViewHolder(view);
        }

        /**
         * Copies the caller's lists into the adapter's own lists, so adding or removing items in
         * them later does not change the grid until bindData runs again. The beans themselves are
         * shared.
         */
        public void bindData(List<QuestionBean> questionList, List<SelectAnswerBean> answerList, int position, boolean userAnswerMode) {
            this.questions.clear();
            this.questions.addAll(questionList);
            this.selectAnswers.clear();
            this.selectAnswers.addAll(answerList);
            currentPosition = position;
            userMode = userAnswerMode;
            notifyDataSetChanged();
        }

        /**
         * Set by the dialog so that a cell click cancels it. If null, that step is skipped.
         */
        OnAnswerSheetActionListener actionListener;

        public void setActionListener(OnAnswerSheetActionListener actionListener) {
            this.actionListener = actionListener;
        }
    }

    public interface OnAnswerSheetActionListener {
        void onAction();
    }

    /**
     * Caches the number TextView so onBindViewHolder does not look it up each time.
     */
    static class AnswerSheetViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item;

        public AnswerSheetViewHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }
}
