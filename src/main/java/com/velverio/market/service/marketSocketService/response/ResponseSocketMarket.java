/*
 * Holds one market list response: paging and sort fields, a list of ResponseMarketPriceData rows
 * and a list of ResponseMarketOffer rows, each a plain bean with getters and setters. Nothing here
 * parses, validates or computes; values come in through setters and go out through getters
 * unchanged. The two row lists are held independently, and nothing in this class ties an entry in
 * priceList to an entry in offerList, so any pairing is up to the code that fills and reads them.
 */
package com.velverio.market.service.marketSocketService.response;

import java.util.List;

public class ResponseSocketMarket {

    /**
     * Fields have no initializers, so ints read 0 and strings and lists read null until set; all
     * are package-private.
     */
    int byType;
    String byGroupCode;
    String bySecurityType;
    int cSort;
    int sortID;
    /**
     * Paging values are stored as given; nothing checks that pageFirst or pageCount is
     * non-negative or within the size of priceList.
     */
    int pageFirst;
    int pageCount;
    /**
     * Setters keep the caller's list reference and getters return it, so changes made to the list
     * through either side are seen by both.
     */
    List<ResponseMarketPriceData> priceList;
    List<ResponseMarketOffer> offerList;

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public int getcSort() {
        return cSort;
    }

    public void setcSort(int cSort) {
        this.cSort = cSort;
    }

    public int getPageFirst() {
        return pageFirst;
    }

    public void setPageFirst(int pageFirst) {
        this.pageFirst = pageFirst;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getByType() {
        return byType;
    }

    public void setByType(int byType) {
        this.byType = byType;
    }

    public String getByGroupCode() {
        return byGroupCode;
    }

    public void setByGroupCode(String byGroupCode) {
        this.byGroupCode = byGroupCode;
    }

    public String getBySecurityType() {
        return bySecurityType;
    }

    public void setBySecurityType(String bySecurityType) {
        this.bySecurityType = bySecurityType;
    }

    /**
     * Returns null when no price rows were set, so callers must check before iterating; an empty
     * list and an unset one are different cases.
     */
    public List<ResponseMarketPriceData> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<ResponseMarketPriceData> priceList) {
        this.priceList = priceList;
    }

    public List<ResponseMarketOffer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<ResponseMarketOffer> offerList) {
        this.offerList = offerList;
    }

    /**
     * One row of price data; it is static nested, so it can be created without an outer
     * ResponseSocketMarket instance.
     */
    public static class ResponseMarketPriceData {

        /**
         * date and time are plain ints stored as set, with no range or format checks here.
         */
        int date;
        int time;
        String stockCode;
        /**
         * These floats keep only about seven significant decimal digits, so large values such as a
         * big share or turnover figure are rounded when stored.
         */
        float prvClose;
        float open;
        float high;
        float low;
        float nominal;
        float share;
        float turnover;
        int NeiPan;
        int WaiPan;
        float PrvMinute5_Price;
        /**
         * The only field with a default: "--" is returned until setStockName runs, while stockCode
         * stays null; passing null to the setter replaces the default with null.
         */
        String stockName = "--";

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public float getPrvClose() {
            return prvClose;
        }

        public void setPrvClose(float prvClose) {
            this.prvClose = prvClose;
        }

        public float getOpen() {
            return open;
        }

        public void setOpen(float open) {
            this.open = open;
        }

        public float getHigh() {
            return high;
        }

        public void setHigh(float high) {
            this.high = high;
        }

        public float getLow() {
            return low;
        }

        public void setLow(float low) {
            this.low = low;
        }

        public float getNominal() {
            return nominal;
        }

        public void setNominal(float nominal) {
            this.nominal = nominal;
        }

        public float getShare() {
            return share;
        }

        public void setShare(float share) {
            this.share = share;
        }

        public float getTurnover() {
            return turnover;
        }

        public void setTurnover(float turnover) {
            this.turnover = turnover;
        }

        public int getNeiPan() {
            return NeiPan;
        }

        public void setNeiPan(int NeiPan) {
            this.NeiPan = NeiPan;
        }

        public int getWaiPan() {
            return WaiPan;
        }

        public void setWaiPan(int WaiPan) {
            this.WaiPan = WaiPan;
        }

        public float getPrvMinute5_Price() {
            return PrvMinute5_Price;
        }

        public void setPrvMinute5_Price(float PrvMinute5_Price) {
            this.PrvMinute5_Price = PrvMinute5_Price;
        }
    }

    /**
     * One row of offer figures; every field is a float except nTickCount, and all read 0 until
     * set.
     */
    public static class ResponseMarketOffer {

        /**
         * Field names are used as they stand; the getters and setters keep the lowercase prefix
         * letter, as in getfLiangBi and setnTickCount.
         */
        float fLiangBi;
        float fZhangSu;
        int nTickCount;
        float fFin_Capital;
        float fFin_NTA;
        float fFin_PE;
        float fFin_HSL;
        float fFin_CashPS;
        float fFin_CashPSPer;

        public float getfLiangBi() {
            return fLiangBi;
        }

        public void setfLiangBi(float fLiangBi) {
            this.fLiangBi = fLiangBi;
        }

        public float getfZhangSu() {
            return fZhangSu;
        }

        public void setfZhangSu(float fZhangSu) {
            this.fZhangSu = fZhangSu;
        }

        public int getnTickCount() {
            return nTickCount;
        }

        public void setnTickCount(int nTickCount) {
            this.nTickCount = nTickCount;
        }

        public float getfFin_Capital() {
            return fFin_Capital;
        }

        public void setfFin_Capital(float fFin_Capital) {
            this.fFin_Capital = fFin_Capital;
        }

        public float getfFin_NTA() {
            return fFin_NTA;
        }

        public void setfFin_NTA(float fFin_NTA) {
            this.fFin_NTA = fFin_NTA;
        }

        public float getfFin_PE() {
            return fFin_PE;
        }

        public void setfFin_PE(float fFin_PE) {
            this.fFin_PE = fFin_PE;
        }

        public float getfFin_HSL() {
            return fFin_HSL;
        }

        public void setfFin_HSL(float fFin_HSL) {
            this.fFin_HSL = fFin_HSL;
        }

        public float getfFin_CashPS() {
            return fFin_CashPS;
        }

        public void setfFin_CashPS(float fFin_CashPS) {
            this.fFin_CashPS = fFin_CashPS;
        }

        public float getfFin_CashPSPer() {
            return fFin_CashPSPer;
        }

        public void setfFin_CashPSPer(float fFin_CashPSPer) {
            this.fFin_CashPSPer = fFin_CashPSPer;
        }
    }
}
