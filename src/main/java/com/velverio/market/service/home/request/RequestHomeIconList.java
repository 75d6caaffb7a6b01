/*
 * Holds two public strings, mode and resourcetype, both set by the only constructor and also
 * writable directly.
 */
package com.velverio.market.service.home.request;

public class RequestHomeIconList {
    /**
     * 端对象
     */
    public String mode;

    /**
     * 资源类型
     */
    public String resourcetype;


    public RequestHomeIconList(String mode, String resourcetype) {
        this.mode = mode;
        this.resourcetype = resourcetype;
    }

}
