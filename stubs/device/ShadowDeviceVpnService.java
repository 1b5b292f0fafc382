// Stand-in for the device's VPN facility (Robolectric shadow): a socket protect by descriptor
// number succeeds, as it does for an app that holds the VPN. Consent stays ShadowVpnService's
// (VpnService.prepare answers "not prepared" until a caller gives it with setPrepareResult(null)).
package device;

import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

@Implements(VpnService.class)
public class ShadowDeviceVpnService extends ShadowVpnService {

    @Implementation
    protected boolean protect(int socket) {
        // The result is true even for a number that names no open socket, where the platform
        // returns false.
        return true;
    }
}
