/*
 * Records one answered question on a sheet: its serial number, question id, chosen option ids,
 * correctness flag and two answer times. It meets AnswerSheetDetailsItemBean by turning the serial
 * number into a zero-based position. It round-trips through an Android Parcel, with the
 * constructor reading fields in the order writeToParcel writes them.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描    述：答题记录bean
 */

public class AnswerSheetRecordBean implements Parcelable, AnswerSheetDetailsItemBean {

     private long answer_sheet_id;
     private long serial_number;
     private long question_id;
     private List<AnswerPostBean> answer;
     private int is_right;
     private int answer_time;
     private int real_answer_time;

     /**
      * Reads three longs, then the answer list, then three ints, matching writeToParcel exactly.
      */
     protected AnswerSheetRecordBean(Parcel in) {
          this.answer_sheet_id = in.readLong();
          this.serial_number = in.readLong();
          this.question_id = in.readLong();
          // Each chosen option is rebuilt with AnswerPostBean.CREATOR. A list written as null
          // comes back as null.
          this.answer = in.createTypedArrayList(AnswerPostBean.CREATOR);
          this.is_right = in.readInt();
          this.answer_time = in.readInt();
          this.real_answer_time = in.readInt();
     }

     public static final Creator<AnswerSheetRecordBean> CREATOR = new Creator<AnswerSheetRecordBean>() {
          @Override
          public AnswerSheetRecordBean createFromParcel(Parcel in) {
               return new AnswerSheetRecordBean(in);
          }

          @Override
          public AnswerSheetRecordBean[] newArray(int size) {
               return new AnswerSheetRecordBean[size];
          }
     };

     /** The question's index on its sheet: serial numbers count from 1. */
     @Override
     public int getPosition() {
          // The cast applies to serial_number before the subtraction. Serial number 3 gives
          // position 2, and a serial number of 0 gives -1.
          return (int) serial_number - 1;
     }

     public List<AnswerPostBean> getAnswer() {
          return answer;
     }

     public long getAnswer_sheet_id() {
          return answer_sheet_id;
     }

     public int getAnswer_time() {
          return answer_time;
     }

     public int getIs_right() {
          return is_right;
     }

     public long getQuestion_id() {
          return question_id;
     }

     public int getReal_answer_time() {
          return real_answer_time;
     }

     public long getSerial_number() {
          return serial_number;
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeLong(this.answer_sheet_id);
          dest.writeLong(this.serial_number);
          dest.writeLong(this.question_id);
          dest.writeTypedList(this.answer);
          dest.writeInt(this.is_right);
          dest.writeInt(this.answer_time);
          dest.writeInt(this.real_answer_time);
     }
}
