/*
 * Serializable base for response beans, carrying the result string and error message.
 */
package com.fennoto.baseeipo.testbean;

import java.io.Serializable;

public class GLD_BaseModel implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String result; //返回结果
    public String errMsg;//错误信息
}
