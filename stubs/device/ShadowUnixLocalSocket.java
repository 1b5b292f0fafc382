// Stand-in for the device's filesystem local sockets (Robolectric shadow of LocalSocket) on
// Unix-domain sockets. A socket path may be longer than a Unix socket address holds, so the
// socket is bound at a short temporary path and the requested path is a symbolic link to it.
// A JVM cannot receive descriptors over a Unix socket: no ancillary descriptors arrive.
package device;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(LocalSocket.class)
public class ShadowUnixLocalSocket {
    private static final Map<FileDescriptor, ShadowUnixLocalSocket> BOUND = new WeakHashMap<>();

    private final FileDescriptor fd = new FileDescriptor();
    SocketChannel channel;
    ServerSocketChannel server;
    Path boundPath;

    static synchronized ShadowUnixLocalSocket boundTo(FileDescriptor fd) throws IOException {
        ShadowUnixLocalSocket socket = BOUND.get(fd);
        if (socket == null || socket.server == null) {
            throw new IOException("socket not bound");
        }
        return socket;
    }

    @Implementation
    protected void bind(LocalSocketAddress address) throws IOException {
        // The address's namespace is ignored, so every name is taken as a filesystem path, though
        // LocalSocketAddress(String) defaults to the abstract namespace.
        Path requested = Path.of(address.getName());
        boundPath = Files.createTempDirectory("ls").resolve("s");
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(boundPath));
        // An existing file at the path is replaced, unlike a platform bind, which fails with
        // address in use.
        Files.deleteIfExists(requested);
        Files.createSymbolicLink(requested, boundPath);
        synchronized (ShadowUnixLocalSocket.class) {
            BOUND.put(fd, this);
        }
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        // The descriptor is a fresh FileDescriptor tied to no OS socket, unlike the platform's.
        return fd;
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (channel == null) {
            throw new IOException("socket not connected");
        }
        return Channels.newInputStream(channel);
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) {
            throw new IOException("socket not connected");
        }
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected FileDescriptor[] getAncillaryFileDescriptors() {
        return null;
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
        if (server != null) {
            closeServer();
        }
    }

    void closeServer() throws IOException {
        server.close();
        Files.deleteIfExists(boundPath);
        Files.deleteIfExists(boundPath.getParent());
    }
}
