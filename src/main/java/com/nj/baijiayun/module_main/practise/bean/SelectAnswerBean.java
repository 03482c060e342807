/*
 * Mutable answer selection: answer strings, an answered flag, a time starting at 0, and the answer
 * objects to post.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectAnswerBean {
    public List<String> data;
    public boolean isAnswer;

    public long mAnswerTime = 0;


    public List<AnswerPostBean> postBeans = new ArrayList<>();
}
