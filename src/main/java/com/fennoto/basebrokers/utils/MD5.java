package com.fennoto.basebrokers.utils;

/**
 * The brokers' MD5 digests: the app's {@link com.evdevan.comm.utils.MD5}.
 */
public class MD5 extends com.evdevan.comm.utils.MD5 {
}
