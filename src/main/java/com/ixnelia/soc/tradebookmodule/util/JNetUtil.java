package com.ixnelia.soc.tradebookmodule.util;

/**
 * The app's network helpers ({@link com.evdevan.comm.http.JNetUtil}) under this module's name.
 */
public class JNetUtil extends com.evdevan.comm.http.JNetUtil {
}
