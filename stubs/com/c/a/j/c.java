/*
 * Stand-in (see com.c.a.b_2): form parameters of a request, in order.
 */
package com.c.a.j;

import java.util.LinkedHashMap;

public class c extends LinkedHashMap<String, String> {
}
