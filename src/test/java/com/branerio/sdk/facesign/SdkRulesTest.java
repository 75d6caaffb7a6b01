/*
 * Checks the rules the SDK's jobs rest on, each test running against an SdkManager logged in by
 * setUp and a fresh StandInServer. The tests cover how ApiRequester signs and encodes a body, and
 * how each kind of answer is routed to onSuccess, onFail or onError. They also check that
 * KeyFileHelper keys open only with their PIN, how the PinDialog handles repeated wrong PINs, and
 * which SdkManager calls refuse before sending anything. Callbacks write short strings into the
 * shared results list. Tests wait on that list with await and compare its text form, so the exact
 * wording each callback writes is part of what is checked.
 */
package com.branerio.sdk.facesign;

import static com.branerio.sdk.facesign.SdkTestSupport.API;
import static com.branerio.sdk.facesign.SdkTestSupport.await;
import static com.branerio.sdk.facesign.SdkTestSupport.login;
import static com.branerio.sdk.facesign.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.widget.TextView;

import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.CryptoUtil;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.model.SignP7;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.view.PinInputView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import standin.StandInServer;

/** The rules the SDK's jobs rest on: its requests and answers, the PIN-protected keys, the gates of its calls. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    private StandInServer server;
    private Application app;
    private Activity host;
    /**
     * Filled by recording(), the listener field and the tests' own listeners; post() clears it so
     * each call's outcome is checked on its own.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Must stay below results, since field initialisers run in declaration order and this one
     * reads that list.
     */
    private final GdcaResultListener listener = SdkTestSupport.recording(results);

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        app = RuntimeEnvironment.getApplication();
        login(server, "0");
        hostScreen = Robolectric.buildActivity(Activity.class).setup();
        host = hostScreen.get();
    }

    private org.robolectric.android.controller.ActivityController<Activity> hostScreen;

    @After
    public void tearDown() throws Exception {
        hostScreen.pause().stop().destroy();
        SdkTestSupport.closeAll();
        server.stop();
    }

    /**
     * Turns each outcome into one line: "success" with isSuccess, code, content and message;
     * "fail" with a code and message; "error" with a code and the exception's message.
     */
    private RequestCallBack recording() {
        return new RequestCallBack() {
            @Override
            public void onError(int code, Call call, Exception e) {
                results.add("error " + code + " " + e.getMessage());
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code + " " + msg);
            }

            @Override
            public void onSuccess(ResponseContent content) {
                results.add("success " + content.isSuccess() + " " + content.getCode() + " " + content.getContent() + " " + content.getMessage());
            }
        };
    }

    /**
     * Posts through the shared ApiRequester to baseUrl plus path and blocks until some callback
     * has written; a call that never answers makes await fail after ten seconds.
     */
    private void post(String path, JSONObject content) throws Exception {
        results.clear();
        ApiRequester.getSharedInstance().sendRequest(app, ApiRequest.baseUrl + path, "", content, recording());
        await(() -> !results.isEmpty());
    }

    @Test
    public void requestsAreSignedOverTheirFieldsAndTheSecret() throws Exception {
        server.answer(API + "any", "{\"code\":0}");
        post("any", new JSONObject().put("voucherId", "v-1"));

        // Takes the newest recorded request and keeps what follows its request line; the limit of
        // 2 leaves any newlines inside the body intact.
        String body = server.requests().get(server.requests().size() - 1).split("\n", 2)[1];
        JSONObject json = new JSONObject(body);
        assertEquals("app-1", json.getString("app_id"));
        assertEquals("{\"voucherId\":\"v-1\"}", new String(Base64.decode(json.getString("data"), Base64.NO_WRAP)));
        // The expected signing string is app_id, bussNo, data and timestamp as key=value pairs
        // joined by &, in that order, with app_secret last. signInfo must equal CryptoUtil.sign
        // over it, although the secret itself never goes on the wire.
        String signed = "app_id=app-1&bussNo=" + json.getString("bussNo") + "&data=" + json.getString("data")
                + "&timestamp=" + json.getString("timestamp") + "&app_secret=secret-1";
        assertEquals(CryptoUtil.sign(signed.getBytes()), json.getString("signInfo"));
        assertFalse(body.contains("secret-1"));
    }

    @Test
    public void answersBecomeSuccessFailOrError() throws Exception {
        // Code 0 gives isSuccess true. A body without code still reaches onSuccess, but with
        // isSuccess false and code 1, and its missing message prints as an empty string, hence the
        // trailing space.
        server.answer(API + "ok", "{\"code\":0,\"content\":{\"a\":1},\"message\":\"done\"}");
        post("ok", null);
        assertEquals("[success true 0 {\"a\":1} done]", results.toString());

        server.answer(API + "nocode", "{\"content\":\"x\"}");
        post("nocode", null);
        assertEquals("[success false 1 x ]", results.toString());

        // No answer is scripted for this path, so the server's 404 arrives at onFail with the
        // SDK's message for that status.
        post("missing", null);
        assertEquals("[fail 404 服务器找不到给定的资源]", results.toString());

        server.answer(API + "notjson", "<html></html>");
        post("notjson", null);
        // Only the prefix is compared because the exception message for a non-JSON body is not
        // fixed.
        assertTrue(results.toString(), results.get(0).startsWith("error " + ErrorCode.OTHER_ERROR.getErrorCode()));

        String base = ApiRequest.baseUrl;
        // Nothing listens on port 1, so the connection is refused. baseUrl is static and is
        // restored in finally even if post fails, and the refusal surfaces as
        // NETWORK_TIMEOUT_ERROR.
        ApiRequest.baseUrl = "http://127.0.0.1:1/";
        try {
            post("closed", null);
        } finally {
            ApiRequest.baseUrl = base;
        }
        assertEquals("[error " + ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode() + " 网络异常]", results.toString());
    }

    @Test
    public void aKeyOpensOnlyWithItsPin() {
        final List<String> out = new ArrayList<>();
        KeyFileHelper helper = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String result) {
                out.add("sign " + (result == null ? null : "signed"));
            }

            @Override
            public void onPairResult(String first, String second) {
                // Condenses the pair's first value: empty stays empty, more than 20 characters
                // (the new key) becomes "key", and shorter text such as a certificate id is kept.
                out.add("pair " + (first.isEmpty() ? "" : first.length() > 20 ? "key" : first));
            }
        });
        // Before generateKeys there is no temporary key to commit, and after generating, cert-1
        // does not exist until the commit.
        assertFalse(KeyFileHelper.commitTempKey(app, "cert-1"));
        helper.generateKeys(app, "111111", 0);
        assertFalse(KeyFileHelper.hasKey(app, "cert-1"));
        assertTrue(KeyFileHelper.commitTempKey(app, "cert-1"));
        // In order: a wrong PIN gives a null signature, the right PIN signs, and an unknown
        // certificate id gives null even with the right PIN.
        helper.signWithPin(app, "cert-1", "999999", "hash", null);
        helper.signWithPin(app, "cert-1", "111111", "hash", null);
        helper.signWithPin(app, "cert-2", "111111", "hash", null);
        // A wrong old PIN reports an empty pair and changes nothing; the right one reports cert-1,
        // after which only 222222 verifies.
        helper.changePin(app, "cert-1", "999999", "222222");
        helper.changePin(app, "cert-1", "111111", "222222");

        assertEquals("[pair key, sign null, sign signed, sign null, pair , pair cert-1]", out.toString());
        assertTrue(helper.verifyPin(app, "cert-1", "222222"));
    }

    @Test
    public void aWrongPinKeepsTheDialogOpenUntilSixMistakesThenFails() throws Exception {
        new KeyFileHelper().generateKeys(app, "111111", 0);
        KeyFileHelper.commitTempKey(app, "cert-1");
        // getCertInfo names cert-1, the id the key was committed under, so signHash asks for that
        // key's PIN.
        server.answer(API + "cert/getCertInfo", "{\"code\":0,\"content\":{\"uuid\":\"cert-1\"}}");
        SdkManager.getInstance().signHash(host, "hash-1", "union-1", SdkManager.CERT_TYPE_RSA, new GdcaSignResultListener() {
            @Override
            public void onResultSuccess(List<SignP7> signs) {
                results.add("signed");
            }

            @Override
            public void onResultError(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        await(() -> ShadowDialog.getLatestDialog() instanceof PinDialog);
        PinDialog dialog = (PinDialog) ShadowDialog.getLatestDialog();
        PinInputView input = (PinInputView) dialog.findViewById(R.id.pinInput);
        // Submits the wrong PIN seven times, first deleting whatever digits the input still holds
        // so each try types exactly six. Only the first try's message is checked, and afterwards
        // results must hold exactly one error.
        for (int attempt = 1; attempt <= 7; attempt++) {
            while (input.getBuilder().length() > 0) {
                input.delete();
            }
            type((MyKeyboardView) dialog.findViewById(R.id.keyboard_view), "999999");
            dialog.findViewById(R.id.tv_sure).performClick();
            if (attempt == 1) {
                assertEquals("PIN码错误，还可输入6次", ((TextView) dialog.findViewById(R.id.tv_file_name)).getText().toString());
            }
        }

        assertEquals("[" + ErrorCode.PIN_MATCH_ERROR.getErrorCode() + " " + ErrorCode.PIN_MATCH_ERROR.getMsg() + "]", results.toString());
        // No PIN ever matched, so the signing request to getPkcs7data was never sent.
        assertFalse(server.requests().toString().contains("getPkcs7data"));
    }

    @Test
    public void applyingWhenTheCertificateIsHereAsksNothingAndOtherRefusalsPassThrough() throws Exception {
        new KeyFileHelper().generateKeys(app, "111111", 0);
        KeyFileHelper.commitTempKey(app, "cert-1");
        // The server's certificate uuid matches a stored key, so createCert reports success with a
        // message and starts no activity.
        server.answer(API + "cert/getCertInfo", "{\"code\":0,\"content\":{\"uuid\":\"cert-1\"}}");
        SdkManager.getInstance().createCert(host, "union-1", SdkManager.CERT_TYPE_RSA, null, listener);
        await(() -> !results.isEmpty());
        assertEquals("[ok 已有证书，不用重复申请]", results.toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        results.clear();
        // A refusal code from getCertInfo reaches the listener unchanged with the server's
        // message, and again no screen is opened.
        server.answer(API + "cert/getCertInfo", "{\"code\":700001,\"message\":\"凭证号无效\"}");
        SdkManager.getInstance().createCert(host, "union-1", SdkManager.CERT_TYPE_RSA, null, listener);
        await(() -> !results.isEmpty());
        assertEquals("[700001 凭证号无效]", results.toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void callsCheckTheirArgumentsAndTheAgreementBeforeAnyRequest() throws Exception {
        // The only request expected after this count is the sdk/validate sent by the second login.
        // The empty voucher id and requestAuth are refused without a request, and after
        // checkPinProtocol "1" so are changePin and resetPin.
        int before = server.requests().size();
        SdkManager.getInstance().createCert(host, "", SdkManager.CERT_TYPE_RSA, null, listener);
        SdkManager.getInstance().requestAuth(host, "union-1", listener);
        login(server, "1");
        SdkManager.getInstance().changePin(host, "union-1", listener);
        SdkManager.getInstance().resetPin(host, "union-1", "union-1", listener);

        assertEquals("[" + ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode() + " " + ErrorCode.VOUCHERID_NULL_ERROR.getMsg()
                + ", " + ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode() + " " + ErrorCode.FUNCTION_NOT_PUBLIC.getMsg()
                + ", " + ErrorCode.PIN_EDIT_ERROR.getErrorCode() + " " + ErrorCode.PIN_EDIT_ERROR.getMsg()
                + ", " + ErrorCode.PIN_RESET_ERROR.getErrorCode() + " " + ErrorCode.PIN_RESET_ERROR.getMsg() + "]", results.toString());
        assertEquals(before + 1, server.requests().size());
    }

    @Test
    public void aRefusedLoginPassesTheServersCodeOn() throws Exception {
        // The refusal code and message from sdk/validate reach onLoginError as they are.
        server.answer(API + "sdk/validate", "{\"code\":40301,\"message\":\"应用未授权\"}");
        SdkManager.getInstance().checkLogin(app, new GdcaLoginListener() {
            @Override
            public void onLoginSuccess(int code) {
                results.add("ok");
            }

            @Override
            public void onLoginError(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        await(() -> !results.isEmpty());
        assertEquals("[40301 应用未授权]", results.toString());
    }
}
