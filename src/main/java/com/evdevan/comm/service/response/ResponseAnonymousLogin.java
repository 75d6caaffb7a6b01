/*
 * Response for anonymous login that carries its own result, msg and timing fields beside the
 * inherited ones, plus a nested tree of session and package data.
 */
package com.evdevan.comm.service.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：匿名登录
 */
public class ResponseAnonymousLogin extends Response {
    public int ElapsedMilliseconds;
    public String Version;
    public DataBean data;
    public String clientIp;
    public String requestIp;
    public String serverIp;
    /**
     * Separate from the inherited m_result, so haveError() and setError() never read or change it.
     */
    public int result;
    public String msg;
    public String m_session = "";


    /**
     * Clears m_session along with the base fields; data, result, msg and the IP strings keep their
     * values.
     */
    @Override
    public void reinit() {
        super.reinit();

        m_session = "";
    }

    public static class DataBean {

        public String session;

        public PkgDataBean PkgData;

        public static class PkgDataBean {
            public List<?> pkg;
            public String ChinaUser;
            public String country_id;
            public int ggt;
            public List<?> mk;
            public int pl;
            public int pt;


            public ArrayList<MarketPowerListBean> MarketPowerList;

            public static class MarketPowerListBean {

                public int PowerLevel;
                public String Market;
                public int PowerType;
                public AttachedBean attached;

                public static class AttachedBean {

                    public int TradeDetailsTotal;
                }
            }
        }
    }
}
