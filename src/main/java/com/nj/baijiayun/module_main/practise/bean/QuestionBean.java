/*
 * One practice question with its ids, stem, options, analysis, right answers and the user's answer
 * state, passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * handle all seventeen fields in one fixed order, so a new field must be added at the same place
 * in both. Besides favorite and id, only the user answer list, isUserAnswer and isUserRight have
 * setters; the rest is read-only.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Parcelable {

    private long serial_number;
    private long id;
    private long question_bank_id;
    private long chapter_id;
    private long node_id;
    private String ques_stem;
    private String ques_stem_text;
    private int ques_type;
    private List<QuestionOptionBean> ques_option;
    private String ques_analysis;
    private long ques_video_analysis_id;
    private String ques_video_analysis_src;
    /**
     * Starts empty, but a parcel read replaces it with the list read back, which is null if a null
     * list was written.
     */
    private List<AnswerPostBean> right_answer = new ArrayList<>();
    private int favorite;
    private boolean isUserAnswer = false;
    /**
     * Holds the user's chosen answers. setUserAnswer(List) replaces it by reference, so the
     * caller's list is shared with this object.
     */
    private List<AnswerPostBean> userAnswer = new ArrayList<>();
    /**
     * Int value set through setIsUserRight; it starts at 0 and is written and read as a plain int.
     */
    private int isUserRight = 0;

    /**
     * Reads must mirror writeToParcel exactly. Here userAnswer is read before isUserAnswer, even
     * though the fields are declared the other way round.
     */
    protected QuestionBean(Parcel in) {
        serial_number = in.readLong();
        id = in.readLong();
        question_bank_id = in.readLong();
        chapter_id = in.readLong();
        node_id = in.readLong();
        ques_stem = in.readString();
        ques_stem_text = in.readString();
        ques_type = in.readInt();
        // createTypedArrayList rebuilds the options with QuestionOptionBean.CREATOR, so that class
        // must read its fields in the same order it writes them.
        ques_option = in.createTypedArrayList(QuestionOptionBean.CREATOR);
        ques_analysis = in.readString();
        ques_video_analysis_id = in.readLong();
        ques_video_analysis_src = in.readString();
        right_answer = in.createTypedArrayList(AnswerPostBean.CREATOR);
        favorite = in.readInt();
        userAnswer = in.createTypedArrayList(AnswerPostBean.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isUserAnswer = in.readByte() != 0;
        isUserRight = in.readInt();
    }


    public long getChapter_id() {
        return chapter_id;
    }

    public int getFavorite() {
        return favorite;
    }

    public long getId() {
        return id;
    }

    public int getIsUserRight() {
        return isUserRight;
    }

    public long getNode_id() {
        return node_id;
    }


    public String getQues_analysis() {
        return ques_analysis;
    }


    public List<QuestionOptionBean> getQues_option() {
        return ques_option;
    }

    public String getQues_stem() {
        return ques_stem;
    }

    public String getQues_stem_text() {
        return ques_stem_text;
    }

    public int getQues_type() {
        return ques_type;
    }

    public long getQues_video_analysis_id() {
        return ques_video_analysis_id;
    }

    public String getQues_video_analysis_src() {
        return ques_video_analysis_src;
    }

    public long getQuestion_bank_id() {
        return question_bank_id;
    }

    public List<AnswerPostBean> getRight_answer() {
        return right_answer;
    }

    public long getSerial_number() {
        return serial_number;
    }

    public boolean isUserAnswer() {
        return isUserAnswer;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsUserRight(int isUserRight) {
        this.isUserRight = isUserRight;
    }

    public void setUserAnswer(List<AnswerPostBean> userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * This overload takes a boolean and sets the isUserAnswer flag, not the answer list, so
     * setUserAnswer(true) and setUserAnswer(list) change different fields.
     */
    public void setUserAnswer(boolean userAnswer) {
        isUserAnswer = userAnswer;
    }

    public List<AnswerPostBean> getUserAnswer() {
        return userAnswer;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(serial_number);
        dest.writeLong(id);
        dest.writeLong(question_bank_id);
        dest.writeLong(chapter_id);
        dest.writeLong(node_id);
        dest.writeString(ques_stem);
        dest.writeString(ques_stem_text);
        dest.writeInt(ques_type);
        dest.writeTypedList(ques_option);
        dest.writeString(ques_analysis);
        dest.writeLong(ques_video_analysis_id);
        dest.writeString(ques_video_analysis_src);
        dest.writeTypedList(right_answer);
        dest.writeInt(favorite);
        dest.writeTypedList(userAnswer);
        // Written as a byte to pair with the readByte() != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isUserAnswer ? 1 : 0));
        dest.writeInt(isUserRight);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which is the only constructor
     * the class declares.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };
}
