/*
 * Declares no members of its own beyond those inherited from SOC_BaseModel.
 */
package com.ixnelia.soc.model;

public class SOC_OtpCodeInfo extends SOC_BaseModel {
}
