/*
 * Models one answer sheet in full: how many attempts are allowed and used, question count,
 * per-type and total scores, right and wrong tallies, accuracy, completion and submit state, the
 * ids that place it in a question bank, chapter, node or exam, and the per-question answer
 * records. Values arrive through the setters or through deserialization. The whole object,
 * including its AnswerSheetRecordBean list, can be written to an Android Parcel and rebuilt from
 * one. A Parcel keeps no field names, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order with the same types.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描    述：获取答题详情接口
 */

public class AnswerSheetDetailsBean implements Parcelable {

     /**
      * Empty public constructor for building a sheet through the setters. The protected Parcel
      * constructor below is separate.
      */
     public AnswerSheetDetailsBean(){
     }
     /**
      * answer_times : 2
      * question_counts : 5
      * real_answer_times : 1
      * type : rapid_practice
      * node_id : 290
      * id : 4
      * submit_status : 1
      * errors : 1
      * rights : 0
      * single_score : 1
      * multi_score : 2
      * total_score : 2
      * accuracy : 0.00
      * answer_sheet_records : [{"answer_time":6,"is_right":0,"question_id":456,"real_answer_time":1,"serial_number":1,"answer":[{"id":1}]},{"answer_time":3,"is_right":0,"question_id":548,"real_answer_time":2,"serial_number":3,"answer":[{"id":1}]},{"answer_time":6,"is_right":0,"question_id":451,"real_answer_time":1,"serial_number":5,"answer":[{"id":1},{"id":3},{"id":2},{"id":4}]},{"answer_time":4,"is_right":0,"question_id":567,"real_answer_time":1,"serial_number":2,"answer":[{"id":3},{"id":4},{"id":2},{"id":1}]},{"answer_time":1,"is_right":0,"question_id":780,"real_answer_time":1,"serial_number":4,"answer":[{"id":2},{"id":1},{"id":4},{"id":3}]}]
      */

     private int answer_times;//可做次数
     private int question_counts;//题数
     private int score;//得分
     private int real_answer_times;//已做次数
     private long last_answer_id;
     private String type;
     private long node_id;
     private long id;
     private int submit_status;
     private int errors;//错题数
     private int rights;//正确数
     /**
      * single_score and multi_score are stored next to total_score. Nothing in this class computes
      * any one of them from the others.
      */
     private int single_score;//单选题分值
     private int multi_score;//多选题分值
     private int total_score;//总分
     /**
      * Held as a float. The sample above shows it as a two-decimal value, 0.00, for a sheet with 0
      * rights.
      */
     private float accuracy;//正确率

     //问题详情列表
     private List<AnswerSheetRecordBean> answer_sheet_records;

     private int accomplish_status;
     private long accomplish_time;
     private long question_bank_id;//题库id
     private long chapter_id;
     private long exam_id;//考试id


     public int getAccomplish_status() {
          return accomplish_status;
     }

     public long getAccomplish_time() {
          return accomplish_time;
     }

     public float getAccuracy() {
          return accuracy;
     }

     public List<AnswerSheetRecordBean> getAnswer_sheet_records() {
          return answer_sheet_records;
     }

     public int getAnswer_times() {
          return answer_times;
     }

     public long getChapter_id() {
          return chapter_id;
     }

     public int getErrors() {
          return errors;
     }

     public long getExam_id() {
          return exam_id;
     }

     public long getId() {
          return id;
     }

     public long getLast_answer_id() {
          return last_answer_id;
     }

     public int getMulti_score() {
          return multi_score;
     }

     public long getNode_id() {
          return node_id;
     }

     public long getQuestion_bank_id() {
          return question_bank_id;
     }

     public int getQuestion_counts() {
          return question_counts;
     }

     public int getReal_answer_times() {
          return real_answer_times;
     }

     public int getRights() {
          return rights;
     }

     public int getScore() {
          return score;
     }

     public int getSingle_score() {
          return single_score;
     }

     public int getSubmit_status() {
          return submit_status;
     }

     public int getTotal_score() {
          return total_score;
     }

     public String getType() {
          return type;
     }

     public void setAccomplish_status(int accomplish_status) {
          this.accomplish_status = accomplish_status;
     }

     public void setAccomplish_time(long accomplish_time) {
          this.accomplish_time = accomplish_time;
     }

     public void setAccuracy(float accuracy) {
          this.accuracy = accuracy;
     }

     public void setAnswer_sheet_records(List<AnswerSheetRecordBean> answer_sheet_records) {
          this.answer_sheet_records = answer_sheet_records;
     }

