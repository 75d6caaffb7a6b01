/*
 * Apply-result bean that adds no fields beyond the inherited result and error message.
 */
package com.fennoto.baseeipo.testbean;

/**
 * @Description: 申请结果
 */
public class GLD_EIPOApplyResult extends GLD_BaseModel
{
    private static final long serialVersionUID = 1L;
}
