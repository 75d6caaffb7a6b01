/*
 * Holds a single user id, uid, which stays null until assigned.
 */
package com.velverio.market.module.news.bean;

public class RequestUserIdBean {

    public String uid;

    public RequestUserIdBean() {
        super();
    }


}
