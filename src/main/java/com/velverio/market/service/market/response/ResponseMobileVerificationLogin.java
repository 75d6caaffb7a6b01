/*
 * Models the result of a mobile verification login. data holds a session string, uid, ChinaUser,
 * an un_selector string list, and three nested groups for passport, package data and profile. The
 * passport group holds contact details, int flags and a set of third-party bindings, each an
 * identical uid/unn pair. The package group holds market access details and reuses ResponseLogin's
 * market-power entry type. Every field is public with no accessors, and nested objects are null
 * until filled.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.service.response.ResponseLogin;

import java.util.ArrayList;
import java.util.List;

public class ResponseMobileVerificationLogin extends BaseResponseBean {

    public DataBean data;

    public static class DataBean {

        public String session;
        public PassportBean passport;
        public PkgDataBean PkgData;
        public ProfileBean profile;
        public String uid;
        /**
         * ChinaUser appears both here and inside PkgData; the two are separate fields and nothing
         * here keeps them equal.
         */
        public String ChinaUser;
        public List<String> un_selector;

        public static class PassportBean {
            /**
             * ph :
             * ph_verified : 1
             * mail :
             * mail_verified : 0
             * un :
             * has_pass : 0
             */

            public String ph;
            /**
             * ph_verified, mail_verified and has_pass are ints; the sample shows 1 and 0 values,
             * and any absent one reads as 0.
             */
            public int ph_verified;
            public String mail;
            public int mail_verified;
            public String un;
            public int has_pass;
            /**
             * Groups the eight binding objects, each null until set.
             */
            public _$3rdBindBean _3rd_bind;

            /**
             * Eight nested classes share one shape, uid and unn, yet they are distinct types with
             * no common parent, so each needs its own handling code.
             */
            public static class _$3rdBindBean {
                /**
                 * wx : {"uid":"","unn":""}
                 * fb : {"uid":"","unn":""}
                 * hq : {"uid":"","unn":""}
                 * txz : {"uid":"","unn":""}
                 * wb : {"uid":"","unn":""}
                 * qq : {"uid":"","unn":""}
                 * trade : {"uid":"","unn":""}
                 * simulatetrade : {"uid":"","unn":""}
                 */

                public WxBean wx;
                public FbBean fb;
                public HqBean hq;
                public TXZBean txz;
                public WbBean wb;
                public QqBean qq;
                public TradeBean trade;
                public SimulatetradeBean simulatetrade;

                public static class WxBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }

                public static class FbBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }


                public static class HqBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }

                public static class TXZBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }

                public static class WbBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }

                public static class QqBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }

                public static class TradeBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }

                public static class SimulatetradeBean {
                    /**
                     * uid :
                     * unn :
                     */

                    public String uid;
                    public String unn;
                }
            }
        }

        public static class PkgDataBean {
            /**
             * pkg : []
             * authorityMsg :
             * MarketPowerList : [{"Market":"hk","LevelListWithCreditValue":"000#025#030","LevelList":"000#025#030","CreditValue":0},{"Market":"us","LevelListWithCreditValue":"000#030#025","LevelList":"000#030#025","CreditValue":0}]
             * ChinaUser : Y
             * IPAddress : null
             * pt :
             * pl :
             * mk : ["hk","us"]
             * ggt : 1
             * country_id : 1
             * 1 : 0
             * 2 : 0
             */

            public String authorityMsg;
            public String ChinaUser;
            /**
             * Declared as Object, matching the sample's null. A non-null value arrives as whatever
             * type the deserializer chooses, so check it with instanceof before casting.
             */
            public Object IPAddress;
            public String pt;
            public String pl;
            public String ggt;
            public String country_id;
            /**
             * A wildcard list: elements can be read as Object, but nothing except null can be
             * added.
             */
            public List<?> pkg;
            public List<String> mk;
            /**
             * Element type comes from ResponseLogin, so changes there alter this field too. In the
             * sample LevelList values are #-separated, and splitting 000#025#030 on # gives three
             * parts.
             */
            public ArrayList<ResponseLogin.MarketPowerListBean> MarketPowerList;
        }

        public static class ProfileBean {
            /**
             * lang : chs
             * unn :
             * head_url :
             */
            public String head_url;
            /**
             * All three profile strings may be empty, as in the sample where unn and head_url are
             * blank.
             */
            public String lang;
            public String unn;
        }
    }
}
