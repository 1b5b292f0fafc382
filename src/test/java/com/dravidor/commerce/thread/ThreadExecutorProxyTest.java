/*
 * Checks where ThreadExecutorProxy runs its tasks. Main-looper and idle-time tasks run on the main
 * thread, async and named tasks run off it, and a ThreadLauncher thread carries its own name.
 * Every task records one line in a shared synchronized list. A latch of three waits for the three
 * background tasks before the sorted list is compared.
 */
package com.dravidor.commerce.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadExecutorProxyTest {

    @Test
    public void runsOnTheMainThreadOnPoolThreadsAndOnNamedThreads() throws Exception {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(3);
        ThreadExecutorProxy proxy = ThreadExecutorProxy.getInstance();
        proxy.runOnMainThread(() -> seen.add("main " + (Looper.myLooper() == Looper.getMainLooper())));
        // runOnMainThread only posts the task, so nothing is recorded until idleMainLooper drains
        // the queue.
        assertTrue("posted, not run inline", seen.isEmpty());
        ShadowLooper.idleMainLooper();
        proxy.runOnIdleTime(() -> seen.add("idle " + (Looper.myLooper() == Looper.getMainLooper())));
        assertEquals(1, seen.size());
        // The idle task runs once the queue empties after the next message.
        proxy.runOnMainThread(() -> seen.add("next"));
        ShadowLooper.idleMainLooper();
        assertEquals("[main true, next, idle true]", seen.toString());
        // next only served to trigger the idle task, so it is removed before the final comparison.
        seen.remove("next");
        proxy.runOnAsyncThread(() -> {
            seen.add("async " + (Looper.myLooper() == Looper.getMainLooper()));
            done.countDown();
        });
        proxy.execute(() -> {
            seen.add("named " + Thread.currentThread().getName() + " " + Thread.currentThread().getPriority());
            done.countDown();
        }, "AdThread:load", Thread.MAX_PRIORITY);
        new ThreadLauncher(() -> {
            seen.add("launched " + Thread.currentThread().getName());
            done.countDown();
        }).start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Collections.sort(seen);
        // After the alphabetical sort, the launched thread's name shows as the bare prefix
        // AdThread: with nothing after it, and only the named task ran on the main looper as
        // false.
        assertEquals("[async false, idle true, launched AdThread:, main true, named AdThread:load 10]", seen.toString());
    }
}
