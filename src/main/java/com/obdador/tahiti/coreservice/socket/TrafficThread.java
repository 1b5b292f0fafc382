/*
 * Receives traffic counters over a Unix-domain socket at stat_path and turns them into rates that
 * are published through the view model. Each connection must carry exactly 16 bytes: two
 * little-endian 64-bit totals, tx first and then rx. A single-thread executor handles connections
 * one at a time, so the rate arithmetic on stats and lastTime runs in order. Binding, rebinding
 * after accept errors, reporting TRAFFIC_SOCKET_FAILED and stopping follow the same flow as
 * ProtectThread.
 */
package com.obdador.tahiti.coreservice.socket;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.SystemClock;

import app.util.Logger;

import com.obdador.tahiti.constants.StatusCodes;
import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.coreservice.CoreService;
import com.obdador.tahiti.coreservice.callback.MessageCallback;
import com.obdador.tahiti.bridge.viewmodel.CoreServiceViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrafficThread extends Thread {
    private volatile CoreServiceViewModel viewModel = null;
    private MessageCallback listener = null;
    private volatile boolean running = true;
    private volatile LocalServerSocket serverSocket = null;
    private File statFile = null;
    /**
     * One instance is mutated and passed to the view model on every publish, so observers receive
     * the same object each time.
     */
    private ConnectionInfo stats = new ConnectionInfo();
    private long lastTime = SystemClock.elapsedRealtime();
    private ExecutorService executor = null;

    public TrafficThread(CoreService service, MessageCallback listener) {
        viewModel = service.getViewModel();
        this.listener = listener;
        statFile = new File(service.getFilesDir(), "stat_path");
        // With one worker thread, two samples can never interleave their updates to stats and
        // lastTime.
        executor = Executors.newFixedThreadPool(1);
    }


    private void acceptLoop() {
        bindSocket();
        while (running) {
            try {
                LocalSocket socket = serverSocket.accept();
                executor.execute(() -> {
                    InputStream is = null;
                    try {
                        is = socket.getInputStream();
                        byte[] buf = new byte[16];
                        // A single read that returns fewer than 16 bytes counts as an error. That
                        // sample is dropped with no retry.
                        if (is.read(buf) != 16) {
                            throw new IOException("unexpected traffic stat length");
                        }
                        ByteBuffer buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                        // The tx total sits at byte offset 0 and the rx total at offset 8.
                        long tx = buffer.getLong(0);
                        long rx = buffer.getLong(8);
                        // lastTime starts when this thread is created, so the first rate is
                        // spread over the time since then.
                        long diff = SystemClock.elapsedRealtime() - lastTime;
                        // rates are only recomputed once more than a second has passed
                        if (diff > 1000) {
                            // For example, a stored tx total of 10000, a new tx of 30480 and a
                            // diff of 2000 ms give 1000 * 20480 / 2000 = 10240 per second. A
                            // sample that arrives within a second is dropped with the totals
                            // unchanged, so the next rate covers both intervals.
                            stats.setTxRate(1000 * (tx - stats.getTxTotal()) / diff);
                            stats.setRxRate(1000 * (rx - stats.getRxTotal()) / diff);
                            stats.setTxTotal(tx);
                            stats.setRxTotal(rx);
                            lastTime = SystemClock.elapsedRealtime();
                            // Publishing happens only when a new rate was computed.
                            viewModel.setTrafficStats(stats);
                        }
                    } catch (Exception e) {
                        Logger.logErrorWithThrowable("TrafficThread", "error when receive traffic stat", e);
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Each sample arrives on its own connection, which is closed after one
                        // read.
                        socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                Logger.logErrorWithThrowable("TrafficThread", "error when accept socket", e);
                e.printStackTrace();
                if (!running) {
                    break;
                }
                // Rebinding recreates the socket file. If that fails, running becomes false and
                // the loop ends.
                rebind();
            }
        }
    }

    private void closeServerSocket() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            serverSocket = null;
        }
    }

    private void shutdown() {
        running = false;
        closeServerSocket();
        executor.shutdown();
    }

    private void bindSocket() {
        // The old socket file is deleted so the bind to the same path can succeed.
        statFile.delete();
        try {
            LocalSocket ls = new LocalSocket();
            ls.bind(new LocalSocketAddress(statFile.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
            serverSocket = new LocalServerSocket(ls.getFileDescriptor());
        } catch (Exception e) {
            Logger.logErrorWithThrowable("TrafficThread", "unable to bind", e);
            e.printStackTrace();
            reportFailure();
        }
    }

    private void reportFailure() {
        shutdown();
        if (listener != null) {
            listener.onMessage(StatusCodes.TRAFFIC_SOCKET_FAILED, null);
        }
    }

    private void rebind() {
        closeServerSocket();
        bindSocket();
    }

    /**
     * Closing the server socket breaks the blocked accept, and queued samples still finish on the
     * executor.
     */
    public void stopTracking() {
        shutdown();
    }

    @Override
    public void run() {
        acceptLoop();
    }
}
