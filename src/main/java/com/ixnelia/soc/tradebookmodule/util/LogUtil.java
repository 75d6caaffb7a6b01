package com.ixnelia.soc.tradebookmodule.util;

/**
 * The trade book's log, the app's {@link com.evdevan.comm.utils.LogUtil} under this module's name.
 */
public class LogUtil extends com.evdevan.comm.utils.LogUtil {
}
