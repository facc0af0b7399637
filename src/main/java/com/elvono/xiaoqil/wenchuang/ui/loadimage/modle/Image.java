/*
 * Parcelable record of a local image path and an optional description, so that lists of images can
 * travel between activities in intent extras.
 */
package com.elvono.xiaoqil.wenchuang.ui.loadimage.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张本地图片：文件路径和用户写的描述
 */
public class Image implements Parcelable {
    private String path;
    private String desc;

    public Image(String path) {
        this.path = path;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, path first and then desc;
     * changing one order without the other swaps the two values.
     */
    protected Image(Parcel in) {
        path = in.readString();
        desc = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(desc);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
