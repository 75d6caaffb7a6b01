/*
 * Request parameters as a string map that starts empty; sendEipoApplyRequest in EipoDataLogic
 * hands it to the service.
 */
package com.evdevan.comm.eipo.bean;

import java.util.HashMap;
import java.util.Map;

public class EipoRequestParams {
    public Map<String, String> map = new HashMap<>();
}
