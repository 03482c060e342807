/*
 * Holds the whole practice home payload decoded from JSON. It carries banners, course
 * recommendations, daily exams and practices with their counters, an exam-classification area, a
 * question-bank area, the selected profession and a count_down value. Every list getter creates an
 * empty list on first use when the key was missing, so callers can iterate without a null check.
 * The selected profession gets no such default.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewPractiseMainBean {

    @SerializedName("banner_recommend")
    private List<PractiseBannerBean> banners;
    private List<NewPractistCourseRecommendItemBean> course_recommend;
    private List<EveryDayExamItemBean> daily_exam;
    private int daily_exam_count;
    private List<EveryDayPractiseItemBean> daily_practice;
    private int daily_practice_total_day;
    private int daily_practice_user_aggregate;
    private List<ExamClassifyItemBean> exam_classify_area;
    private List<QuestionBankItemBean> question_bank_area;
    @SerializedName("select_profession")
    private SelectProfessionBean selectProfessionBean;
    private int count_down;


    /**
     * Stores the new empty list in the field instead of returning a temporary one. Items a caller
     * adds to it stay in this bean, and later calls return the same list.
     */
    public List<PractiseBannerBean> getBanners() {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        return banners;
    }

    public int getCount_down() {
        return count_down;
    }

    public List<NewPractistCourseRecommendItemBean> getCourse_recommend() {
        if (course_recommend==null){
            course_recommend=new ArrayList<>();
        }
        return course_recommend;
    }

    public List<EveryDayExamItemBean> getDaily_exam() {
        if (daily_exam == null) {
            daily_exam = new ArrayList<>();
        }
        return daily_exam;
    }

    public int getDaily_exam_count() {
        return daily_exam_count;
    }

    public List<EveryDayPractiseItemBean> getDaily_practice() {
        if (daily_practice == null) {
            daily_practice = new ArrayList<>();
        }
        return daily_practice;
    }

    public int getDaily_practice_total_day() {
        return daily_practice_total_day;
    }

    public int getDaily_practice_user_aggregate() {
        return daily_practice_user_aggregate;
    }

    public List<ExamClassifyItemBean> getExam_classify_area() {
        if (exam_classify_area == null) {
            exam_classify_area = new ArrayList<>();
        }
        return exam_classify_area;
    }

    public List<QuestionBankItemBean> getQuestion_bank_area() {
        if (question_bank_area == null) {
            question_bank_area = new ArrayList<>();
        }
        return question_bank_area;
    }

    /**
     * Returns null when "select_profession" is missing, because, unlike the list getters, nothing
     * supplies a default here.
     */
    public SelectProfessionBean getSelectProfessionBean() {
        return selectProfessionBean;
    }


}
