/*
 * Base for chapter beans. Gson maps the JSON keys chapter_id and chapter_name onto camel-case
 * fields, which subclasses inherit together with plain getters and setters.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：基本的章bean
 */

public class BaseChapterBean {
     @SerializedName("chapter_id")
     private long chapterID;

     @SerializedName("chapter_name")
     private String chapterName;

     public long getChapterID() {
          return chapterID;
     }

     public String getChapterName() {
          return chapterName;
     }

     public void setChapterID(long chapterID) {
          this.chapterID = chapterID;
     }

     public void setChapterName(String chapterName) {
          this.chapterName = chapterName;
     }
}
