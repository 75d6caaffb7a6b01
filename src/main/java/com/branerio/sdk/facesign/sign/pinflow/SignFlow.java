/*
 * Signs every hash in a SignSerial with one PIN and submits all the signatures in a single
 * request. After the PinDialog's confirm, signHashes asks KeyFileHelper to sign the first hash,
 * and each callback signs the next one until the collected count equals the list size. The full
 * list then goes to postSignSerial or postSignHashes, depending on useSerial. The shared loading
 * dialog is shown when the PIN is confirmed. Results use ResultCallback with 1 for success, 10003
 * for cancel and 10004 for failure, and the PIN dialog is closed on final outcomes.
 */
package com.branerio.sdk.facesign.sign.pinflow;

import android.app.Dialog;
import android.content.Context;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.SignType;
import com.branerio.sdk.facesign.api.ErrorLogApi;
import com.branerio.sdk.facesign.api.SignRequests;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.model.SignHashData;
import com.branerio.sdk.facesign.model.SignSerial;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.pin.PinType;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class SignFlow {
    private static volatile SignFlow instance;
    /**
     * Set to the helper of the latest signHashes call; signing of later hashes goes through the
     * array captured in that call, not this field.
     */
    private KeyFileHelper requester;

    //获取实例
    public static SignFlow getInstance() {
        if (instance == null) {
            synchronized (SignFlow.class) {
                if (instance == null) {
                    instance = new SignFlow();
                }
            }
        }
        return instance;
    }


    /**
     * 开启pin签名
     * @param context
     * @param signUuid
     * @param showPin
     * @param callback
     */
    public void signWithPin(final Context context, final boolean useSerial, final SignSerial signSerial, final String signUuid, boolean showPin, final ResultCallback callback) {
        // Only the dialog's confirm moves signing on; nothing is signed before the user enters the
        // PIN.
        final PinDialog dialog = new PinDialog(context, showPin);
        dialog.setListener(new PinDialog.PinDialogListener() {
            @Override
            public void onConfirm(Dialog d, StringBuilder sb) {
                // The loading dialog opens before any hash is signed; signHashes closes it on its
                // failure paths.
                LoadingDialog2.getInstance().showLoading(context);
                // The entered PIN is reused unchanged for every hash in the serial.
                signHashes(context, useSerial, signUuid, signSerial, sb.toString(), d, callback);
            }

            @Override
            public void onCancel(Dialog d) {
                // Cancel reports 10003 and closes the dialog without signing anything.
                callback.onResult(10003, ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                d.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 为每一个Hash签名
     * @param context
     * @param signUuid
     */
    public void signHashes(final Context context, final boolean useSerial, final String signUuid, final SignSerial signSerial, final String pin, final Dialog dialog, final ResultCallback callback) {
        // Grows by one entry per signed hash, so its size is always the index of the next hash to
        // sign.
        final ArrayList<SignHashData> signHashDatas = new ArrayList<>();
        // The callback reads its own helper from runRequester, so a later signHashes call does not
        // replace the helper that signs the remaining hashes.
        final KeyFileHelper[] runRequester = new KeyFileHelper[1];
        // The field and the array slot get the same helper, so the first signing started through
        // the field and the chained signings started through the array use one helper.
        requester = runRequester[0] = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String data) {
                // A null result stops the whole serial; hashes already signed are dropped, and the
                // loading dialog is closed first.
                if (data == null) {
                    LoadingDialog2.getInstance().dismiss();
                    if (dialog != null) {
                        // With a complete PIN the failure is final; otherwise the dialog stays
                        // open showing the input count, so a new confirm starts again from the
                        // first hash.
                        if (((PinDialog) dialog).isPinComplete()) {
                            callback.onResult(10004, ErrorCode.PIN_MATCH_ERROR.getErrorCode(), ErrorCode.PIN_MATCH_ERROR.getMsg());
                            dialog.dismiss();
                        } else {
                            ((PinDialog) dialog).updateFileName(String.format(context.getString(R.string.gdca__input_ouver_count), ((PinDialog) dialog).getInputCount()));
                        }
                    } else {
                        // Without a dialog, AUTO_PIN protocol status maps to CERT_NOT_EXIST and
                        // any other status to OTHER_ERROR; the error log is pushed in both cases.
                        if (SdkManager.getInstance().getmProtocolStatus() ==
                                PinType.AUTO_PIN.getType()) {
                            callback.onResult(10004, ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                        } else {
                            callback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), ErrorCode.OTHER_ERROR.getMsg());
                        }
                        ErrorLogApi.pushErrorLog(context, SignType.PIN.toString(), ErrorCode.PIN_MATCH_ERROR.getMsg());
                    }
                } else {
                    // The result is paired with the id at the current size index. With 3 hashes,
                    // the first result takes entry 0's id (size becomes 1), then entry 1's, then
                    // entry 2's.
                    signHashDatas.add(new SignHashData(signSerial.getFileSignHashTransferList().get(signHashDatas.size()).getId(), data));
                    // In the 3-hash example, the size reaches 3 after the third result, so
                    // submission happens exactly once.
                    if (signSerial.getFileSignHashTransferList().size() == signHashDatas.size()) {
                        if (useSerial) {
                            postSignSerial(context, signSerial, signUuid, signHashDatas, dialog, callback);
                        } else {
                            postSignHashes(context, signUuid, signHashDatas, dialog, callback);
                        }
                    } else {
                        // Otherwise the next hash, at index size, is signed with the same
                        // certificate and PIN, and its result re-enters this callback.
                        runRequester[0].signWithPin(context, signSerial.getSignCertUuid(), pin, signSerial.getFileSignHashTransferList().get(signHashDatas.size()).getHash(), null);
                    }
                }
            }

            @Override
            public void onPairResult(String cert, String transID) {
            }
        });

        // Requires a non-empty hash list: get(0) on an empty list throws
        // IndexOutOfBoundsException. A missing key ends with PIN_LOST_ERROR before any signing.
        if (KeyFileHelper.hasKey(context, signSerial.getSignCertUuid())) {
            signHashDatas.clear();
            // Signs entry 0, which starts the chain of callbacks above.
            this.requester.signWithPin(context, signSerial.getSignCertUuid(), pin, signSerial.getFileSignHashTransferList().get(signHashDatas.size()).getHash(), null);
        } else {
            LoadingDialog2.getInstance().dismiss();
            callback.onResult(10004, ErrorCode.PIN_LOST_ERROR.getErrorCode(), ErrorCode.PIN_LOST_ERROR.getMsg());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 提交所有签名结果块（已签名）
     *
     * @param context
     * @param signUuid
     * @param signHash
     * @param dialog
     * @param callback
     */
    private void postSignHashes(final Context context, final String signUuid, final List<SignHashData> signHash, final Dialog dialog, final ResultCallback callback) {
        try {
            SignRequests.signFiles(context, signUuid, new GsonBuilder().disableHtmlEscaping().create().toJson(signHash), new RequestCallBack() {
                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    callback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(int requestCode, Call call, Exception e) {
                    callback.onResult(10004, requestCode, e.getMessage());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    callback.onResult(10004, requestCode, errorMsg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ResponseContent content) {
                    // isSuccess on the body decides 1 or 10004; the server code and message are
                    // forwarded as they are.
                    if (content.isSuccess()) {
                        callback.onResult(1, content.getCode(), content.getMessage());
                    } else {
                        callback.onResult(10004, content.getCode(), content.getMessage());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 提交序列号签名
     *
     * @param context
     * @param signUuid
     * @param signHash
     * @param dialog
     * @param callback
     */
    private void postSignSerial(final Context context, SignSerial signSerial, final String signUuid, final ArrayList<SignHashData> signHash, final Dialog dialog, final ResultCallback callback) {
        // The signatures are serialized before the try block, the same way as in postSignHashes.
        String signResult = new GsonBuilder().disableHtmlEscaping().create().toJson(signHash);
        try {
            // Besides the signatures, this request sends the serial's result, certificate uuid,
            // document version and certificate type.
            SignRequests.approveManyFiles(context, signUuid, signSerial.getResult(), signSerial.getSignCertUuid(), signSerial.getDocVersion(),
                    signSerial.getCertType(), signResult, new RequestCallBack() {
                        @Override
                        public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                            super.onTimeout(isShowTimeoutView, timeoutMessage);
                            callback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(int requestCode, Call call, Exception e) {
                            callback.onResult(10004, requestCode, e.getMessage());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFail(int requestCode, String errorMsg) {
                            callback.onResult(10004, requestCode, errorMsg);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseContent content) {
                            if (content.isSuccess()) {
                                callback.onResult(1, content.getCode(), content.getMessage());
                            } else {
                                callback.onResult(10004, content.getCode(), content.getMessage());
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

        } catch (JSONException e) {
            // Only JSONException is caught here; any other exception goes back to the caller of
            // postSignSerial.
            e.printStackTrace();
            callback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * resultCode is 1, 10003 or 10004 as used in this class; errorCode comes from ErrorCode, the
     * server or the request code.
     */
    public interface ResultCallback {
        void onResult(int resultCode, int errorCode, String errorMsg);
    }

}
