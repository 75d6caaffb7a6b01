/*
 * Shared base for HUNDS models, giving each subclass result and errMsg strings and Serializable
 * support.
 */
package com.fennoto.baseeipo.model.hunds;

import java.io.Serializable;

/**
 * 类描述：基类Model
 */
public class HUNDS_BaseModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String             result;
    public String             errMsg;
}
