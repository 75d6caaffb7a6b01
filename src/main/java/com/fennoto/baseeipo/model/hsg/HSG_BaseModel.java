/*
 * Shared base for HSG models, giving each subclass result and errMsg strings and Serializable
 * support.
 */
package com.fennoto.baseeipo.model.hsg;

import java.io.Serializable;

/**
 * 类描述：基类Model
 */
public class HSG_BaseModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String             result;
    public String             errMsg;
}
