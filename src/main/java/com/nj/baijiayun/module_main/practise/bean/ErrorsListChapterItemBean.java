/*
 * Extends the base chapter with a question count read from question_count and the chapter's error
 * node items read from node_list. Only the annotations decide which keys Gson uses.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorsListChapterItemBean extends BaseChapterBean {
     @SerializedName("question_count")
     private int count;

     @SerializedName("node_list")
     private List<ErrorsListNodeItemBean> nodes;

     public int getCount() {
          return count;
     }

     public List<ErrorsListNodeItemBean> getNodes() {
          return nodes;
     }

     public void setCount(int count) {
          this.count = count;
     }

     public void setNodes(List<ErrorsListNodeItemBean> nodes) {
          this.nodes = nodes;
     }
}
