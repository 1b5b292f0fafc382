// Stand-in for the device's VpnService.Builder (Robolectric shadow): it records the settings the
// service gives, and establish() opens a descriptor on a file that stands for the tun device.
package device;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    private static volatile ShadowVpnBuilder lastEstablished;

    @RealObject
    private VpnService.Builder realBuilder;

    public String session;
    public int mtu;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> disallowedApplications = new ArrayList<>();

    /** The builder whose establish() ran last, or null. */
    public static ShadowVpnBuilder getLastEstablished() {
        return lastEstablished;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        this.session = session;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        // Any value is kept here, zero or negative included, whereas the platform builder rejects
        // an MTU below 1 with IllegalArgumentException.
        this.mtu = mtu;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return realBuilder;
    }

    /** As on a device, a package that is not installed is refused. */
    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        disallowedApplications.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            // This succeeds whether or not VpnService.prepare was granted, whereas on a device
            // establish() returns null for an app that is not prepared.
            File tun = File.createTempFile("tun", null);
            tun.deleteOnExit();
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
            lastEstablished = this;
            return fd;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
