/*
 * Holds a confirmation flag as text, which is "No" until it is set otherwise.
 */
package com.ixnelia.soc.model;

public class SOC_TransferConfirInfo extends SOC_BaseModel {
    public String confirFlag = "No";
}
