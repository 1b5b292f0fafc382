/*
 * Starts the given runnable on a new thread named "AdThread:", or through the shared
 * ThreadExecutorProxy at maximum priority when useExecutor is set.
 */
package com.dravidor.commerce.thread;

import android.text.TextUtils;

/**
 * 线程启动器
 * 
 */
public class ThreadLauncher {

    private final boolean useExecutor;
    private Runnable task = null;
    private String threadName = "AdThread:";

    public ThreadLauncher(Runnable r) {
        useExecutor = false;
        task = r;
    }

    public void start() {
        if (useExecutor) {
            ThreadExecutorProxy.getInstance().execute(task, threadName, Thread.MAX_PRIORITY);
        } else {
            // Each start call creates and starts a separate thread, so calling it twice runs the
            // task twice.
            Thread t = new Thread(task);
            if (!TextUtils.isEmpty(threadName)) {
                t.setName(threadName);
            }
            t.start();
        }

    }
}
