/*
 * Permission name constants. Three are scoped under the app's package, while WRITE_MEDIA_STORAGE
 * uses the platform's android.permission prefix.
 */
package com.fennoto.soc;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fennoto.soc.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.fennoto.soc.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.fennoto.soc.permission.MIPUSH_RECEIVE";

    public static final String WRITE_MEDIA_STORAGE = "android.permission.WRITE_MEDIA_STORAGE";
  }
}
