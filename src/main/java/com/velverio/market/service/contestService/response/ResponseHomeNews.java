/*
 * Carries two lists under data, news and videos, both of the one NewsBean type, so a row can be
 * drawn the same way from either. NewsBean adds setters, so a caller can change a title, time,
 * image or count in place after the reply is built.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The news and videos that the home page suggests.
 */
public class ResponseHomeNews extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NewsBean> news;
        private List<NewsBean> videos;

        /**
         * news and videos are separate fields: either may be null or empty while the other has
         * items, so each needs its own check.
         */
        public List<NewsBean> getNews() {
            return news;
        }

        public List<NewsBean> getVideos() {
            return videos;
        }

        public static class NewsBean {
            /**
             * nid, views and reviews are ints and read 0 when absent; the string fields read null.
             */
            private int nid;
            private String title;
            private String time;
            private int views;
            private int reviews;
            private String from;
            private String summary;
            private String img;
            private String orginImg;

            public int getNid() {
                return nid;
            }

            public void setNid(int nid) {
                this.nid = nid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public void setReviews(int reviews) {
                this.reviews = reviews;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getImg() {
                return img;
            }

            /**
             * The bean is changed in place, so every list or screen holding the same NewsBean sees
             * the new image.
             */
            public void setImg(String img) {
                this.img = img;
            }

            public void setOrginImg(String orginImg) {
                this.orginImg = orginImg;
            }
        }
    }
}
