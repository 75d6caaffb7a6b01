/*
 * Stand-in (see com.c.a.b_2): the cache modes the SDK names.
 */
package com.c.a.b;

public enum b {
    NO_CACHE
}
