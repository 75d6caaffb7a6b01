package com.ixnelia.soc.tradebookmodule.util;

/**
 * The app's density conversions ({@link com.evdevan.comm.utils.DensityUtil}) under this module's name.
 */
public class PixelUtil extends com.evdevan.comm.utils.DensityUtil {
}
