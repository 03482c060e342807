package com.baijiayun.videoplayer.subtitle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One subtitle text shown on screen. hasConcat marks a cue whose translation line was already
 * appended. Parcelable, because the player view hands the cues to its components in a Bundle.
 */
public class Cue implements Parcelable {
    public CharSequence text;
    public boolean hasConcat;

    public Cue(CharSequence text) {
        this.text = text;
    }

    protected Cue(Parcel in) {
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        hasConcat = in.readByte() != 0;
    }

    public static final Creator<Cue> CREATOR = new Creator<Cue>() {
        @Override
        public Cue createFromParcel(Parcel in) {
            return new Cue(in);
        }

        @Override
        public Cue[] newArray(int size) {
            return new Cue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(text, dest, flags);
        dest.writeByte((byte) (hasConcat ? 1 : 0));
    }
}
