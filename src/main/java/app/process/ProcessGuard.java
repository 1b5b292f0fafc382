package app.process;

import android.os.SystemClock;

import app.util.Logger;

import java.io.IOException;
import java.util.concurrent.Semaphore;

/**
 * Starts the command, waits for it to exit and restarts it until stopped is set.
 */
class ProcessGuard implements Runnable {
    final GuardedProcess guarded;
    final Semaphore started;
    final ProcessListener listener;

    ProcessGuard(GuardedProcess guarded, Semaphore started, ProcessListener listener) {
        this.guarded = guarded;
        this.started = started;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            while (!guarded.stopped) {
                Logger.logInfo("GuardedProcess", "startCoreService process");
                long startTime = SystemClock.elapsedRealtime();
                // redirectErrorStream(true) merges stderr into the input stream. All output
                // therefore reaches InputStreamLogger, and the error stream is at end of stream at
                // once.
                this.guarded.process = new ProcessBuilder(this.guarded.command).redirectErrorStream(true).directory(this.guarded.appContext.getFilesDir()).start();
                new InputStreamLogger(this.guarded.process.getInputStream(), "GuardedProcess").start();
                new ErrorStreamLogger(this.guarded.process.getErrorStream(), "GuardedProcess").start();
                // 进程开始后，唤醒startProcess函数
                started.release();
                this.guarded.process.waitFor();
                synchronized (this) {
                    // A run shorter than 1000 ms ends the loop instead of restarting. For example,
                    // an exit after 400 ms sets stopped and notifies the listener.
                    if ((SystemClock.elapsedRealtime() - startTime) < 1000) {
                        Logger.logInfo("GuardedProcess", "process exit too fast, stop guarded thread");
                        // 进程延迟小于1s的，需要标记退出
                        this.guarded.stopped = true;
                        if (listener != null) {
                            listener.onProcessExitTooFast();
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.logInfo("GuardedProcess", "thread interrupt, destroy process");
            this.guarded.destroyProcess();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("GuardedProcess", "thread io exception");
            // This is set before the release in finally, so startProcess sees it once its acquire
            // returns.
            this.guarded.lastError = e;
        } finally {
            // 线程结束，唤醒startProcess函数
            started.release();
        }
    }
}
