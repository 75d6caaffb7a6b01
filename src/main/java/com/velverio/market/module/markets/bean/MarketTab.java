/*
 * Market code and display name that can travel through an Android Parcel. writeToParcel writes the
 * code and then the name, and the Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package com.velverio.market.module.markets.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketTab implements Parcelable {
    public String marketCode;
    public String marketName;

    public MarketTab(String marketCode, String marketName) {
        this.marketCode = marketCode;
        this.marketName = marketName;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.marketCode);
        dest.writeString(this.marketName);
    }

    protected MarketTab(Parcel in) {
        this.marketCode = in.readString();
        this.marketName = in.readString();
    }

    /**
     * The Parcelable framework looks up this public static CREATOR to rebuild single tabs and
     * arrays of tabs from a Parcel.
     */
    public static final Parcelable.Creator<MarketTab> CREATOR = new Parcelable.Creator<MarketTab>() {
        @Override
        public MarketTab createFromParcel(Parcel source) {
            return new MarketTab(source);
        }

        @Override
        public MarketTab[] newArray(int size) {
            return new MarketTab[size];
        }
    };
}
