/*
 * A Parcelable video that carries only its name. toString() returns that name, which is what
 * ArrayAdapter rows display.
 */
package yusi.struct.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One video of the home lists, shown by its name. */
public class VideoBean implements Parcelable {

    public String name;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only name is written. The Parcel constructor must read fields in this same order.
        dest.writeString(this.name);
    }

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
