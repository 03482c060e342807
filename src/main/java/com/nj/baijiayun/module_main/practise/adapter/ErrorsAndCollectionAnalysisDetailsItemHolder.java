/*
 * Binds one question row of the errors/collection analysis details: a type label chosen from
 * ques_type, the question stem, and a line built from practice and error counts through a string
 * resource.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.ErrorsAndCollectionAnalysisDetailsItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ErrorsAndCollectionAnalysisDetailsItemHolder extends BaseRecyclerHolder<ErrorsAndCollectionAnalysisDetailsItemBean> {

    public ErrorsAndCollectionAnalysisDetailsItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_collect_error_details_list;
    }

    @Override
    public void bindData(ErrorsAndCollectionAnalysisDetailsItemBean bean, int position, BaseRecyclerAdapter adapter) {
        // Types 1 and 2 get the single-choice and multiple-choice labels; any other value leaves
        // tv_type as it already was.
        if (bean.getQues_type()==1){
            setText(R.id.tv_type,"单选题");
        }else if (bean.getQues_type() ==2){
            setText(R.id.tv_type,"多选题");
        }
        setText(R.id.tv_title,bean.getQues_stem());
        String exerciseCount = String.valueOf(bean.getDo_exercise_count());
        String errorCount = String.valueOf(bean.getError_count());

        // Both counts are turned into strings first and fill the format's two arguments in order,
        // e.g. 5 attempts and 2 errors give "5" then "2".
        String answerAndErrors = getContext().getResources().getString(R.string.main_answer_and_errors_num_str, exerciseCount, errorCount);

        setText(R.id.tv_content,answerAndErrors);

    }
}
