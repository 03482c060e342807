/*
 * Represents one selectable error entry in the feedback form: an id, a title read from the title
 * key, and an isSelect flag. isSelect starts false and changes only through setSelect.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：反馈意见中的错误页
 */

public class FeedBackErrorItemBean {
     private int id;
     @SerializedName("title")
     private String mTitle;
     private boolean isSelect = false;

     public int getId() {
          return id;
     }

     public String getmTitle() {
          return mTitle;
     }

     public boolean isSelect() {
          return isSelect;
     }

     public void setId(int id) {
          this.id = id;
     }

     public void setSelect(boolean select) {
          isSelect = select;
     }

     public void setmTitle(String mTitle) {
          this.mTitle = mTitle;
     }
}
