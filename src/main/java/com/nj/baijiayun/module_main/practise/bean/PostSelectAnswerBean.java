/*
 * Serializable record of one answered question: an index, a type, the answer strings and the
 * answer objects to post. All four are set once in the constructor and read back through getters.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.io.Serializable;
import java.util.List;

public class PostSelectAnswerBean implements Serializable {
    private int mIndex;
    private int mType;

    /**
     * Both lists are kept by reference, so later changes the caller makes show through the
     * getters.
     */
    public PostSelectAnswerBean(int mIndex, List<String> answers, int mType, List<AnswerPostBean> postAnswers) {
        this.mIndex = mIndex;
        this.answers = answers;
        this.mType = mType;
        this.postAnswers = postAnswers;
    }

    private List<String> answers;
    private List<AnswerPostBean> postAnswers;

    public List<String> getAnswers() {
        return answers;
    }

    public List<AnswerPostBean> getPostAnswers() {
        return postAnswers;
    }

    public int getmIndex() {
        return mIndex;
    }

    public int getmType() {
        return mType;
    }
}
