// Stand-in for the device's descriptor numbers (Robolectric shadow of ParcelFileDescriptor): a JVM
// does not show a descriptor's number, so each descriptor gets its own number from a counter, and
// close() closes the file without reaching into java.io internals.
package device;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(ParcelFileDescriptor.class)
public class ShadowDescriptorNumber extends ShadowParcelFileDescriptor {
    private static final AtomicInteger NEXT = new AtomicInteger(100);
    private int number = -1;

    @Implementation
    protected synchronized int getFd() {
        if (number < 0) {
            // Numbers are never reused after close, unlike the OS, which hands out the lowest free
            // descriptor number.
            number = NEXT.getAndIncrement();
        }
        return number;
    }

    @Implementation
    protected void close() throws IOException {
        new FileInputStream(getFileDescriptor()).close();
    }
}
