/*
 * Plain holder for the two strings sent in a code request: a request type and a key code.
 */
package com.velverio.market.service.personalService.request;

public class RequestCaptheCode{

    public String requestType;
    public String keycode;




    public RequestCaptheCode(String requestType, String keycode) {
        this.requestType = requestType;
        this.keycode = keycode;
    }
}
