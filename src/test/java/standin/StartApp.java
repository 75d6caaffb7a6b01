/*
 * The README's start command (README, "Start"): not a test, and not run by a plain `mvn -B test`
 * (its name matches none of Surefire's test patterns); run only when named:
 *
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data=FOLDER
 *       [-Dstart.screen=CLASS] [-Dstart.extras=key=value,key:int=1,key:boolean=true]
 *       [-Dstart.taps=id,id] [-Dstart.wait=SECONDS]
 *
 * It does the host's part and no more: it starts the stand-in server on the data folder, starts the
 * app in Robolectric (its application class from the manifest) from the launcher activity, grants the
 * permissions the manifest asks for as an install would, lets the main looper and the app's threads
 * run, and follows each screen that the app starts. With CLASS it then goes on as a person does (the
 * broker's disclaimer or the introduction's button, where the first start shows it) and opens CLASS
 * with the extras. For each screen it leaves, for the last one, and after each tap on a view of the
 * given id names, it writes into target/start/ a PNG of the screen and a dump of its view tree (class, id name, text, shown or not).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File root = new File(System.getProperty("user.dir")).getName().equals("app")
            ? new File(System.getProperty("user.dir")).getParentFile() : new File(System.getProperty("user.dir"));
    private final File out = new File(root, "target/start");
    private final long waitMillis = 1000L * Integer.getInteger("start.wait", 8);
    private Application app;
    private int shot;

    @Test
    public void start() throws Exception {
        String data = System.getProperty("start.data");
        File folder = data == null || data.isEmpty() ? null : new File(data).isAbsolute() ? new File(data) : new File(root, data);
        if (folder != null && !folder.isDirectory()) {
            throw new IllegalArgumentException("no data folder " + folder);
        }
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        StandInServer server = StandInServer.start(folder);
        try {
            app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            Activity activity = follow(launch(firstIntent("")), null);
            String screen = System.getProperty("start.screen", "");
            if (!screen.isEmpty()) {
                for (String id : new String[] {"tv_comfin", "btn_introduction_enter"}) {
                    View enter = find(activity, id);
                    if (enter != null) {
                        enter.performClick();
                        activity = follow(activity, "tap-" + id);
                    }
                }
                activity = follow(launch(firstIntent(screen)), null);
            }
            String taps = System.getProperty("start.taps", "");
            for (String id : taps.isEmpty() ? new String[0] : taps.split(",")) {
                View view = find(activity, id.trim());
                if (view == null) {
                    throw new IllegalArgumentException("no view with id " + id + " on " + activity.getClass().getName());
                }
                view.performClick();
                activity = follow(activity, "tap-" + id.trim());
            }
            System.out.println("start: screens in " + out + "; stand-in requests: " + server.requests());
        } finally {
            server.stop();
        }
    }

    /** The launcher's intent when screen is empty, else screen's with the extras. */
    private Intent firstIntent(String screen) throws ClassNotFoundException {
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            if (launcher == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            return intent.setClassName(app, launcher.activityInfo.name);
        }
        intent = new Intent().setClassName(app, screen);
        String extras = System.getProperty("start.extras", "");
        for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String[] keyValue = extra.split("=", 2);
            String[] keyType = keyValue[0].split(":", 2);
            String type = keyType.length > 1 ? keyType[1] : "string";
            if (type.equals("int")) {
                intent.putExtra(keyType[0], Integer.parseInt(keyValue[1]));
            } else if (type.equals("boolean")) {
                intent.putExtra(keyType[0], Boolean.parseBoolean(keyValue[1]));
            } else {
                intent.putExtra(keyType[0], keyValue[1]);
            }
        }
        return intent;
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper in steps of 100 ms of its clock, with the app's threads in real time, until
     * the screen starts another one or the wait is up; writes the screen, under its name or the one
     * given, and goes on to the screen it started. Returns the last screen.
     */
    private Activity follow(Activity activity, String name) throws Exception {
        while (true) {
            Intent started = null;
            for (long end = System.currentTimeMillis() + waitMillis; started == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                started = shadowOf(app).getNextStartedActivity();
                if (started != null && started.getComponent() == null) {
                    started = null;
                }
                Thread.sleep(30);
            }
            write(activity, name != null ? name : activity.getClass().getSimpleName());
            if (started == null) {
                return activity;
            }
            activity = launch(started);
            name = null;
        }
    }

    private View find(Activity activity, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private void write(Activity activity, String name) throws Exception {
        String base = String.format("%02d-%s", ++shot, name);
        View decor = activity.getWindow().getDecorView();
        StringBuilder dump = new StringBuilder(activity.getClass().getName()).append('\n');
        dump(decor, 0, dump);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dump.append("dialog ").append(dialog.getClass().getName()).append('\n');
            dump(dialog.getWindow().getDecorView(), 0, dump);
        }
        Files.write(new File(out, base + ".txt").toPath(), dump.toString().getBytes(StandardCharsets.UTF_8));
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private void dump(View view, int depth, StringBuilder dump) {
        dump.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                name = "0x" + Integer.toHexString(view.getId());
            }
            dump.append(" id=").append(name);
        }
        if (view instanceof TextView) {
            dump.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        dump.append(view.isShown() ? " shown" : " hidden").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, dump);
            }
        }
    }
}
