/*
 * Holds one answer-sheet result decoded from JSON. It carries right and wrong counts, several
 * scores, an accuracy figure, completion and submit states, and the ids that tie the sheet to a
 * bank, chapter, node and exam. It also carries the per-question records and a rank entry. No
 * field has @SerializedName, so every field name must match its JSON key exactly. Every field has
 * both a getter and a setter, except paper_code, which has only a getter.
 */
package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_main.practise.bean.AnswerSheetRecordBean;
import com.nj.baijiayun.module_main.practise.bean.ExamRankItemBean;

import java.util.List;

public class AnswerSheetInfoBean {

    /**
     * All primitive fields, including the ids and counts below, read 0 or 0.0 when their key is
     * missing from the JSON, so a missing value looks the same as a sent zero.
     */
    private int accomplish_status;
    private long accomplish_time;
    /**
     * accuracy is stored exactly as decoded; nothing in this class computes it from rights, errors
     * or question_counts, so those values may not agree with one another.
     */
    private float accuracy;
    /**
     * Unlike the list getters in NewPractiseMainBean, this list gets no empty default and stays
     * null when the key is absent.
     */
    private List<AnswerSheetRecordBean> answer_sheet_records;
    private int answer_times;
    private long chapter_id;
    private int errors;
    private long exam_id;
    private long id;
    private long last_answer_id;
    private int multi_score;
    private long node_id;
    private long question_bank_id;
    private int question_counts;
    /**
     * Nested rank object; it is null when the payload has no rank key.
     */
    private ExamRankItemBean rank;
    private int real_answer_times;
    private int rights;
    private int score;
    private int single_score;
    private int submit_status;
    private int total_score;
    private String type;


    /** The paper a new error-practice sheet was drawn into. */
    private String paper_code;

    /**
     * Because paper_code has no setter, a bean built by hand always returns null here; only
     * reflection-based JSON decoding can fill it.
     */
    public String getPaper_code() {
        return paper_code;
    }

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

    public ExamRankItemBean getRank() {
        return rank;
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

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up through getAnswer_sheet_records.
     */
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

    public void setRank(ExamRankItemBean rank) {
        this.rank = rank;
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
}
