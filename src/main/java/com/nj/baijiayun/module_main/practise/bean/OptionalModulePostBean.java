/*
 * Carries three id lists, for question banks, chapters and nodes, that can be passed between
 * Android components as a Parcelable. Each list starts empty and is written and read as one
 * serialized object.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionalModulePostBean implements Parcelable {


    public List<Long> question_bank_ids = new ArrayList<>();
    public List<Long> chapter_ids = new ArrayList<>();
    public List<Long> node_ids = new ArrayList<>();

    public OptionalModulePostBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each cast needs the list to be Serializable, which the default ArrayList is. The three
        // writes must keep the same order as the reads in the Parcel constructor.
        dest.writeSerializable((Serializable) this.question_bank_ids);
        dest.writeSerializable((Serializable) this.chapter_ids);
        dest.writeSerializable((Serializable) this.node_ids);
    }

    protected OptionalModulePostBean(Parcel in) {
        // Reads follow the write order: bank ids, then chapter ids, then node ids. The unchecked
        // casts rely on the parcel holding lists in exactly that order.
        this.question_bank_ids = (List<Long>) in.readSerializable();
        this.chapter_ids = (List<Long>) in.readSerializable();
        this.node_ids = (List<Long>) in.readSerializable();
    }

    public static final Parcelable.Creator<OptionalModulePostBean> CREATOR = new Parcelable.Creator<OptionalModulePostBean>() {
        @Override
        public OptionalModulePostBean createFromParcel(Parcel source) {
            return new OptionalModulePostBean(source);
        }

        @Override
        public OptionalModulePostBean[] newArray(int size) {
            return new OptionalModulePostBean[size];
        }
    };
}
