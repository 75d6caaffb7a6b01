/*
 * Shared constants for the SDK: network timeouts, base URLs, preview size and status flags.
 */
package com.branerio.sdk.facesign;

/**
 * SDK配置类
 *
 */

public class SdkConfig {

    /**
     * 60000 ms, so 60 s, for both connection and read.
     */
    public static final int TIMEOUT_MILLIS = 60000;
    public static final int READ_TIMEOUT_MILLIS = 60000;

    public static final String ENCRYPTED_BLOB = "I/NTG31y43MTUFZVTZkWfJNxbfc5lza5+m3BEzHh1U5BopcbF1L8mZdxfES4Whe8+OjF9irHNI8FT76Br7obkBtxeOcQefJVBUQkB7bEhXqIh9DX4WWmVmbmNLT+xH8WdrdhcUf4vH2KJiaqwRVLz2O/iQynsgIV+W/al5Wk5liHyX4iSq8RefQzNSswZYBceniyNaN1mP67Svv+INWuF4DehKOC7N7FTGu1a+6rZCkStINmaO4S3mMCjVt53uCrea8OkCF9xQoUQOKVvmdnVQn7yyGEFWHfNYZ7qpbGY7Ix3LpgqwTZLBPrIG46kVAQjx5bkMBHpdaXtxKV+1DMhQ==";

    /** 用户取消异常*/
    public static final int USER_CANCEL_CODE = 10003;

    public static final String TEMP_DIR = "temp";
    public static final String SM2_UUID_KEY = "SM2Uuid";

    /**
     * Not final: read from system properties when the class loads, with a built-in fallback, and
     * can be reassigned at runtime.
     */
    public static String API_BASE_URL = System.getProperty("facesign.api", "http://127.0.0.1:18090/api/v1/");
    public static String DEV_BASE_URL = System.getProperty("facesign.dev", "http://127.0.0.1:18090/dev/api/v1/");

    public static String CS_BASE_URL = System.getProperty("facesign.cs", "http://127.0.0.1:18090/cs/api/v1/");

    public static String TEST_AUTH_URL = System.getProperty("facesign.test_auth", "http://127.0.0.1:18090/testiauth/");
    public static String AUTH_URL = System.getProperty("facesign.auth", "http://127.0.0.1:18090/iauth/");

    /**
     * 640 x 480 camera preview size.
     */
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    /**
     * Two states: 0 is idle, 1 is active.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
}
