/*
 * Holds one profession with an id, a name and a prerogative open status read from
 * "open_prerogative_status". It implements Parcelable so it can be passed between Android
 * components, writing and reading its three fields through the CREATOR.
 */
package com.nj.baijiayun.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfessionsItemBean implements Parcelable {

    private long id;
    private String name;
    @SerializedName("open_prerogative_status")
    private String vipOpenStatus;

    /**
     * The reads must follow the exact order of writeToParcel, which is long id, then name, then
     * vipOpenStatus; any change to one order must be made to the other.
     */
    protected ProfessionsItemBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        vipOpenStatus = in.readString();
    }

    public static final Creator<ProfessionsItemBean> CREATOR = new Creator<ProfessionsItemBean>() {
        @Override
        public ProfessionsItemBean createFromParcel(Parcel in) {
            return new ProfessionsItemBean(in);
        }

        @Override
        public ProfessionsItemBean[] newArray(int size) {
            return new ProfessionsItemBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVipOpenStatus() {
        return vipOpenStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(vipOpenStatus);
    }
}
