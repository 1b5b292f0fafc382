// Stand-in for the device's filesystem local server sockets (Robolectric shadow of
// LocalServerSocket): it listens on the Unix-domain socket that a ShadowUnixLocalSocket bound.
package device;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileDescriptor;
import java.io.IOException;

@Implements(LocalServerSocket.class)
public class ShadowUnixLocalServerSocket {
    private ShadowUnixLocalSocket bound;

    @Implementation
    protected void __constructor__(FileDescriptor fd) throws IOException {
        // Only a descriptor that a ShadowUnixLocalSocket bound is accepted, and any other gives
        // IOException, unlike the platform, which takes any listening socket's descriptor.
        bound = ShadowUnixLocalSocket.boundTo(fd);
    }

    @Implementation
    protected LocalSocket accept() throws IOException {
        LocalSocket socket = new LocalSocket();
        ShadowUnixLocalSocket shadow = Shadow.extract(socket);
        shadow.channel = bound.server.accept();
        return socket;
    }

    @Implementation
    protected void close() throws IOException {
        bound.closeServer();
    }
}
