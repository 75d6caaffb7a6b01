/*
 * Helpers the SDK tests share. login runs SdkManager.init and checkLogin against an sdk/validate
 * answer whose content is encrypted with the app secret. await pumps the main looper until a
 * condition holds, and params reads back what a request carried. next starts the activity the code
 * asked for and remembers it, so closeAll can destroy it and clear the SdkManager singleton and
 * its static voucher and SMS ids. recording, type and key turn callbacks into strings and clicks
 * into PIN digits.
 */
package com.branerio.sdk.facesign;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branerio.sdk.facesign.view.MyKeyboardView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

import standin.StandInServer;

/** What the SDK tests share: the SDK logged in against the stand-in server, waiting, typing a PIN. */
public final class SdkTestSupport {

    /**
     * Path prefix of the SDK's API calls as the server records them.
     */
    public static final String API = "/api/v1/";

    /**
     * Polls every 5 ms, idling the Robolectric main looper each round so posted callbacks run, and
     * fails after 10 seconds. The condition is checked first, so one already true returns without
     * idling.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }

    /** SdkManager.init and checkLogin, with the server giving checkPinProtocol (0: PIN by hand). */
    public static void login(StandInServer server, String checkPinProtocol) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.init(app, "app-1", "secret-1");
        // The validate content is AES/ECB/PKCS5 under the first 16 bytes of the SHA-256 of the
        // same secret passed to init, then Base64 without wraps; checkPinProtocol is its only
        // field.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest("secret-1".getBytes()), 16);
        aes.init(Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
        String data = Base64.encodeToString(aes.doFinal(("{\"checkPinProtocol\":\"" + checkPinProtocol + "\"}").getBytes()), Base64.NO_WRAP);
        server.answer(API + "sdk/validate", "{\"code\":0,\"content\":{\"data\":\"" + data + "\"}}");
        // -1 means no answer yet; both callbacks store their code, so login returns however
        // validation ends.
        final int[] result = {-1};
        SdkManager.getInstance().checkLogin(app, new GdcaLoginListener() {
            @Override
            public void onLoginSuccess(int code) {
                result[0] = code;
            }

            @Override
            public void onLoginError(int code, String msg) {
                result[0] = code;
            }
        });
        await(() -> result[0] != -1);
    }

    /** The JSON parameters of the last request to path (the Base64 "data" of its body). */
    public static JSONObject params(StandInServer server, String path) throws Exception {
        List<String> requests = server.requests();
        // Searches from the newest request back, so the last match is decoded; fail throws, and
        // the null return only satisfies the compiler.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).startsWith("POST " + API + path + "\n")) {
                String body = requests.get(i).substring(requests.get(i).indexOf('\n') + 1);
                return new JSONObject(new String(Base64.decode(new JSONObject(body).getString("data"), Base64.NO_WRAP)));
            }
        }
        fail("no request to " + path + " in " + requests);
        return null;
    }

    /** Starts the activity that from asked for last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different class was; building from the same intent
        // hands the activity its extras.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getName() + ", got " + intent);
        }
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // STARTED is static, so screens stay tracked across a test until closeAll destroys them
        // and empties the list.
        STARTED.add(screen);
        return screen.get();
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** For @After: destroys the screens that next() started and signs the SDK out. */
    public static void closeAll() throws Exception {
        for (org.robolectric.android.controller.ActivityController<?> screen : STARTED) {
            screen.pause().stop().destroy();
        }
        STARTED.clear();
        // Nulls the static instance field by reflection so the next getInstance builds a new
        // SdkManager; the name must match the field in SdkManager.
        java.lang.reflect.Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SdkManager.setVoucherId(null);
        SdkManager.setSmsCodeValidUuid(null);
    }

    /** A listener that writes each result into results: "ok RESULT" or "CODE MESSAGE". */
    public static GdcaResultListener recording(final List<String> results) {
        return new GdcaResultListener() {
            @Override
            public void onResultSuccess(String result) {
                results.add("ok " + result);
            }

            @Override
            public void onResultError(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
    }

    /** Types the digits on the PIN keyboard. */
    public static void type(MyKeyboardView keyboard, String digits) {
        // Each digit is clicked on the keyboard's TextView showing it; idling afterwards runs
        // whatever the clicks posted before the caller presses sure.
        for (char c : digits.toCharArray()) {
            key(keyboard, String.valueOf(c)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals text, descending into nested
     * groups; it returns null when none matches, and type would then throw on performClick.
     */
    public static View key(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
