/*
 * Runs HttpRequests on one shared cached thread pool, which creates threads on demand and reuses
 * idle ones.
 */
package net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.task.UiTaskRunnable;

/**
 * Runs HttpRequests on background-priority daemon threads.
 */
public final class RequestExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // Each pooled thread runs its work wrapped in UiTaskRunnable with kind 7, and is named
            // "request".
            Thread thread = new Thread(new UiTaskRunnable(runnable, 7), "request");
            // Daemon threads do not keep the process's VM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    private RequestExecutor() {
    }

    public static void execute(HttpRequest request) {
        EXECUTOR.execute(request);
    }
}
