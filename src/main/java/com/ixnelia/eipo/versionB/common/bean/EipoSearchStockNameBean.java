package com.ixnelia.eipo.versionB.common.bean;

/**
 * A stock's name from the price server's batch look-up, by its code without market prefix.
 */
public class EipoSearchStockNameBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
