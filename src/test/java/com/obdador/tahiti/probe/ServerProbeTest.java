/*
 * Checks that the server probe succeeds only when a local probe server accepts the given password;
 * a wrong password, one that is too short, and an unreachable port all fail.
 */
package com.obdador.tahiti.probe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obdador.tahiti.bean.VPNServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import vpnserver.VpnProbeServer;

@RunWith(RobolectricTestRunner.class)
public class ServerProbeTest {

    private static VPNServer server(int port, String password) {
        return new Gson().fromJson("{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"password\":\"" + password + "\"}", VPNServer.class);
    }

    @Test
    public void onlyAServerWithThePasswordAnswers() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing it leaves that port with no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        try (VpnProbeServer vpn = new VpnProbeServer("secret1", 0)) {
            // Every call uses the same timeouts, so the results differ only by server and
            // password.
            assertTrue(ServerProbe.probeServer(server(vpn.getPort(), "secret1"), 8000, 6000).isSuccess());
            // another password: the server closes without answering
            assertFalse(ServerProbe.probeServer(server(vpn.getPort(), "wrong12"), 8000, 6000).isSuccess());
            // shorter than 4 characters: not probed
            assertFalse(ServerProbe.probeServer(server(vpn.getPort(), "abc"), 8000, 6000).isSuccess());
            // Nothing listens on this port, so the connection is refused.
            assertFalse(ServerProbe.probeServer(server(closedPort, "secret1"), 8000, 6000).isSuccess());
        }
    }
}
