/*
 * Serializable response describing a user's service packages and market data rights. The int pair
 * m_pt and m_pl and the string pair pt and pl are separate fields, and nothing here keeps them in
 * sync. Package entries and per-market power entries live in lists of two nested static beans,
 * each built through its constructor. Because the outer class is Serializable, every object
 * reachable from its non-transient fields must also be Serializable. That is why both beans
 * implement the interface and why mk uses String elements.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseUserServicePkgs extends Response implements Serializable {
    /**
     * Fixed version number, so serialized forms keep matching while this class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Numeric counterparts to pt and pl, defaulting to 0 and 1, while the string versions start as
     * null.
     */
    public int m_pt = 0;
    public int m_pl =1;

    public String pt;//行情权限版本
    public String pl;//等级
    public ArrayList<PkgBean> pkg = new ArrayList<PkgBean>();//套餐列表
    public ArrayList<String> mk = new ArrayList<>();//市场数据权限
    public String country_id;//手机区号
    public String ggt; // 行情权限
    public String IPAddress; //当前ip
    /**
     * String field, null until set; no type conversion happens here.
     */
    public String ChinaUser;//是否港美股tab黑
    public String authorityMsg;

    /**
     * Starts as an empty ArrayList, so callers can add entries without a null check.
     */
    public ArrayList<MarketPowerListBean> MarketPowerList=new ArrayList<>();

    /**
     * Static nested, so each entry serializes without a hidden reference to an outer instance. It
     * must be Serializable, or writing the outer response fails with NotSerializableException.
     */
    public static class MarketPowerListBean implements Serializable {
        public String Market;
        public int PowerType;
        public int PowerLevel;
        /**
         * With no no-arg constructor, every entry starts with all three values given.
         */
        public MarketPowerListBean(String market, int powerType, int powerLevel) {
            Market = market;
            PowerType = powerType;
            PowerLevel = powerLevel;
        }
        public String getMarket() {
            return Market;
        }

        public void setMarket(String market) {
            Market = market;
        }

        public int getPowerType() {
            return PowerType;
        }

        public void setPowerType(int powerType) {
            PowerType = powerType;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int powerLevel) {
            PowerLevel = powerLevel;
        }
    }


    /**
     * One package entry holding an id, a date string and an int total. Like MarketPowerListBean,
     * it is static and Serializable so it can ride inside the pkg list.
     */
    public static class PkgBean implements Serializable {
        public String id;
        public String date;
        public int total;

        public PkgBean(String id, String date, int total) {
            this.id = id;
            this.date = date;
            this.total = total;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public int getTotal() {
            return total;
        }
    }
}
