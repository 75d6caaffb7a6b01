/*
 * Drives the certificate SDK end to end under Robolectric against the StandInServer. Each test
 * scripts the server's answer per API path and calls an SdkManager job from a bare host activity.
 * It then walks the screens and dialogs the job opens, typing on their keyboard views. Finally it
 * checks the listener outcomes, the parameters the server received, and the key kept for the
 * certificate. await polls because the flows go on after the calls return. Every helper and test
 * relies on setUp having built a fresh server, a login and a host.
 */
package com.branerio.sdk.facesign;

import static com.branerio.sdk.facesign.SdkTestSupport.API;
import static com.branerio.sdk.facesign.SdkTestSupport.await;
import static com.branerio.sdk.facesign.SdkTestSupport.login;
import static com.branerio.sdk.facesign.SdkTestSupport.next;
import static com.branerio.sdk.facesign.SdkTestSupport.params;
import static com.branerio.sdk.facesign.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.model.SignP7;
import com.branerio.sdk.facesign.pin.PinCheckValidActivity;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.pin.PinResetActivity;
import com.branerio.sdk.facesign.pin.PinSMSActivity;
import com.branerio.sdk.facesign.pin.PinSettingActivity;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import android.webkit.WebView;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Person;
import standin.StandInServer;

/** The certificate jobs: applying (SMS check, PIN setting), changing the PIN, signing with the certificate. */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest {

    private StandInServer server;
    private Application app;
    private org.robolectric.android.controller.ActivityController<Activity> hostScreen;
    private Activity host;
    /**
     * Every outcome as text, filled by the recording listener and by the signing listener's error
     * path, so each test compares one list.
     */
    private final List<String> results = new ArrayList<>();

    private final GdcaResultListener listener = SdkTestSupport.recording(results);
    /**
     * PKCS#7 results of hash signing, kept apart from the errors in results.
     */
    private final List<SignP7> signed = new ArrayList<>();
    private final GdcaSignResultListener signing = new GdcaSignResultListener() {
        @Override
        public void onResultSuccess(List<SignP7> signs) {
            signed.addAll(signs);
        }

        @Override
        public void onResultError(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh server each test, so answers scripted in one test never reach another.
        server = StandInServer.start(null);
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so flows that need storage access go ahead
        // without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(server, "0");
        // A plain Activity hosts the SDK's screens; the screens it starts are read from its
        // shadow.
        hostScreen = Robolectric.buildActivity(Activity.class).setup();
        host = hostScreen.get();
    }

    @After
    public void tearDown() throws Exception {
        // The host is taken down before SDK state is closed and the server stops.
        hostScreen.pause().stop().destroy();
        SdkTestSupport.closeAll();
        server.stop();
    }

    /** A key with PIN 111111 for certificate cert-1, which the server knows. */
    private void haveCertificate() {
        // The key is first made as a temporary one, then committed under the certificate's id.
        // getCertInfo's answer names the same id, which ties the server's certificate to this key.
        new KeyFileHelper().generateKeys(app, "111111", 0);
        KeyFileHelper.commitTempKey(app, "cert-1");
        server.answer(API + "cert/getCertInfo", "{\"code\":0,\"content\":{\"uuid\":\"cert-1\",\"keyId\":\"k-1\"}}");
    }

    /** An SM2 key made with PIN 111111 for certificate cert-1 (key id k-1), which the server knows. */
    private void haveSm2Key() {
        // Like haveCertificate, but the key is of the SM2 type and is committed through the SM2
        // path.
        new KeyFileHelper().generateKeys(app, "111111", SdkManager.CERT_TYPE_SM2);
        KeyFileHelper.commitSm2Key(app, "cert-1");
        server.answer(API + "cert/getCertInfo", "{\"code\":0,\"content\":{\"uuid\":\"cert-1\",\"keyId\":\"k-1\"}}");
    }

    /** The SMS screen that the SDK opens: waits for the code to be sent, types it in and goes on. */
    private PinSMSActivity enterSmsCode(String code) throws Exception {
        // The job talks to the server before it starts the SMS screen from the host, so the start
        // is waited for rather than read at once.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        PinSMSActivity sms = next(host, PinSMSActivity.class);
        // The toast shows the code request has come back before the code is typed.
        await(() -> "验证码已发送，请查收短信".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.et_code)).setText(code);
        sms.findViewById(R.id.bt_next).performClick();
        // Going on starts the next screen from the host as well, and the caller picks it up there.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return sms;
    }

    /** The PIN setting screens: the new PIN twice; both close once the SDK has answered. */
    private void setPin(String pin) throws Exception {
        PinSettingActivity first = next(host, PinSettingActivity.class);
        // Each PIN is typed on the screen's own keyboard view; the confirm screen is started by
        // the first one.
        type((MyKeyboardView) first.findViewById(R.id.keyboard_view), pin);
        PinSettingActivity confirm = next(first, PinSettingActivity.class);
        type((MyKeyboardView) confirm.findViewById(R.id.keyboard_view), pin);
        // The job's answer ends PIN setting, and only then are both screens expected to be
        // finishing.
        await(() -> !results.isEmpty());
        assertTrue(first.isFinishing() && confirm.isFinishing());
    }

    /** The PIN dialog that signing shows: the PIN, then OK. */
    private static PinDialog enterPinInDialog(String pin) throws Exception {
        // The dialog appears after the job's server steps, so it is polled for.
        await(() -> ShadowDialog.getLatestDialog() instanceof PinDialog);
        PinDialog dialog = (PinDialog) ShadowDialog.getLatestDialog();
        type((MyKeyboardView) dialog.findViewById(R.id.keyboard_view), pin);
        // tv_sure confirms the typed PIN.
        dialog.findViewById(R.id.tv_sure).performClick();
        return dialog;
    }

    /** The signatures sent for files f-1 and f-2, in their order. */
    private static void assertBothFilesSigned(String json) throws Exception {
        org.json.JSONArray signatures = new org.json.JSONArray(json);
        // Two entries, one a file. The second must be f-2 with a signature, which shows that order
        // was kept.
        assertEquals(2, signatures.length());
        assertEquals("f-2", signatures.getJSONObject(1).getString("id"));
        assertFalse(signatures.getJSONObject(1).getString("signature").isEmpty());
    }

    @Test
    public void applyingForACertificateChecksTheSmsCodeSetsThePinAndKeepsTheKey() throws Exception {
        // getCertInfo answers with an error code, so createCert goes on to issue a new
        // certificate.
        server.answer(API + "cert/getCertInfo", "{\"code\":200005,\"message\":\"没有可用证书\"}");
        server.answer(API + "cert/issueCertSMSCode", "{\"code\":0,\"content\":{\"uuid\":\"sms-1\"}}");
        server.answer(API + "cert/validatorSMSCodePartner", "{\"code\":0,\"content\":{\"smsCodeValidUuid\":\"valid-1\"}}");
        server.answer(API + "cert/issueCertPartner", "{\"code\":0,\"content\":{\"uuid\":\"cert-9\"}}");

        SdkManager.getInstance().createCert(host, "union-1", SdkManager.CERT_TYPE_RSA, "RSA2048", listener);
        PinSMSActivity sms = enterSmsCode("246810");
        // The union id given to createCert reaches the server as voucherId.
        assertEquals("union-1", params(server, "cert/issueCertSMSCode").getString("voucherId"));
        assertEquals("246810", params(server, "cert/validatorSMSCodePartner").getString("code"));
        // Passing the code check closes the SMS screen before PIN setting.
        assertTrue(sms.isFinishing());

        setPin("123456");

        // One ok outcome carrying the SDK's success message.
        assertEquals("[ok 生成证书成功]", results.toString());
        // The SMS check's token is passed to the issue call, which links the two steps.
        assertEquals("valid-1", params(server, "cert/issueCertPartner").getString("smsCodeValidUuid"));
        // The key is kept under the id from the issue answer, not under any earlier id, and opens
        // with the PIN just set.
        assertTrue(KeyFileHelper.hasKey(app, "cert-9"));
        assertTrue(new KeyFileHelper().verifyPin(app, "cert-9", "123456"));
    }

    @Test
    public void changingThePinChecksTheOldOneThenAsksForTheNewOneTwice() throws Exception {
        haveCertificate();
        SdkManager.getInstance().changePin(host, "union-1", listener);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        PinCheckValidActivity check = next(host, PinCheckValidActivity.class);
        // The old-PIN screen types on dialog_grid, not keyboard_view.
        type((MyKeyboardView) check.findViewById(R.id.dialog_grid), "111111");
        PinResetActivity newPin = next(check, PinResetActivity.class);
        // The right old PIN closes its screen and opens the new-PIN one.
        assertTrue(check.isFinishing());
        type((MyKeyboardView) newPin.findViewById(R.id.keyboard_view), "222222");
        PinResetActivity again = next(newPin, PinResetActivity.class);
        type((MyKeyboardView) again.findViewById(R.id.keyboard_view), "222222");

        // Success here carries an empty message.
        assertEquals("[ok ]", results.toString());
        // The same key now opens with the new PIN and no longer with the old one.
        assertTrue(new KeyFileHelper().verifyPin(app, "cert-1", "222222"));
        assertFalse(new KeyFileHelper().verifyPin(app, "cert-1", "111111"));
        assertTrue(newPin.isFinishing() && again.isFinishing());
    }

    @Test
    public void resettingThePinChecksAnSmsCodeThenSetsANewPinAndReissuesTheCertificate() throws Exception {
        haveCertificate();
        // Reset also asks for the voucher's auth status; the parameters it sent are checked below.
        server.answer(API + "person/getAuthStatus", "{\"code\":0,\"content\":{\"authLevel\":1,\"realAuth\":1}}");
        server.answer(API + "cert/issueCertSMSCode", "{\"code\":0,\"content\":{\"uuid\":\"sms-1\"}}");
        server.answer(API + "cert/validatorSMSCodePartner", "{\"code\":0,\"content\":{\"smsCodeValidUuid\":\"valid-1\"}}");
        server.answer(API + "cert/issueCert", "{\"code\":0,\"content\":{\"uuid\":\"cert-2\"}}");

        SdkManager.getInstance().resetPin(host, "voucher-1", "union-1", listener);
        PinSMSActivity sms = enterSmsCode("135790");
        assertEquals("voucher-1", params(server, "person/getAuthStatus").getString("voucherId"));
        assertEquals("135790", params(server, "cert/validatorSMSCodePartner").getString("code"));

        setPin("333333");

        assertEquals("[ok ]", results.toString());
        // The SMS check's token is also left in SdkManager's static field.
        assertEquals("valid-1", SdkManager.smsCodeValidUuid);
        // The reissued certificate's key answers to the new PIN.
        assertTrue(new KeyFileHelper().verifyPin(app, "cert-2", "333333"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void signingAHashAsksForThePinAndReturnsThePkcs7OfTheServer() throws Exception {
        haveCertificate();
        server.answer(API + "p7/getPkcs7data", "{\"code\":0,\"content\":{\"pkcs7data\":\"P7-1\"}}");
        SdkManager.getInstance().signHash(host, "hash-1", "union-1", SdkManager.CERT_TYPE_RSA, signing);
        PinDialog dialog = enterPinInDialog("111111");
        // Waits on either listener path, so an error fails the asserts below instead of running
        // into a timeout.
        await(() -> !signed.isEmpty() || !results.isEmpty());

        assertEquals("P7-1", signed.get(0).getP7());
        // The server's answer carries no number; with one hash the result is numbered 0.
        assertEquals("0", signed.get(0).getSignNo());
        // The server gets the certificate id and, as summary, the hash given to signHash.
        assertEquals("cert-1", params(server, "p7/getPkcs7data").getString("certuuid"));
        assertEquals("hash-1", params(server, "p7/getPkcs7data").getString("summary"));
        // OK closes the PIN dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCertificateUnderTheNoPinAgreementIsIssuedOnceTheAgreementIsSigned() throws Exception {
        // getCertInfo answers with a code that needs an agreement, so issuing passes through the
        // agreement screen.
        server.answer(API + "cert/getCertInfo", "{\"code\":710002,\"message\":\"需签署协议\"}");
        server.answer(API + "cert/issueCertSMSCode", "{\"code\":0,\"content\":{\"uuid\":\"sms-1\"}}");
        server.answer(API + "cert/validatorSMSCodePartner", "{\"code\":0,\"content\":{\"smsCodeValidUuid\":\"valid-1\"}}");
        // The agreement's content URL is a local page, and the web view is checked for loading it.
        server.answer(API + "protocol/getProtocol", "{\"code\":0,\"content\":{\"id\":7,\"contentUrl\":\"http://127.0.0.1:18090/protocol.html\"}}");
        server.answer(API + "cert/issueCertPartner", "{\"code\":0,\"content\":{\"uuid\":\"cert-7\"}}");
        server.answer(API + "protocol/getSignHash", "{\"code\":0,\"content\":{\"uuid\":\"cert-7\",\"signHash\":\"agreement-hash\"}}");
        server.answer(API + "protocol/protocolSign", "{\"code\":0,\"content\":{}}");

        SdkManager.getInstance().createCert(host, "union-1", SdkManager.CERT_TYPE_RSA, "RSA2048", listener);
        enterSmsCode("246810");

        // After the SMS step, the host starts the agreement screen.
        AgreementActivity agreement = next(host, AgreementActivity.class);
        await(() -> server.requests().toString().contains("getProtocol"));
        WebView web = (WebView) agreement.findViewById(R.id.web);
        await(() -> "http://127.0.0.1:18090/protocol.html".equals(shadowOf(web).getLastLoadedUrl()));
        // Robolectric's WebView loads no page, so the page-finished callback is called by hand as
        // a real load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        agreement.findViewById(R.id.bt_agree).performClick();
        assertTrue(agreement.isFinishing());
        // Runs main-thread tasks delayed up to half a second, then waits for the job's outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> !results.isEmpty());

        assertEquals("[ok 生成证书成功]", results.toString());
        // The agreement id from getProtocol is sent when asking for the hash to sign.
        assertEquals(7, params(server, "protocol/getSignHash").getLong("protocolId"));
        // The signed agreement is reported for the newly issued certificate, with result 1.
        assertEquals("cert-7", params(server, "protocol/protocolSign").getString("uuid"));
        assertEquals(1, params(server, "protocol/protocolSign").getInt("result"));
        // The key is kept under the certificate issued after the agreement.
        assertTrue(KeyFileHelper.hasKey(app, "cert-7"));
    }

    @Test
    public void anAgreementThatTheServerRefusesShowsTheErrorWhoseTapFetchesItAgain() throws Exception {
        server.answer(API + "cert/getCertInfo", "{\"code\":710002,\"message\":\"需签署协议\"}");
        server.answer(API + "cert/issueCertSMSCode", "{\"code\":0,\"content\":{\"uuid\":\"sms-1\"}}");
        server.answer(API + "cert/validatorSMSCodePartner", "{\"code\":0,\"content\":{\"smsCodeValidUuid\":\"valid-1\"}}");
        // The first fetch fails, so the screen shows its error view.
        server.answer(API + "protocol/getProtocol", "{\"code\":500,\"message\":\"系统繁忙\"}");

        SdkManager.getInstance().createCert(host, "union-1", SdkManager.CERT_TYPE_RSA, "RSA2048", listener);
        enterSmsCode("246810");
        AgreementActivity agreement = next(host, AgreementActivity.class);
        View error = agreement.findViewById(R.id.tv_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        // A good answer is scripted before the tap, so the retry succeeds.
        server.answer(API + "protocol/getProtocol", "{\"code\":0,\"content\":{\"id\":7,\"contentUrl\":\"http://127.0.0.1:18090/protocol.html\"}}");
        Person.tap(error);
        WebView web = (WebView) agreement.findViewById(R.id.web);
        await(() -> "http://127.0.0.1:18090/protocol.html".equals(shadowOf(web).getLastLoadedUrl()));
        // The retry only loads the agreement; the job has no outcome yet.
        assertTrue(results.isEmpty());
    }

    @Test
    public void signingAFileSignsEachOfItsHashesWithThePinAndSendsThemTogether() throws Exception {
        haveCertificate();
        server.answer(API + "filesign/checkPerson", "{\"code\":0,\"content\":{}}");
        // checkSignSerial gives the certificate to sign with and the hashes of two files.
        server.answer(API + "filesign/checkSignSerial", "{\"code\":0,\"content\":{\"signCertUuid\":\"cert-1\","
                + "\"fileSignHashTransferList\":[{\"id\":\"f-1\",\"hash\":\"h-1\"},{\"id\":\"f-2\",\"hash\":\"h-2\"}]}}");
        server.answer(API + "filesign/signFiles", "{\"code\":0,\"content\":{}}");

        SdkManager.getInstance().signFile(host, "serial-1", "union-1", listener);
        // One PIN entry covers both hashes.
        PinDialog dialog = enterPinInDialog("111111");
        await(() -> !results.isEmpty());

        assertEquals("[ok ]", results.toString());
        org.json.JSONObject sent = params(server, "filesign/signFiles");
        // The serial and both signatures go out together in a single signFiles call.
        assertEquals("serial-1", sent.getString("signSerial"));
        assertBothFilesSigned(sent.getString("fileHashList"));
    }

    @Test
    public void signingSeveralFilesClaimsTheTaskSignsEachHashAndApprovesThemTogether() throws Exception {
        haveCertificate();
        // claim hands back the certificate and each file's hash to sign.
        server.answer(API + "gwManyFileSign/claim", "{\"code\":0,\"content\":{\"protocolStatus\":0,\"manyFileSignInfo\":{"
                + "\"signCertUuid\":\"cert-1\",\"signCertId\":\"c-1\",\"fileDetailTransfers\":["
                + "{\"id\":\"f-1\",\"signHash\":\"h-1\"},{\"id\":\"f-2\",\"signHash\":\"h-2\"}]}}}");
        server.answer(API + "gwManyFileSign/approve", "{\"code\":0,\"content\":{}}");

        SdkManager.getInstance().signFiles(host, "task-1", "union-1", listener);
        PinDialog dialog = enterPinInDialog("111111");
        await(() -> !results.isEmpty());

        assertEquals("[ok ]", results.toString());
        assertEquals("task-1", params(server, "gwManyFileSign/claim").getString("signSerial"));
        org.json.JSONObject approved = params(server, "gwManyFileSign/approve");
        assertEquals("task-1", approved.getString("signSerial"));
        // approve gets the certificate uuid from claim's answer along with the task's serial.
        assertEquals("cert-1", approved.getString("signCertUuid"));
        // The signatures travel in signValueInfos, in the files' order.
        assertBothFilesSigned(approved.getString("signValueInfos"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aVoucherIdIsMadeForABusinessNumberUnlessThePhoneAlreadyHasOne() throws Exception {
        // getVoucherId answers with an error, so the SDK prepares a voucher for the business
        // number.
        server.answer(API + "cert/getVoucherId", "{\"code\":700001,\"message\":\"无凭证号\"}");
        server.answer(API + "cert/prepareWithBizNo", "{\"code\":0,\"content\":{\"voucherId\":\"voucher-7\"}}");
        SdkManager.getInstance().getVoucherId(host, "biz-1", "13800000000", listener);
        await(() -> !results.isEmpty());
        assertEquals("[ok voucher-7]", results.toString());
        assertEquals("13800000000", params(server, "cert/getVoucherId").getString("phoneNo"));
        assertEquals("biz-1", params(server, "cert/prepareWithBizNo").getString("bizNo"));

        // Cleared so that the second job's outcome stands alone.
        results.clear();
        // Now the phone has a voucher, so the job refuses with the SDK's already-exists error.
        server.answer(API + "cert/getVoucherId", "{\"code\":0,\"content\":{\"voucherId\":\"voucher-7\"}}");
        SdkManager.getInstance().getVoucherId(host, "biz-2", "13800000000", listener);
        await(() -> !results.isEmpty());
        assertEquals("[" + ErrorCode.VOUCHERID_ALREADY_EXISTS_ERROR.getErrorCode() + " 当前手机号已存在凭证号，请勿重复生成！]", results.toString());
        // The last prepareWithBizNo request is still biz-1's, so none was sent for biz-2.
        assertEquals("biz-1", params(server, "cert/prepareWithBizNo").getString("bizNo"));
    }

    @Test
    public void textEncryptedWithTheCertificateIsDecryptedWithThePinAndTheServersPart() throws Exception {
        haveSm2Key();
        com.branerio.sdk.facesign.model.GdcaCertModel cert = new com.google.gson.Gson().fromJson(
                "{\"uuid\":\"cert-1\",\"keyId\":\"k-1\",\"signCert\":\"Q0VSVA==\"}", com.branerio.sdk.facesign.model.GdcaCertModel.class);
        // Encryption asks for no PIN and answers at once; the text after the three-character ok
        // prefix is the ciphertext.
        SdkManager.getInstance().SM2EncryptWithCert("账户密码", cert, listener);
        String encrypted = results.remove(0).substring(3);
        // The server's decryption answer is scripted after encryption and before decryption.
        server.answer(API + "decryption/SM2Cert", "{\"code\":0,\"content\":\"Q0VSVA==\"}");

        SdkManager.getInstance().SM2Decrypt(host, encrypted, cert, false, listener);
        PinDialog dialog = enterPinInDialog("111111");
        await(() -> !results.isEmpty());

        // The original text comes back once the PIN opens the key and the server has answered.
        assertEquals("[ok 账户密码]", results.toString());
        assertEquals("cert-1", params(server, "decryption/SM2Cert").getString("certUuid"));
        // The ciphertext reaches the server unchanged as inData.
        assertEquals(encrypted, params(server, "decryption/SM2Cert").getString("inData"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWrongPinIsRefusedByTheSm2SignatureAndNothingGoesToTheServersSecondStep() throws Exception {
        haveSm2Key();
        // sm2CalculateA1 gives the first step's values; the wrong PIN must stop the signature
        // before the second step.
        server.answer(API + "p7/sm2CalculateA1", "{\"code\":0,\"content\":{\"signNo\":\"7\",\"signFileHashes\":"
                + "[{\"signHash\":\"SA==\",\"r1\":\"UjE=\",\"r2\":\"UjI=\"}]}}");
        SdkManager.getInstance().signHash(host, "hash-1", "union-1", SdkManager.CERT_TYPE_SM2, signing);
        // 222222 is not the key's PIN.
        PinDialog dialog = enterPinInDialog("222222");
        await(() -> !signed.isEmpty() || !results.isEmpty());

        // The failure comes back as the SDK's generic error code and message.
        assertEquals("[" + ErrorCode.OTHER_ERROR.getErrorCode() + " " + ErrorCode.OTHER_ERROR.getMsg() + "]", results.toString());
        assertFalse(server.requests().toString().contains("sm2CalculateA2"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signingSeveralHashesSendsEachSignatureAndReturnsThePkcs7sOfTheServer() throws Exception {
        haveCertificate();
        // The server returns one PKCS#7 per hash, numbered 0 and 1.
        server.answer(API + "p7/packagePkcs7datas", "{\"code\":0,\"content\":[{\"p7\":\"P7-a\",\"signNo\":\"0\"},{\"p7\":\"P7-b\",\"signNo\":\"1\"}]}");
        SdkManager.getInstance().signHashs(host, java.util.Arrays.asList("h-1", "h-2"), "union-1", signing);
        PinDialog dialog = enterPinInDialog("111111");
        await(() -> !signed.isEmpty() || !results.isEmpty());

        // Results keep the server's order.
        assertEquals("P7-b", signed.get(1).getP7());
        org.json.JSONObject sent = params(server, "p7/packagePkcs7datas");
        assertEquals("cert-1", sent.getString("certuuid"));
        org.json.JSONArray signatures = new org.json.JSONArray(sent.getString("signDataList"));
        assertEquals(2, signatures.length());
        // Each signature entry carries its hash as summary, in the order of the list given.
        assertEquals("h-2", signatures.getJSONObject(1).getString("summary"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPhoneIsAddedToAVoucherAndAnOrganisationGetsItsOwnVoucher() throws Exception {
        server.answer(API + "cert/appendPhoneNo", "{\"code\":0,\"content\":{}}");
        server.answer(API + "certOrg/getVoucherId", "{\"code\":0,\"content\":{\"voucherId\":\"org-voucher-1\"}}");
        SdkManager.getInstance().appendPhoneNo(host, "voucher-7", "13800000000", listener);
        await(() -> !results.isEmpty());
        SdkManager.getInstance().getOrgVoucherId(host, "13900000000", "biz-3", listener);
        // The second job waits for two outcomes, so both jobs' answers are in before the checks.
        await(() -> results.size() == 2);

        // Both succeed: the phone addition with the SDK's message, and the organisation job with
        // its voucher.
        assertEquals("[ok 凭证号补充手机号成功, ok org-voucher-1]", results.toString());
        assertEquals("voucher-7", params(server, "cert/appendPhoneNo").getString("voucherId"));
        assertEquals("13800000000", params(server, "cert/appendPhoneNo").getString("phoneNo"));
        assertEquals("biz-3", params(server, "certOrg/getVoucherId").getString("bizNo"));
        assertEquals("13900000000", params(server, "certOrg/getVoucherId").getString("phoneNo"));
    }
}
