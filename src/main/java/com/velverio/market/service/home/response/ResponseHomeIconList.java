/*
 * Describes an icon-list reply: the base response plus a DataBean whose list holds one ListBean
 * per icon entry. Every field is public and read directly.
 */
package com.velverio.market.service.home.response;

import com.google.gson.annotations.SerializedName;
import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class ResponseHomeIconList extends BaseResponseBean {

    public DataBean data;

    public static class DataBean implements Serializable{

        public List<DataBean.ListBean> list;

        public static class ListBean implements Serializable{
            public String BrowserWay;
            public String ChsName;
            public String ChtName;
            public String IconNo;
            public String MenuIcon;
            public String Mode;
            public String RecommendIcon;
            public String RedirectLink;
            public String ResourceType;
            public int Sorting;

            /**
             * Gson reads the JSON key Version into VersionX, while the other fields rely on
             * matching their own names by default.
             */
            @SerializedName("Version")
            public String VersionX;
            public String org;
        }
    }
}
