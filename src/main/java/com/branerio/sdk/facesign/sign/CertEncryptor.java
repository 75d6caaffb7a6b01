/*
 * Provides two certificate-based operations that report through GdcaResultListener. One is SM2
 * encryption of a string with the Base64 signing certificate through the native GDCA library. The
 * other is PIN-protected decryption delegated to SignManager.
 */
package com.branerio.sdk.facesign.sign;

import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.branerio.sdk.facesign.sign3.SignManager;
import com.gdcalib.GDCA_CM_Native;

public class CertEncryptor {

    // SM2 encryption with the signing certificate
    public static void encryptWithCert(String encryptWords, GdcaCertModel model, final GdcaResultListener listener) {
        byte[] certByte = Base64.decode(model.getSignCert(), Base64.NO_WRAP);
        // The output buffer holds 256 bytes, and predataLen[0] passes that capacity to the native
        // call.
        byte[] preDataByte = new byte[256];
        long[] predataLen = new long[256];
        predataLen[0] = 256;
        int nRet = GDCA_CM_Native.GDCA_CM_SM2EncryptWithCert(certByte, certByte.length,
                encryptWords.getBytes(), encryptWords.getBytes().length, preDataByte, predataLen);
        if (nRet == 0) {
            // After the call, predataLen[0] is read as the ciphertext length, and only that many
            // bytes are copied out and Base64-encoded.
            byte[] midData2 = new byte[(int) predataLen[0]];
            System.arraycopy(preDataByte, 0, midData2, 0, midData2.length);
            String encryptResult = Base64.encodeToString(midData2,Base64.NO_WRAP);
            listener.onResultSuccess(encryptResult);
        } else {
            if (listener != null) {
                listener.onResultError(ErrorCode.ENCRYPT_FAIL.getErrorCode(), ErrorCode.ENCRYPT_FAIL.getMsg());
            }
        }
    }

    /**
     * Decrypts encryptMsg with the key for uuid and the given PIN through SignManager. Type 1
     * passes the plaintext to the listener as the success message; anything else passes code and
     * msg through. The loading dialog is hidden on both outcomes.
     */
    public static void signWithSms(final Context context, String uuid, String encryptMsg, String pin, boolean isOld,
                                   final GdcaResultListener listener) {
        SignManager.getInstance().decryptWithPin(context, uuid, encryptMsg, pin,isOld, new SignManager.DecryptCallback() {

            @Override
            public void onResult(int type, int code, String msg, String decryptMsg) {
                if (type == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultSuccess(decryptMsg);
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if(listener != null){
                        listener.onResultError(code,msg);
                    }
                }
            }
        });
    }

}
