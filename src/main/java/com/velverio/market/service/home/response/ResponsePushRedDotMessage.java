/*
 * Maps a red-dot push reply: a list of messages that share the push-message bean's metadata fields
 * except pushid. Each message's desc holds only a result and its detail.
 */
package com.velverio.market.service.home.response;

import com.google.gson.annotations.SerializedName;
import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponsePushRedDotMessage extends BaseResponseBean {


    public List<DataBean> data;

    public static class DataBean {

        public String orgcode;
        public String pushno;
        public String lang;
        public String alert;
        public String tp;
        public String userid;
        public int status;
        public String createdate;
        public String type;
        public DescBean desc;
        public String title;

        public static class DescBean {

            /**
             * Gson reads the JSON key result into resultX.
             */
            @SerializedName("result")
            public String resultX;
            public String resultDetail;
        }
    }
}
