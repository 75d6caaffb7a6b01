/*
 * Response model holding a click count and a total count as strings.
 */
package com.ixnelia.soc.model;

public class SOC_ClickNumInfo extends SOC_BaseModel {
    public String click;//点击数
    public String count;//总数
}
