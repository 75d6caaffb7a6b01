/*
 * Models a promotion response: data holds a uid string and a list of entries, each describing one
 * activity or package with text, resource links, timing strings and numeric counts. Most entry
 * fields are public and also have a getter and setter. The accessors do nothing beyond reading or
 * assigning, so direct field access and accessor calls see the same value. No field is parsed or
 * checked here, so date and time values stay as raw strings.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.ArrayList;

public class ResponseFirstPromotion extends BaseResponseBean {


    /**
     * Qualified as ResponseFirstPromotion.DataBean; inside this class the short name DataBean
     * would resolve to the same nested type.
     */
    public ResponseFirstPromotion.DataBean data;

    public static class DataBean {
        /**
         * May be null when no list was set, so callers should check before iterating; an empty
         * list yields no entries.
         */
        public ArrayList<ResponseFirstPromotion.DataBean.ListBean> list;
        public String uid;

        /**
         * One promotion entry. Its int fields default to 0, so a missing count and a real 0 look
         * the same.
         */
        public static class ListBean {
            public String url;
            public String PackageCode;
            public String PackageName;
            public int ActivityExpiryDays;

            /**
             * Setters such as this one assign the capitalized field without this, because the
             * lowercase parameter name differs in case and does not shadow it.
             */
            public int getActivityExpiryDays() {
                return ActivityExpiryDays;
            }

            public void setActivityExpiryDays(int activityExpiryDays) {
                ActivityExpiryDays = activityExpiryDays;
            }

            public String getPackageCode() {
                return PackageCode;
            }

            public void setPackageCode(String packageCode) {
                PackageCode = packageCode;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String packageName) {
                PackageName = packageName;
            }

            public String getExpiryDate() {
                return ExpiryDate;
            }

            public void setExpiryDate(String expiryDate) {
                ExpiryDate = expiryDate;
            }

            /**
             * Declared below its accessors, which Java allows since field order does not affect
             * access from methods.
             */
            public String ExpiryDate;
            /**
             * Unlike the capitalized fields, setUrl, setResourcetype and setResourceurl need this,
             * because their parameters share the field names exactly.
             */
            public String resourcetype;
            public String resourceurl;
            /**
             * Kept as an int, while ActivityDate, TimeStart and TimeExpiry below stay strings with
             * no format enforced.
             */
            public int ActivityType;
            public int ActivityDays;
            public String ActivityDate;
            public String TimeStart;
            public String TimeExpiry;
            public String Mode;
            public String ChinaUser;
            public String ActivityTitle;
            public String ActivityDescription;
            public String ActivityButton;

            public String getActivityTitle() {
                return ActivityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                ActivityTitle = activityTitle;
            }

            public String getActivityDescription() {
                return ActivityDescription;
            }

            public void setActivityDescription(String activityDescription) {
                ActivityDescription = activityDescription;
            }

            public String getActivityButton() {
                return ActivityButton;
            }

            public void setActivityButton(String activityButton) {
                ActivityButton = activityButton;
            }

            public String getResourcetype() {
                return resourcetype;
            }

            public void setResourcetype(String resourcetype) {
                this.resourcetype = resourcetype;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getResourceurl() {
                return resourceurl;
            }

            public void setResourceurl(String resourceurl) {
                this.resourceurl = resourceurl;
            }

            public int getActivityType() {
                return ActivityType;
            }

            public void setActivityType(int activityType) {
                ActivityType = activityType;
            }

            public int getActivityDays() {
                return ActivityDays;
            }

            public void setActivityDays(int activityDays) {
                ActivityDays = activityDays;
            }

            public String getActivityDate() {
                return ActivityDate;
            }

            public void setActivityDate(String activityDate) {
                ActivityDate = activityDate;
            }

            public String getTimeStart() {
                return TimeStart;
            }

            public void setTimeStart(String timeStart) {
                TimeStart = timeStart;
            }

            public String getTimeExpiry() {
                return TimeExpiry;
            }

            public void setTimeExpiry(String timeExpiry) {
                TimeExpiry = timeExpiry;
            }

            public String getMode() {
                return Mode;
            }

            public void setMode(String mode) {
                Mode = mode;
            }

            public String getChinaUser() {
                return ChinaUser;
            }

            public void setChinaUser(String chinaUser) {
                ChinaUser = chinaUser;
            }
        }

    }
}
