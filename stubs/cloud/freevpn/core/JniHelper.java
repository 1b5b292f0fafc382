package cloud.freevpn.core;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the device's native helper library (JNI on a phone). Plain Java, so that the code
 * that calls it runs on a JVM: no file descriptors are passed between processes here, so
 * {@link #sendFd} hands the descriptor's number to the socket at the path instead.
 */
public class JniHelper {

    public static void sigtermCompat(Process process) {
        process.destroy();
    }

    public static void waitForCompat(Process process, long millis) throws InterruptedException {
        process.waitFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Returns 0 once the socket at path took the descriptor, -1 on failure. */
    public static int sendFd(int fd, String path) {
        try (SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            // The helper may link the path to a shorter socket path (a Unix socket address is short).
            channel.connect(UnixDomainSocketAddress.of(Path.of(path).toRealPath()));
            channel.write(ByteBuffer.allocate(4).putInt(0, fd));
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Raw descriptors are not owned by this JVM stand-in: there is nothing to close. */
    public static void close(int fd) {
    }
}
