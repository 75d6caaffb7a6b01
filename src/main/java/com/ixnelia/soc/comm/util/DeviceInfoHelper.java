package com.ixnelia.soc.comm.util;

/**
 * The screen's size and density, as the app's {@link com.evdevan.comm.utils.system.DeviceInfoHelper}
 * reads them.
 */
public class DeviceInfoHelper extends com.evdevan.comm.utils.system.DeviceInfoHelper {
}
