/*
 * Runs a Unix-domain server socket at protect_path in the app's files directory and hands each
 * accepted connection to a four-thread pool of ProtectSocketTask. run binds the socket and loops
 * on accept while running is set. If accept fails while still running, the socket is closed and
 * bound again. If binding fails, everything shuts down and the listener receives
 * PROTECT_SOCKET_FAILED. stopProtecting clears the flag and closes the server socket, which makes
 * a blocked accept throw and the loop exit.
 */
package com.obdador.tahiti.coreservice.socket;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import app.util.Logger;

import com.obdador.tahiti.constants.StatusCodes;
import com.obdador.tahiti.coreservice.CoreService;
import com.obdador.tahiti.coreservice.callback.MessageCallback;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProtectThread extends Thread {
    private File protectFile = null;
    private ExecutorService executor = null;
    private MessageCallback listener = null;
    /**
     * Package-private so ProtectSocketTask can call protect on the service.
     */
    volatile CoreService service = null;
    private volatile boolean running = true;
    private volatile LocalServerSocket serverSocket = null;

    public ProtectThread(CoreService service, MessageCallback listener) {
        this.service = service;
        this.listener = listener;
        protectFile = new File(this.service.getFilesDir(), "protect_path");
        executor = Executors.newFixedThreadPool(4);
    }

    /******************************* private methods *******************************/
    private void closeServerSocket() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling in finally makes a repeated close a no-op.
            serverSocket = null;
        }
    }

    private void acceptLoop() {
        bindSocket();
        while (running) {
            try {
                LocalSocket socket = serverSocket.accept();
                executor.execute(new ProtectSocketTask(this, socket));
            } catch (Exception e) {
                Logger.logErrorWithThrowable("VPNThread", "error when accept socket", e);
                e.printStackTrace();
                // Once shutdown has closed the socket, the accept error is expected, so the loop
                // leaves instead of rebinding.
                if (!running) {
                    break;
                }
                rebind();
            }
        }
    }

    private void shutdown() {
        running = false;
        closeServerSocket();
        // shutdown lets queued tasks finish but accepts no new ones, so this thread cannot be
        // restarted.
        executor.shutdown();
    }

    private void bindSocket() {
        // The stale socket file is removed first, because binding to an existing path fails.
        protectFile.delete();
        try {
            LocalSocket ls = new LocalSocket();
            ls.bind(new LocalSocketAddress(protectFile.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
            // Binding a plain LocalSocket and wrapping its descriptor puts the server in the
            // filesystem namespace. The name-based LocalServerSocket constructor would use the
            // abstract namespace instead.
            serverSocket = new LocalServerSocket(ls.getFileDescriptor());
        } catch (Exception e) {
            Logger.logErrorWithThrowable("VPNThread", "unable to bind", e);
            e.printStackTrace();
            reportFailure();
        }
    }

    private void reportFailure() {
        // Clearing running here stops acceptLoop, both after the first bind and after a rebind.
        shutdown();
        if (listener != null) {
            listener.onMessage(StatusCodes.PROTECT_SOCKET_FAILED, null);
        }
    }

    private void rebind() {
        closeServerSocket();
        bindSocket();
    }

    @Override
    public void run() {
        acceptLoop();
    }

    public void stopProtecting() {
        shutdown();
    }
}
