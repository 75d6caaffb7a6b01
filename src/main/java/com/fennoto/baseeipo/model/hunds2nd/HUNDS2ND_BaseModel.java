/*
 * Shared base for HUNDS2ND models, giving each subclass result and errMsg strings and Serializable
 * support.
 */
package com.fennoto.baseeipo.model.hunds2nd;

import java.io.Serializable;

/**
 * 类描述：基类Model
 */
public class HUNDS2ND_BaseModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String             result;
    public String             errMsg;
}
