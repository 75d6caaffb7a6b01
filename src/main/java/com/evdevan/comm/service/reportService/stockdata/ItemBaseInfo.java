/*
 * Basic descriptor of one tradable item: code, name, type, prices and a signal status. It is
 * Parcelable so Android can pass it between components. writeToParcel, the Parcel constructor and
 * CREATOR work as a set: CREATOR calls the Parcel constructor, which reads values back in the same
 * positional order writeToParcel wrote them.
 */
package com.evdevan.comm.service.reportService.stockdata;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemBaseInfo implements Parcelable {
    public String m_itemcode;
    public String m_name;
    public String m_type;
    public int m_listingdate;
    public float m_prevclose;
    public float zdf;
    public float m_zxj;
    public int m_bbi;
    public int status ;//-1为非实时，0多空，1买二，2买一，3空一，4空二，5空三；
    public long bbiTime; //多空信号时间
    public String m_pageComeFrom; //信息采集使用，标志页面来源
    public double premium_h;
    public float hkdcny;

    public ItemBaseInfo ()
    {
        m_itemcode = "";
        m_name = "";
        m_type = "";
        m_listingdate = 0;
        m_prevclose = 0;
        zdf = 0;
        m_zxj = 0;
        // -1 is the default status here, so an item built by any public constructor starts in that
        // state until updated.
        status = -1;
        bbiTime = 0l;
        m_pageComeFrom = "";
    }

    public ItemBaseInfo (String code, String name, String type)
    {
        this();
        m_itemcode = code;
        m_name = name;
        m_type = type;
    }

    /**
     * Like the three-argument form, but also stores tfo in zdf; all other fields keep the defaults
     * from this().
     */
    public ItemBaseInfo (String code, String name, String type, float tfo) {
        this();
        m_itemcode = code;
        m_name = name;
        m_type = type;
        zdf = tfo;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_itemcode);
        dest.writeString(m_name);
        dest.writeString(m_type);
        dest.writeInt(m_listingdate);
        dest.writeFloat(m_prevclose);
        dest.writeFloat(zdf);
        dest.writeFloat(m_zxj);
        dest.writeInt(status);
        dest.writeDouble(premium_h);
        dest.writeInt(m_bbi);
        dest.writeString(m_pageComeFrom);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads, for example status and
     * premium_h, would misread the data, since a Parcel stores values by position only.
     */
    protected ItemBaseInfo(Parcel in) {
        m_itemcode = in.readString();
        m_name = in.readString();
        m_type = in.readString();
        m_listingdate = in.readInt();
        m_prevclose = in.readFloat();
        zdf = in.readFloat();
        m_zxj = in.readFloat();
        status = in.readInt();
        premium_h = in.readDouble();
        m_bbi = in.readInt();
        m_pageComeFrom = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<ItemBaseInfo> CREATOR = new Parcelable.Creator<ItemBaseInfo>() {
        @Override
        public ItemBaseInfo createFromParcel(Parcel in) {
            return new ItemBaseInfo(in);
        }

        @Override
        public ItemBaseInfo[] newArray(int size) {
            return new ItemBaseInfo[size];
        }
    };
}
