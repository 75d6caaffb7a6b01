/*
 * Stand-in for WorkManager (androidx.work, not served): runs each request's worker on a
 * background thread, with the application as its context (found as the platform's current
 * application, since the app never hands WorkManager one). A worker that asks for a retry runs
 * again after a back-off that starts at 30 seconds and doubles, up to five hours.
 */
package androidx.work;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();
    private static final long FIRST_BACKOFF_SECONDS = 30;
    private static final long LONGEST_BACKOFF_SECONDS = 5 * 60 * 60;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static WorkManager getInstance() {
        return INSTANCE;
    }

    private WorkManager() {
    }

    public void enqueue(final OneTimeWorkRequest request) {
        schedule(request, currentApplication(), 0, FIRST_BACKOFF_SECONDS);
    }

    private void schedule(final OneTimeWorkRequest request, final Context context, long delaySeconds,
                          final long backoffSeconds) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                Worker.Result result;
                try {
                    result = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters()).doWork();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot run " + request.workerClass, e);
                }
                if (result.retry) {
                    schedule(request, context, backoffSeconds,
                            Math.min(backoffSeconds * 2, LONGEST_BACKOFF_SECONDS));
                }
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to run work in", e);
        }
    }
}
