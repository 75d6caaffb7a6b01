/*
 * Carries a PDF id, an image name, a page and the image's x, y, width and height, all as strings.
 * It implements Parcelable so an instance can be put into an Intent or Bundle. writeToParcel and
 * the Parcel constructor handle the same seven strings in the same order, because a Parcel is read
 * back by position only.
 */
package com.evdevan.opensdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 原生PDF签署实体类
 */
public class SignPDFBean implements Parcelable {

    public String pdfID;

    public String photoName;

    public String page;

    public String photoPosition_X;

    public String photoPosition_Y;

    public String photoSize_width;

    public String photoSize_height;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read at the same place in the Parcel constructor, or every
        // later field lands in the wrong slot.
        dest.writeString(this.pdfID);
        dest.writeString(this.photoName);
        dest.writeString(this.page);
        dest.writeString(this.photoPosition_X);
        dest.writeString(this.photoPosition_Y);
        dest.writeString(this.photoSize_width);
        dest.writeString(this.photoSize_height);
    }

    /**
     * Android finds this creator through the field name CREATOR when unparcelling; it builds each
     * object through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SignPDFBean> CREATOR = new Parcelable.Creator<SignPDFBean>() {
        @Override
        public SignPDFBean createFromParcel(Parcel source) {
            return new SignPDFBean(source);
        }

        @Override
        public SignPDFBean[] newArray(int size) {
            return new SignPDFBean[size];
        }
    };

    public SignPDFBean(String pdfID, String photoName, String page, String photoPosition_X, String photoPosition_Y, String photoSize_width, String photoSize_height) {
        this.pdfID = pdfID;
        this.photoName = photoName;
        this.page = page;
        this.photoPosition_X = photoPosition_X;
        this.photoPosition_Y = photoPosition_Y;
        this.photoSize_width = photoSize_width;
        this.photoSize_height = photoSize_height;
    }

    protected SignPDFBean(Parcel in) {
        this.pdfID = in.readString();
        this.photoName = in.readString();
        this.page = in.readString();
        this.photoPosition_X = in.readString();
        this.photoPosition_Y = in.readString();
        this.photoSize_width = in.readString();
        this.photoSize_height = in.readString();
    }
}
