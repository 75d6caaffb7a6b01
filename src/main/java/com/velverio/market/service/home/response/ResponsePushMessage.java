/*
 * Maps a push-message reply as a tree of public-field beans. Data is a list of messages, each with
 * top-level metadata and a desc object that nests per-platform notification text, send options and
 * an audience tag list. Reading code walks data, then desc, then notification and the platform
 * bean it needs. It checks each level for null, since any level absent from the input stays null.
 */
package com.velverio.market.service.home.response;

import com.google.gson.annotations.SerializedName;
import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponsePushMessage extends BaseResponseBean {


    /**
     * Null rather than empty when not set, so iterate only after a null check.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String orgcode;
        public String pushno;
        public String lang;
        public String alert;
        public String pushid;
        public String tp;
        public String userid;
        public int status;
        public String createdate;
        public String type;
        public DescBean desc;
        public String title;

        public static class DescBean {

            /**
             * Object-typed fields such as message, sms_message, category, title and _open_page
             * take whatever Gson builds for the JSON value, typically a map, list, string, number
             * or boolean. Callers must check the type before casting.
             */
            public Object message;
            public Object sms_message;
            public NotificationBean notification;
            public OptionsBean options;
            public AudienceBean audience;

            public static class NotificationBean {

                public String alert;
                public AndroidBean android;
                public IosBean ios;
                public WinphoneBean winphone;


                /**
                 * Each platform bean has its own extras class with a different set of string
                 * fields; the Android one carries the most, including url, pushid and pushpic.
                 */
                public static class AndroidBean {

                    public String alert;
                    public String title;
                    public int builder_id;
                    public ExtrasBeanX extras;

                    public static class ExtrasBeanX {

                        public String name;
                        public String code;
                        public String stock;
                        public String list;
                        public String nid;
                        public String id;
                        public String time;
                        public String market;
                        public String url;
                        public String title;
                        public String dtitle;
                        public String sound;
                        public String sub_type;
                        public String pushid;
                        public String tp;
                        public String pushpic;
                    }
                }

                public static class IosBean {

                    public Object category;
                    public String alert;

                    /**
                     * The annotation is needed because content-available contains a hyphen and
                     * cannot be a Java field name. A missing key leaves the field false.
                     */
                    @SerializedName("content-available")
                    public boolean contentavailable;
                    public String badge;
                    public String sound;
                    public ExtrasBean extras;

                    public static class ExtrasBean {

                        public String market;
                        public String title;
                        public String tp;
                        public String list;
                        public String sound;
                    }
                }

                public static class WinphoneBean {

                    public Object title;
                    public String alert;
                    public Object _open_page;
                    public ExtrasBeanXX extras;

                    public static class ExtrasBeanXX {

                        public String market;
                        public String tp;
                        public String list;
                        public String sound;
                    }
                }
            }

            /**
             * Numeric options default to 0 and apns_production to false when absent.
             */
            public static class OptionsBean {

                public int override_msg_id;
                public int time_to_live;
                public int sendno;
                public boolean apns_production;
                public int big_push_duration;
            }

            public static class AudienceBean {
                public List<String> tag;
            }
        }
    }
}
