/*
 * Stand-in for WorkManager (androidx.work, not served): what a worker is made with, here its id.
 */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    private final UUID id = UUID.randomUUID();

    public UUID getId() {
        return id;
    }
}
