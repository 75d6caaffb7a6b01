/*
 * Gson-mapped response that adds the JSON "result" field as a string to the common
 * BaseResponseBean fields, read and written through getResultX and setResultX.
 */
package com.velverio.market.service.personalService.response;

import com.google.gson.annotations.SerializedName;
import com.evdevan.comm.http.BaseResponseBean;

public class ResponseCaptheCode extends BaseResponseBean {

    @SerializedName("result")
    private String result;

    public String getResultX() {
        return result;
    }

    public void setResultX(String result) {
        this.result = result;
    }
}
