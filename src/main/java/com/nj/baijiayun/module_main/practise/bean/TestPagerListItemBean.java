/*
 * Holds one entry of a test paper list as read-only fields, filled by Gson and passed between
 * Android components as a Parcelable. Parcelling works as a matched pair: writeToParcel writes the
 * fields in a fixed order, the protected constructor reads them back in that same order, and
 * CREATOR is the hook Android calls to rebuild single instances and arrays. Every field has a
 * getter and none has a setter, so an instance does not change after it is built.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestPagerListItemBean implements Parcelable {

    private long id;
    private String name;
    private long exam_classify_id;
    private long profession_id;
    private int single_score;
    private int multi_score;
    private int answer_times;
    private int sort;
    private long creator_id;
    private int status;
    private long deleted_at;
    private long created_at;
    private long updated_at;
    private String creator;
    private String exam_classify_name;
    private String profession_name;
    private int question_count;
    private int single_question_count;
    private int multi_question_count;
    private int type;
    /**
     * Gson maps the JSON key to_url onto this camel-case field.
     */
    @SerializedName("to_url")
    private String toUrl;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so adding, removing or reordering a read without the matching write shifts every
     * later value. For example, a long would be read from the bytes of an int and its neighbour.
     */
    protected TestPagerListItemBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        exam_classify_id = in.readLong();
        profession_id = in.readLong();
        single_score = in.readInt();
        multi_score = in.readInt();
        answer_times = in.readInt();
        sort = in.readInt();
        creator_id = in.readLong();
        status = in.readInt();
        deleted_at = in.readLong();
        created_at = in.readLong();
        updated_at = in.readLong();
        creator = in.readString();
        exam_classify_name = in.readString();
        profession_name = in.readString();
        question_count = in.readInt();
        single_question_count = in.readInt();
        multi_question_count = in.readInt();
        type = in.readInt();
        toUrl = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild each instance and newArray when it needs a typed
     * array of a given size.
     */
    public static final Creator<TestPagerListItemBean> CREATOR = new Creator<TestPagerListItemBean>() {
        @Override
        public TestPagerListItemBean createFromParcel(Parcel in) {
            return new TestPagerListItemBean(in);
        }

        @Override
        public TestPagerListItemBean[] newArray(int size) {
            return new TestPagerListItemBean[size];
        }
    };

    public int getAnswer_times() {
        return answer_times;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreator_id() {
        return creator_id;
    }

    public long getDeleted_at() {
        return deleted_at;
    }

    public long getExam_classify_id() {
        return exam_classify_id;
    }

    public String getExam_classify_name() {
        return exam_classify_name;
    }

    public long getId() {
        return id;
    }

    public int getMulti_question_count() {
        return multi_question_count;
    }

    public int getMulti_score() {
        return multi_score;
    }

    public String getName() {
        return name;
    }

    public long getProfession_id() {
        return profession_id;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public int getSingle_question_count() {
        return single_question_count;
    }

    public int getSingle_score() {
        return single_score;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getToUrl() {
        return toUrl;
    }

    public int getType() {
        return type;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 21 values in declaration order; any change here needs the same change in the Parcel
     * constructor. Null Strings survive the round trip, because writeString and readString carry
     * null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(exam_classify_id);
        dest.writeLong(profession_id);
        dest.writeInt(single_score);
        dest.writeInt(multi_score);
        dest.writeInt(answer_times);
        dest.writeInt(sort);
        dest.writeLong(creator_id);
        dest.writeInt(status);
        dest.writeLong(deleted_at);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeString(creator);
        dest.writeString(exam_classify_name);
        dest.writeString(profession_name);
        dest.writeInt(question_count);
        dest.writeInt(single_question_count);
        dest.writeInt(multi_question_count);
        dest.writeInt(type);
        dest.writeString(toUrl);
    }
}