     public void setAnswer_times(int answer_times) {
          this.answer_times = answer_times;
     }

     public void setChapter_id(long chapter_id) {
          this.chapter_id = chapter_id;
     }

     public void setErrors(int errors) {
          this.errors = errors;
     }

     public void setExam_id(long exam_id) {
          this.exam_id = exam_id;
     }

     public void setId(long id) {
          this.id = id;
     }

     public void setLast_answer_id(long last_answer_id) {
          this.last_answer_id = last_answer_id;
     }

     public void setMulti_score(int multi_score) {
          this.multi_score = multi_score;
     }

     public void setNode_id(long node_id) {
          this.node_id = node_id;
     }

     public void setQuestion_bank_id(long question_bank_id) {
          this.question_bank_id = question_bank_id;
     }

     public void setQuestion_counts(int question_counts) {
          this.question_counts = question_counts;
     }

     public void setReal_answer_times(int real_answer_times) {
          this.real_answer_times = real_answer_times;
     }

     public void setRights(int rights) {
          this.rights = rights;
     }

     public void setScore(int score) {
          this.score = score;
     }

     public void setSingle_score(int single_score) {
          this.single_score = single_score;
     }

     public void setSubmit_status(int submit_status) {
          this.submit_status = submit_status;
     }

     public void setTotal_score(int total_score) {
          this.total_score = total_score;
     }

     public void setType(String type) {
          this.type = type;
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          // The order here is the Parcel format. Every field is written, from id through
          // submit_status, and the record list goes last. A new field must be added here and read
          // at the same point in the Parcel constructor.
          dest.writeLong(this.id);
          // writeString accepts a null type, and readString returns that null on the way back.
          dest.writeString(this.type);
          dest.writeLong(this.question_bank_id);
          dest.writeLong(this.chapter_id);
          dest.writeLong(this.node_id);
          dest.writeLong(this.exam_id);
          dest.writeInt(this.total_score);
          dest.writeInt(this.question_counts);
          dest.writeInt(this.single_score);
          dest.writeInt(this.multi_score);
          dest.writeInt(this.score);
          // accuracy is the only float. Writing it with another type, or moving it, would shift
          // every value read after it.
          dest.writeFloat(this.accuracy);
          dest.writeInt(this.rights);
          dest.writeInt(this.errors);
          dest.writeInt(this.answer_times);
          dest.writeInt(this.real_answer_times);
          dest.writeLong(this.last_answer_id);
          dest.writeInt(this.accomplish_status);
          dest.writeLong(this.accomplish_time);
          dest.writeInt(this.submit_status);
          // writeTypedList writes the list length, then each AnswerSheetRecordBean through its own
          // writeToParcel. A null list is written as length -1, which createTypedArrayList reads
          // back as null.
          dest.writeTypedList(answer_sheet_records);
     }

     /**
      * Reads exactly the sequence that writeToParcel writes, so the two methods must change
      * together. Reading a long where an int was written would misalign every later field.
      */
     protected AnswerSheetDetailsBean(Parcel in) {
          this.id = in.readLong();
          this.type = in.readString();
          this.question_bank_id = in.readLong();
          this.chapter_id = in.readLong();
          this.node_id = in.readLong();
          this.exam_id = in.readLong();
          this.total_score = in.readInt();
          this.question_counts = in.readInt();
          this.single_score = in.readInt();
          this.multi_score = in.readInt();
          this.score = in.readInt();
          this.accuracy = in.readFloat();
          this.rights = in.readInt();
          this.errors = in.readInt();
          this.answer_times = in.readInt();
          this.real_answer_times = in.readInt();
          this.last_answer_id = in.readLong();
          this.accomplish_status = in.readInt();
          this.accomplish_time = in.readLong();
          this.submit_status = in.readInt();
          // Rebuilds each record with AnswerSheetRecordBean.CREATOR into a new ArrayList, not the
          // list object that was written.
          this.answer_sheet_records = in.createTypedArrayList(AnswerSheetRecordBean.CREATOR);
     }

     /**
      * Android looks up this static CREATOR field by name to unparcel the class. newArray only
      * allocates an empty typed array.
      */
     public static final Creator<AnswerSheetDetailsBean> CREATOR = new Creator<AnswerSheetDetailsBean>() {
          @Override
          public AnswerSheetDetailsBean createFromParcel(Parcel source) {
               return new AnswerSheetDetailsBean(source);
          }

          @Override
          public AnswerSheetDetailsBean[] newArray(int size) {
               return new AnswerSheetDetailsBean[size];
          }
     };
}
