/*
 * One answer option of a question: an id, its text and an is_right int. The option is read-only
 * and goes through a Parcel as a long, then a string, then an int.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionOptionBean implements Parcelable {
    private long id;
    private String content;
    private int is_right;

    /**
     * Reads in the same order that writeToParcel writes; QuestionBean's option list depends on
     * this through CREATOR.
     */
    protected QuestionOptionBean(Parcel in) {
        id = in.readLong();
        content = in.readString();
        is_right = in.readInt();
    }

    /**
     * The sole constructor is protected and takes a Parcel, so code outside the package and its
     * subclasses builds instances through this creator.
     */
    public static final Creator<QuestionOptionBean> CREATOR = new Creator<QuestionOptionBean>() {
        @Override
        public QuestionOptionBean createFromParcel(Parcel in) {
            return new QuestionOptionBean(in);
        }

        @Override
        public QuestionOptionBean[] newArray(int size) {
            return new QuestionOptionBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getIs_right() {
        return is_right;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeInt(is_right);
    }
}
