/*
 * An empty class that, unlike its sibling models, does not extend SOC_BaseModel.
 */
package com.ixnelia.soc.model;

public class SOC_OrderWrapper {
}
