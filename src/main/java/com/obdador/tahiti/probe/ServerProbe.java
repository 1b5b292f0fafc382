/*
 * Checks whether a VPN server answers. It opens a TCP socket, sends a 16-byte handshake built from
 * the server password and reads the first reply. The ProbeResult always carries the given server.
 * Received bytes stay 0 on every failure, and latency is timed from just before the write.
 * buildProbePacket lays out two random 4-byte blocks, each followed by its XOR with the first four
 * password bytes.
 */
package com.obdador.tahiti.probe;

import android.text.TextUtils;

import com.obdador.tahiti.bean.ProbeResult;
import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.exception.CoreServiceProfileNotResolvedException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

public class ServerProbe {

    public static ProbeResult probeServer(VPNServer vpnServer,
                                          int connectTimeout, int readTimeout) {
        ProbeResult probeResult = new ProbeResult();
        probeResult.setServer(vpnServer);
        // Defaults mean no reply; the success path below is the only one that sets bytes above
        // zero.
        probeResult.setLatency(0L);
        probeResult.setReceivedBytes(0L);
        if (vpnServer == null) {
            probeResult.setReceivedBytes(0L);
            probeResult.setLatency(0L);
            return probeResult;
        }
        String host = vpnServer.getHost();
        int port = vpnServer.getPort();
        String password = vpnServer.getPassword();
        // Fewer than four password characters are rejected early because the packet needs four
        // password bytes.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(password) || password.length() < 4) {
            probeResult.setReceivedBytes(0L);
            probeResult.setLatency(0L);
            return probeResult;
        }
        // The InetSocketAddress constructor resolves the host here; an unresolved host makes
        // connect throw, which the catch below handles.
        InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        Socket socket = new Socket();
        long startTime = System.currentTimeMillis();
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        // set when the server closed the connection without answering
        boolean streamEnded = false;
        try {
            // Password problems throw CoreServiceProfileNotResolvedException, which the catch
            // handles the same way as network errors.
            byte[] packet = buildProbePacket(password);
            if (packet == null || packet.length < 16) {
                probeResult.setReceivedBytes(0L);
                probeResult.setLatency(System.currentTimeMillis() - startTime);
            } else {
                socket.connect(socketAddress, connectTimeout);
                // Bounds the blocking read; a timeout throws and ends up in the catch with zero
                // bytes.
                socket.setSoTimeout(readTimeout);
                outputStream = new BufferedOutputStream(socket.getOutputStream());
                inputStream = new BufferedInputStream(socket.getInputStream(), 1024);
                // Reset after connecting so latency covers only the write and the first reply, not
                // the connect.
                startTime = System.currentTimeMillis();

                for (int i = 0; i < packet.length; i++) {
                    outputStream.write(packet[i]);
                }
                // Without the flush the bytes stay in the buffer and the read waits until the
                // timeout.
                outputStream.flush();

                // A single read of at most 512 bytes, so received bytes counts only the first
                // chunk; a 700-byte reply reports 512 or less.
                int read = inputStream.read(new byte[512]);
                // -1 is handled after cleanup so the latency recorded there includes closing.
                if (read == -1) {
                    streamEnded = true;
                } else {
                    probeResult.setReceivedBytes(probeResult.getReceivedBytes() + read);
                    probeResult.setLatency(System.currentTimeMillis() - startTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            probeResult.setReceivedBytes(0L);
            probeResult.setLatency(System.currentTimeMillis() - startTime);
        } finally {
            // Closing a socket stream also closes the socket, so the final socket.close covers
            // only the paths where no stream was opened.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Latency here is taken after the finally block, so it includes the close time.
        if (streamEnded) {
            probeResult.setReceivedBytes(0L);
            probeResult.setLatency(System.currentTimeMillis() - startTime);
        }
        return probeResult;
    }

    /**
     * A null or short password, or a missing US-ASCII charset, all end in
     * CoreServiceProfileNotResolvedException, never a partial packet.
     */
    private static byte[] buildProbePacket(String password) throws CoreServiceProfileNotResolvedException {
        if (password == null) {
            throw new CoreServiceProfileNotResolvedException();
        }
        byte[] packet = new byte[16];

        byte[] random1 = new byte[4]; // 前4字节随机

        byte[] random2 = new byte[4];
        fillRandomBytes(random1);
        // 生成随机字节
        fillRandomBytes(random2);

        try {
            // US-ASCII gives one byte per character, so the caller's four-character check matches
            // four bytes here.
            byte[] passBytes = password.getBytes("US-ASCII");
            if (passBytes.length < 4) {
                throw new CoreServiceProfileNotResolvedException();
            }
            // 构建协议格式
            for (int i = 0; i < 16; i++) {
                // 字节0-3：随机数
                if (i >= 0 && i < 4) {
                    packet[i] = random1[i];
                }
                // 字节4-7：random1 XOR passBytes前4字节
                if (i >= 4 && i < 8) {
                    int offset = i - 4;
                    byte passByte = passBytes[offset];
                    // Example: random byte 0x5A with password byte 'a' (0x61) gives 0x3B.
                    packet[i] = (byte) (random1[offset] ^ passByte);
                }
                // 字节8-11：随机数
                if (i >= 8 && i < 12) {
                    packet[i] = random2[i - 8];
                }
                // 字节12-15：random2 XOR passBytes前4字节
                if (i >= 12 && i < 16) {
                    int offset = i - 12;
                    byte passByte = passBytes[offset];
                    packet[i] = (byte) (random2[offset] ^ passByte);
                }
            }

            return packet;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when US-ASCII is unsupported, since the try block otherwise returns.
        throw new CoreServiceProfileNotResolvedException();
    }

    private static void fillRandomBytes(byte[] bytes) {
        SecureRandom random = new SecureRandom();
        // Fills the whole array in place with secure random bytes.
        random.nextBytes(bytes);
    }
}
