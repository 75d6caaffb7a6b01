package com.evdevan.comm.http;

import java.io.Serializable;

/**
 * What every JSON answer of the app's servers carries: result (1 is success, -1000 an invalid
 * session) and msg, with the addresses that an error report names.
 */
public class BaseResponseBean implements Serializable {

    private int result;
    private String msg;
    private String serverIp;
    private String requestIp;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getRequestIp() {
        return requestIp;
    }
}
