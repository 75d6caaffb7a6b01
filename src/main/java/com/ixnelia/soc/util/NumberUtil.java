package com.ixnelia.soc.util;

/**
 * The trade screens' number helpers under this package's name: the same as
 * {@link com.ixnelia.soc.comm.util.NumberUtil}.
 */
public class NumberUtil extends com.ixnelia.soc.comm.util.NumberUtil {
}
