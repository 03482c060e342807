/*
 * Wraps answer sheet items in one public data field; the constructor keeps the caller's list
 * itself.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.List;

public class PostAnswerBean {
    public PostAnswerBean(List<SubmitAnswerSheetItemBean> data) {
        this.data = data;
    }

    public List<SubmitAnswerSheetItemBean> data;
}
