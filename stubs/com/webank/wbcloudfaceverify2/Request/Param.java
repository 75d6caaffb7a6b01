/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the login parameters that
 * the face service's paths carry, taken from the last WbCloudFaceVerifySdk.init.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

public final class Param {

    public static String getAppId() {
        WbCloudFaceVerifySdk.InputData input = WbCloudFaceVerifySdk.getInstance().getInputData();
        return input == null ? "" : input.appId;
    }

    public static String getVersion() {
        WbCloudFaceVerifySdk.InputData input = WbCloudFaceVerifySdk.getInstance().getInputData();
        return input == null ? "" : input.version;
    }

    public static String getCsrfToken() {
        WbCloudFaceVerifySdk.InputData input = WbCloudFaceVerifySdk.getInstance().getInputData();
        return input == null ? "" : input.nonce;
    }
}
