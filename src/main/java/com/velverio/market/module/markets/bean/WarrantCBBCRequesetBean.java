/*
 * Builds a fixed-size binary request. Each fluent setter stores one field and returns this, so
 * calls can be chained. getAllByteData then packs the fields into a 136-byte array through
 * TeletextUtil, in a fixed order and with fixed widths. itemCode, szIssue and cWarrantType must be
 * set before packing, because calling getBytes on a null String throws NullPointerException.
 */
package com.velverio.market.module.markets.bean;

import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.module.markets.teletext.TeletextUtil;

public class WarrantCBBCRequesetBean {

    private short type;
    private String itemCode;
    private String szIssue;
    private String cWarrantType;
    private int flagCallPut;
    private int nTimeRelay;
    private int nMoneyness;

    /**
     * These are the defaults for every lower and upper float bound, so a range that is never set
     * spans -1,000,000 to 1,000,000.
     */
    private final static float MINVAL = -1000000f;
    private final static float MAXVAL =  1000000f;
    private float fMoneyVal1 = MINVAL;
    private float fMoneyVal2 = MAXVAL;
    private float fYJ1 = MINVAL;
    private float fYJ2 = MAXVAL;
    private float fYsbf1 = MINVAL;
    private float fYsbf2 = MAXVAL;
    private float fDelta1 = MINVAL;
    private float fDelta2 = MAXVAL;
    private float fHgbl1 = MINVAL;
    private float fHgbl2 = MAXVAL;
    private float fYxgg1 = MINVAL;
    private float fYxgg2 = MAXVAL;
    private float fXsj1 = MINVAL;
    private float fXsj2 = MAXVAL;
    private float fShj1 = MINVAL;
    private float fShj2 = MAXVAL;
    private float fShjc1 = MINVAL;
    private float fShjc2 = MAXVAL;
    private float fGgbl1 = MINVAL;
    private float fGgbl2 = MAXVAL;
    private int sortID;
    private int lang;
    private int dseq;
    private int pkgSize;

    public WarrantCBBCRequesetBean setType(short type) {
        this.type = type;
        return this;
    }

    public WarrantCBBCRequesetBean setItemCode(String itemCode) {
        this.itemCode = itemCode;
        return this;
    }

    public WarrantCBBCRequesetBean setSzIssue(String szIssue) {
        this.szIssue = szIssue;
        return this;
    }

    public WarrantCBBCRequesetBean setcWarrantType(String cWarrantType) {
        this.cWarrantType = cWarrantType;
        return this;
    }

    public WarrantCBBCRequesetBean setFlagCallPut(int flagCallPut) {
        this.flagCallPut = flagCallPut;
        return this;
    }

    public WarrantCBBCRequesetBean setnTimeRelay(int nTimeRelay) {
        this.nTimeRelay = nTimeRelay;
        return this;
    }

    public WarrantCBBCRequesetBean setnMoneyness(int nMoneyness) {
        this.nMoneyness = nMoneyness;
        return this;
    }

    public WarrantCBBCRequesetBean setSortID(int sortID) {
        this.sortID = sortID;
        return this;
    }

    public WarrantCBBCRequesetBean setLang(int lang) {
        this.lang = lang;
        return this;
    }

    public WarrantCBBCRequesetBean setDseq(int dseq) {
        this.dseq = dseq;
        return this;
    }

    public String getItemCode() {
        return itemCode;
    }

    public byte[] getAllByteData() {
        // Total size in bytes, which is also written as the first field: 4 length + 2 type + 9
        // item code + 16 issue + 1 type char + 12 for three ints + 12 for the three trailing ints
        // + 80 for ten float pairs = 136.
        int length = 4 + 2 + 9 + 16 + 1 + 12 + (12 + 8 * 10);
        byte[] result = new byte[length];
        byte[] bsLength = TeletextUtil.intToByteArray(length, 4);//4
        byte[] bsType = TeletextUtil.shortToByteArray(type);//2
        // Strings are encoded with the platform default charset and passed to fillBytesByZero with
        // their slot widths of 9, 16 and 1. The offsets below advance by these fixed widths
        // whatever each conversion returns.
        byte[] bsItemCode = TeletextUtil.fillBytesByZero(itemCode.getBytes(), 9);//9
        byte[] bsSzIssue = TeletextUtil.fillBytesByZero(szIssue.getBytes(), 16);//16
        byte[] bsCWarrantType = TeletextUtil.fillBytesByZero(cWarrantType.getBytes(), 1);//1
        byte[] bsFlagCallPut = TeletextUtil.intToByteArray(flagCallPut, 4);//4
        byte[] bsnTimeRelay = TeletextUtil.intToByteArray(nTimeRelay, 4);//4
        byte[] bsNMoneyness = TeletextUtil.intToByteArray(nMoneyness, 4);//4
        byte[] bsFMoneyVal1 = TeletextUtil.floatToByte(fMoneyVal1);
        byte[] bsFMoneyVal2 = TeletextUtil.floatToByte(fMoneyVal2);
        byte[] bsSortID = TeletextUtil.intToByteArray(sortID, 4);
        byte[] bsLang = TeletextUtil.intToByteArray(lang, 4);
        byte[] bsDseq = TeletextUtil.intToByteArray(dseq, 4);

        // index is the write offset. Each step adds the width of the field just written, which
        // puts the header fields at offsets 0, 4, 6, 15, 31, 32, 36 and 40.
        int index = 0;
        TeletextUtil.arrayCopy(bsLength, result, index);
        index += 4;
        TeletextUtil.arrayCopy(bsType, result, index);
        index += 2;
        TeletextUtil.arrayCopy(bsItemCode, result, index);
        index += 9;
        TeletextUtil.arrayCopy(bsSzIssue, result, index);
        index += 16;
        TeletextUtil.arrayCopy(bsCWarrantType, result, index);
        index += 1;
        TeletextUtil.arrayCopy(bsFlagCallPut, result, index);
        index += 4;
        TeletextUtil.arrayCopy(bsnTimeRelay, result, index);
        index += 4;
        TeletextUtil.arrayCopy(bsNMoneyness, result, index);
        // The increment comes before each copy because index still points at nMoneyness. The ten
        // passes write the same fMoneyVal1/fMoneyVal2 pair at offsets 44/48 up through 116/120.
        for (int i = 0; i < 10; i++) {
            index += 4;
            TeletextUtil.arrayCopy(bsFMoneyVal1, result, index);
            index += 4;
            TeletextUtil.arrayCopy(bsFMoneyVal2, result, index);
        }
        // The trailing ints land at offsets 124, 128 and 132, so dseq ends exactly at byte 136 and
        // fills result.
        index += 4;
        TeletextUtil.arrayCopy(bsSortID, result, index);
        index += 4;
        TeletextUtil.arrayCopy(bsLang, result, index);
        index += 4;
        TeletextUtil.arrayCopy(bsDseq, result, index);
        LogUtil.e("warrantCBBC", "...");
        return result;
    }
}
