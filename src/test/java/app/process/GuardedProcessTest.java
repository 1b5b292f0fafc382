/*
 * Runs GuardedProcess against real child processes. A run stays up until it is stopped, a quick
 * exit is reported once and not restarted, a long run is restarted without being reported, and a
 * command that cannot start throws. Run length is measured on Robolectric's simulated elapsed-time
 * clock, so the tests move that clock by hand between real sleeps.
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GuardedProcessTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void runningProcessStaysUpUntilStopped() throws Exception {
        AtomicInteger exits = new AtomicInteger();
        // sleep 30 outlives the test, so only stop can end it.
        GuardedProcess guarded = new GuardedProcess(context, new String[]{"sleep", "30"})
                .startProcess(exits::incrementAndGet);
        Thread.sleep(300);
        assertTrue(guarded.process.isAlive());

        // The guard measures runs on the (simulated) elapsed-time clock: this one ran 2 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        guarded.stop();
        // waitFor confirms that stop ended the child within 2 s. An exit count of 0 shows that an
        // explicit stop is not reported.
        assertTrue(guarded.process.waitFor(2, TimeUnit.SECONDS));
        assertEquals(0, exits.get());
    }

    @Test
    public void quickExitIsReportedAndNotRestarted() throws Exception {
        CountDownLatch exited = new CountDownLatch(1);
        // true exits at once with no simulated time elapsed, which counts as a quick exit.
        GuardedProcess guarded = new GuardedProcess(context, new String[]{"true"})
                .startProcess(exited::countDown);
        assertTrue(exited.await(5, TimeUnit.SECONDS));
        // After a quick exit the guard is marked stopped, so no restart follows.
        assertTrue(guarded.stopped);
    }

    @Test
    public void longRunIsRestartedSilently() throws Exception {
        // Each run appends a line to a file in the working directory (the app's files dir).
        File runs = new File(context.getFilesDir(), "runs");
        AtomicInteger exits = new AtomicInteger();
        // The relative path runs resolves because the process's working directory is the files
        // dir.
        GuardedProcess guarded = new GuardedProcess(context, new String[]{"sh", "-c", "echo run >> runs; sleep 0.3"})
                .startProcess(exits::incrementAndGet);
        // Every run lasts 2 s on the simulated clock.
        for (int i = 0; i < 30 && (!runs.exists() || Files.readAllLines(runs.toPath()).size() < 3); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            Thread.sleep(100);
        }
        // The last run may have started after the last step; stopped within its first second it would be reported.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        guarded.stop();
        // Three or more lines mean at least two restarts happened with no callback.
        assertTrue(Files.readAllLines(runs.toPath()).size() >= 3);
        assertEquals(0, exits.get());
    }

    @Test
    public void commandThatCannotStartThrows() {
        try {
            // The callback does nothing; the test only checks that the launch error comes back
            // synchronously from startProcess.
            new GuardedProcess(context, new String[]{"/nonexistent/helper"}).startProcess(() -> { });
            fail("IOException expected");
        } catch (IOException expected) {
            // The start error is thrown to the caller.
        }
    }
}
