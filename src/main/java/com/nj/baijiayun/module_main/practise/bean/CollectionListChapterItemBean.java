/*
 * Extends the base chapter with a question count read from question_count and the chapter's node
 * items read from node_list. The field names differ from those keys, so the annotations alone
 * decide what Gson fills in.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionListChapterItemBean extends BaseChapterBean {
     @SerializedName("question_count")
     private int count;

     @SerializedName("node_list")
     private List<CollectionListNodeItemBean> nodes;

     public int getCount() {
          return count;
     }

     public List<CollectionListNodeItemBean> getNodes() {
          return nodes;
     }

     public void setCount(int count) {
          this.count = count;
     }

     public void setNodes(List<CollectionListNodeItemBean> nodes) {
          this.nodes = nodes;
     }
}
