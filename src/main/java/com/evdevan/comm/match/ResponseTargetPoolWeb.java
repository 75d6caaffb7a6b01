package com.evdevan.comm.match;

/**
 * The stock that a target-pool web page asks to open, as the JSON in its link names it: name, code
 * and market type.
 */
public class ResponseTargetPoolWeb {

    private String name;
    private String code;
    private String type;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
