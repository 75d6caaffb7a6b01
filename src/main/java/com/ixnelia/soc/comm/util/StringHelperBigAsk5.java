package com.ixnelia.soc.comm.util;

/**
 * The string helpers as the five-level price ladder calls them: the same as {@link StringHelper}.
 */
public class StringHelperBigAsk5 extends StringHelper {
}
