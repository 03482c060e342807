/*
 * Carries one chosen answer option id. It flattens to and from an Android Parcel as a single long,
 * so it can travel inside the answer lists of other parcelable beans in this package.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描    述：提交答案用的bean
 */

public class AnswerPostBean implements Parcelable {
     /**
      * id : 1
      */
     private long id;

     public AnswerPostBean(long id) {
          this.id = id;
     }

     public long getId() {
          return id;
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeLong(this.id);
     }

     /**
      * Reads back the one long that writeToParcel writes.
      */
     protected AnswerPostBean(Parcel in) {
          this.id = in.readLong();
     }

     public static final Parcelable.Creator<AnswerPostBean> CREATOR = new Parcelable.Creator<AnswerPostBean>() {
          @Override
          public AnswerPostBean createFromParcel(Parcel source) {
               return new AnswerPostBean(source);
          }

          @Override
          public AnswerPostBean[] newArray(int size) {
               return new AnswerPostBean[size];
          }
     };
}
