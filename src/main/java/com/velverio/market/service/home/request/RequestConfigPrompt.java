/*
 * Carries one int, apptype, set by the sole constructor and changeable through its setter.
 */
package com.velverio.market.service.home.request;

public class RequestConfigPrompt {


    public RequestConfigPrompt(int apptype) {
        this.apptype = apptype;
    }

    private int apptype;

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }
}
