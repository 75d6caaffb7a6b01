/*
 * Stand-in for WorkManager (androidx.work, not served): a piece of background work; WorkManager
 * makes it with (Context, WorkerParameters) and runs doWork on a background thread.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context appContext;
    private final WorkerParameters params;

    public Worker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext.getApplicationContext();
        this.params = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public abstract Result doWork();

    /** How a piece of work ended. */
    public static class Result {
        private final boolean succeeded;
        final boolean retry;

        private Result(boolean succeeded, boolean retry) {
            this.succeeded = succeeded;
            this.retry = retry;
        }

        public static Result success() {
            return new Result(true, false);
        }

        public static Result failure() {
            return new Result(false, false);
        }

        /** The work failed for now; WorkManager runs it again after a back-off. */
        public static Result retry() {
            return new Result(false, true);
        }

        public boolean isSuccess() {
            return succeeded;
        }
    }
}
