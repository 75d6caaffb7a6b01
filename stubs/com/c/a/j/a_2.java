/*
 * Stand-in (see com.c.a.b_2): request headers, in order.
 */
package com.c.a.j;

import java.util.LinkedHashMap;

public class a_2 extends LinkedHashMap<String, String> {
}
