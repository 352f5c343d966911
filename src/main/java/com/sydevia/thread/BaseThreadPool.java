/*
 * A lazily created, app-wide singleton around one single-thread executor. Tasks run in the order
 * given, so a slow task holds up every task after it.
 */
package com.sydevia.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background pool: tasks given to the single pool run one after another. */
public class BaseThreadPool {
    private static BaseThreadPool sInstance;
    private final ExecutorService mSinglePool = Executors.newSingleThreadExecutor();

    /**
     * synchronized so that two threads calling at once cannot create two pools.
     */
    public static synchronized BaseThreadPool getInstance() {
        if (sInstance == null) {
            sInstance = new BaseThreadPool();
        }
        return sInstance;
    }

    public void doTaskBySinglePool(Runnable task) {
        mSinglePool.execute(task);
    }
}
