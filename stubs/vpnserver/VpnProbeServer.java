// Stand-in for a VPN server (which can't be had here), on 127.0.0.1: it answers the client's
// probe as the server does. The probe is 16 bytes: r1 (4 random bytes), r1 XOR the first 4 bytes
// of the password, r2 (4 random bytes), r2 XOR the same 4 bytes. A probe made with this server's
// password is answered (after the configured delay) with 16 random bytes; any other probe gets the
// connection closed with no answer.
package vpnserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class VpnProbeServer implements Closeable {
    private final ServerSocket serverSocket;
    private final byte[] password;
    private final long replyDelayMillis;

    public VpnProbeServer(String password, long replyDelayMillis) throws IOException {
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        this.replyDelayMillis = replyDelayMillis;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "vpn-probe-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread handler = new Thread(() -> answer(socket));
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            byte[] probe = new byte[16];
            new DataInputStream(s.getInputStream()).readFully(probe);
            if (!matches(probe)) {
                return;
            }
            Thread.sleep(replyDelayMillis);
            byte[] reply = new byte[16];
            new SecureRandom().nextBytes(reply);
            s.getOutputStream().write(reply);
            s.getOutputStream().flush();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private boolean matches(byte[] probe) {
        for (int i = 0; i < 4; i++) {
            if ((byte) (probe[i] ^ password[i]) != probe[4 + i] || (byte) (probe[8 + i] ^ password[i]) != probe[12 + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
