/*
 * Stand-in for WorkManager (androidx.work, not served): runs each request's worker once, on a
 * background thread, with the application as its context (found as the platform's current
 * application, since the app never hands WorkManager one).
 */
package androidx.work;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static WorkManager getInstance() {
        return INSTANCE;
    }

    private WorkManager() {
    }

    public void enqueue(final OneTimeWorkRequest request) {
        final Context context = currentApplication();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters()).doWork();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot run " + request.workerClass, e);
                }
            }
        });
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to run work in", e);
        }
    }
}
