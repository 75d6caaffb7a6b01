package com.branerio.sdk.qs;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.branerio.sdk.qs";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 107;
	public static final String VERSION_NAME = "4.7.7";
}
