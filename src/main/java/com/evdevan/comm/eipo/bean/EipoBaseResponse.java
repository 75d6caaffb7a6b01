/*
 * Common base of the response classes here, with result and errMsg as strings; it is serializable.
 */
package com.evdevan.comm.eipo.bean;

import java.io.Serializable;

public class EipoBaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public String result;
    public String errMsg;
}
