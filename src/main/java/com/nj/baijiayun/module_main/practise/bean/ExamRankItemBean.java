/*
 * Models one row of an exam ranking: rank, nickname, avatar address, score, accuracy, answer count
 * and a total rank. It is parcelable, and writeToParcel and the Parcel constructor handle all
 * seven fields in the same order and types. rank is held as a String, while total_rank is an int.
 * The public empty constructor allows an instance without a Parcel.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描    述：考试排行对象
 */

public class ExamRankItemBean implements Parcelable {

     public ExamRankItemBean(){
     }
     /**
      * rank : 1
      * nickname : student1
      * avatar : https://images.example/avatar/default.png
      * score : 0
      * accuracy : 0
      * answer_times : 10
      */

     private String rank;
     private String nickname;
     private String avatar;
     private int score;
     private float accuracy;
     private int answer_times;
     private int total_rank;

     public float getAccuracy() {
          return accuracy;
     }

     public int getAnswer_times() {
          return answer_times;
     }

     public String getAvatar() {
          return avatar;
     }

     public String getNickname() {
          return nickname;
     }

     public String getRank() {
          return rank;
     }

     public int getScore() {
          return score;
     }

     public int getTotal_rank() {
          return total_rank;
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          // Writes the three strings first, then score, the float accuracy, the answer count and
          // total_rank. The constructor below must read in this exact order, or every later value
          // shifts.
          dest.writeString(this.rank);
          dest.writeString(this.nickname);
          dest.writeString(this.avatar);
          dest.writeInt(this.score);
          dest.writeFloat(this.accuracy);
          dest.writeInt(this.answer_times);
          dest.writeInt(this.total_rank);
     }

     /**
      * Reads the same seven values in the order writeToParcel wrote them.
      */
     protected ExamRankItemBean(Parcel in) {
          this.rank = in.readString();
          this.nickname = in.readString();
          this.avatar = in.readString();
          this.score = in.readInt();
          this.accuracy = in.readFloat();
          this.answer_times = in.readInt();
          this.total_rank = in.readInt();
     }

     /**
      * Android looks up this static CREATOR field to rebuild instances, and uses newArray to
      * allocate typed arrays.
      */
     public static final Creator<ExamRankItemBean> CREATOR = new Creator<ExamRankItemBean>() {
          @Override
          public ExamRankItemBean createFromParcel(Parcel source) {
               return new ExamRankItemBean(source);
          }

          @Override
          public ExamRankItemBean[] newArray(int size) {
               return new ExamRankItemBean[size];
          }
     };
}
