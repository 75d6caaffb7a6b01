/*
 * Holds two lists of entries parsed from a response, each entry having a title, content and
 * language code; the quotation entries also carry mobile and email fields, and every class is
 * Serializable.
 */
package com.velverio.market.response;

import java.io.Serializable;
import java.util.List;

public class AnpanDiscalimerResponse implements Serializable {

    public List<AnPanDisclaimerBean> AnPanDisclaimer;

    public List<ActualQuotationBean> ActualQuotation;

    public static class AnPanDisclaimerBean implements Serializable {
        public String confirm_content;
        public String content;
        public String title;
        public String lang;
    }

    public static class ActualQuotationBean implements Serializable {
        public String content;
        public String title;
        public String lang;
        public String mobile;
        public String email;
    }
}
