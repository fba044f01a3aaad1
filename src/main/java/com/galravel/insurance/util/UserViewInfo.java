/*
 * Holds one image URL as a Parcelable item for the preview library; writeToParcel and the Parcel
 * constructor must write and read the same single string in the same order.
 */
package com.galravel.insurance.util;

import android.os.Parcel;

import com.previewlibrary.IThumbViewInfo;

/**
 * 图片预览（GPreview）的一项：图片地址
 */
public class UserViewInfo implements IThumbViewInfo {

    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    /**
     * Rebuilds an item from a parcel written by writeToParcel; only CREATOR calls it.
     */
    protected UserViewInfo(Parcel in) {
        url = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Parcelable requires this static so the platform can recreate items, and arrays of them, from
     * a parcel.
     */
    public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
