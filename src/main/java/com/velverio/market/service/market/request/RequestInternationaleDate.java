/*
 * Holds code and asc strings for a request; setters allow changes after construction.
 */
package com.velverio.market.service.market.request;

public class RequestInternationaleDate {
    private String code;
    /**
     * A String here, unlike the int asc of the rank request.
     */
    private String asc;

    public RequestInternationaleDate(String code, String asc) {
        this.code = code;
        this.asc = asc;
    }

    public String getCode() {
        return code;
    }

    public String getAsc() {
        return asc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAsc(String asc) {
        this.asc = asc;
    }
}
