package app.process;

import android.content.Context;
import android.os.Build;

import cloud.freevpn.core.JniHelper;

import java.io.IOException;
import java.util.concurrent.Semaphore;

/*
 * 进程守护类
 */
public class GuardedProcess {

    Context appContext = null;
    String[] command = null;
    private volatile Thread monitorThread = null;
    volatile Process process = null;
    // 控制线程是否结束，外部通过stop()函数调用改写成true
    volatile boolean stopped = false;
    volatile IOException lastError = null;

    public GuardedProcess(Context appContext, String[] command) {
        this.appContext = appContext.getApplicationContext();
        this.command = command;
    }

    /**
     * This does nothing before any start. Below API 24 the JniHelper calls run first, and
     * destroy() runs afterwards in every case.
     */
    final void destroyProcess() {
        if (this.process == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 24) {
            try {
                JniHelper.sigtermCompat(this.process);
                JniHelper.waitForCompat(this.process, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.process.destroy();
    }

    public GuardedProcess startProcess(ProcessListener listener) throws IOException {
        // 用信号量来同步线程运行
        Semaphore sem = new Semaphore(1);
        try {
            // This takes the single permit, so the second acquire blocks until the guard thread
            // releases it after the start or on exit.
            sem.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Cleared first so an error from an earlier start is not thrown again.
        lastError = null;
        // 开始监听线程
        this.monitorThread = new Thread(new ProcessGuard(this, sem, listener));
        this.monitorThread.start();

        // 阻塞线程等待进程开启
        try {
            sem.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 检查最终运行的结果
        if (lastError != null) {
            throw lastError;
        } else {
            return this;
        }
    }

    public void stop() {
        // 停止线程
        this.stopped = true;
        // stopped is set before the interrupt so the guard loop does not start the command again.
        // join() waits for the guard thread to finish.
        if (this.monitorThread != null) {
            this.monitorThread.interrupt();
        }
        destroyProcess();
        try {
            if (this.monitorThread != null) {
                this.monitorThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
