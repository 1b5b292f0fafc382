/*
 * Serves one connection on the protect socket. It reads a single byte, takes the first file
 * descriptor sent alongside it, asks the core service to protect that descriptor, closes this
 * process's copy, and answers with one status byte. ProtectThread runs one of these tasks on its
 * pool for each accepted connection.
 */
package com.obdador.tahiti.coreservice.socket;

import android.net.LocalSocket;

import app.util.Logger;

import cloud.freevpn.core.JniHelper;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

class ProtectSocketTask implements Runnable {
    final ProtectThread owner;
    final LocalSocket socket;

    ProtectSocketTask(ProtectThread owner, LocalSocket socket) {
        this.owner = owner;
        this.socket = socket;
    }

    @Override
    public void run() {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = socket.getInputStream();
            os = socket.getOutputStream();
            // The byte must be read first, because ancillary descriptors arrive with the data and
            // are only available after a read.
            is.read();
            FileDescriptor[] fds = socket.getAncillaryFileDescriptors();
            // When no descriptor came with the byte, no reply is written and the socket is simply
            // closed.
            if (fds != null && fds.length != 0) {
                // FileDescriptor exposes no public getter for the raw int, so the hidden getInt$
                // method is called through reflection.
                Method getIntMethod = FileDescriptor.class.getDeclaredMethod("getInt$");
                int fd = (int) getIntMethod.invoke(fds[0]);
                boolean ret = owner.service.protect(fd);
                // The received descriptor is this process's own copy, so it is closed once protect
                // has returned.
                JniHelper.close(fd);
                // reply 0 when the socket was protected, 1 otherwise
                if (ret) {
                    os.write(0);
                } else {
                    os.write(1);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable("VPNThread", "error when protect socket", e);
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
