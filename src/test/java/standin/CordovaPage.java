package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** What a Cordova page does in the tests: it calls a plugin through the bridge and reads its answer. */
public final class CordovaPage {

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test is a new app process: the file provider forgets the folders of the last one, and
     * ARouter starts again on this test's application.
     */
    public static void newProcess() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        java.lang.reflect.Field routerReady = com.alibaba.android.arouter.launcher.ARouter.class.getDeclaredField("hasInit");
        routerReady.setAccessible(true);
        routerReady.set(null, false);
    }

    /** The page's cordova.exec: the call goes to the script object the web view holds. */
    public static void call(WebView page, String service, String action, String callbackId, String argsJson) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, service, action, callbackId, argsJson);
    }

    /** Waits for the plugin's answer to the call with that id, the script line run in the page. */
    public static String answer(final WebView page, final String callbackId) throws Exception {
        final String start = "cordova.callbackFromNative(\"" + callbackId + "\",";
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(page).getLastEvaluatedJavascript();
                return js != null && js.startsWith(start);
            }
        });
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The JSON object a plugin handed the page as its success answer (given as an object or as a JSON string). */
    public static org.json.JSONObject answerObject(WebView page, String callbackId) throws Exception {
        String js = answer(page, callbackId);
        int start = js.indexOf(",true,");
        if (start < 0) {
            fail(js);
        }
        Object payload = new org.json.JSONArray("[" + js.substring(start + 6, js.length() - 2) + "]").get(0);
        return payload instanceof String ? new org.json.JSONObject((String) payload) : (org.json.JSONObject) payload;
    }
}
