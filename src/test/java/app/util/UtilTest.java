/*
 * Exercises the small app helpers under Robolectric: preference storage, toasts, main-thread
 * dispatch, SIM and locale details, the device id, file writes, process detection and the TCP Fast
 * Open check. Each test sets state through Robolectric shadows, the settings provider or the file
 * system, then reads it back through the helper using one shared application context.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.prefs.PrefsStore;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsStoreKeepsStrings() {
        // A second PrefsStore with the same name reads the value, so it must be found by file name
        // and not only held by the object that wrote it.
        new PrefsStore("test_file", context).putString("k", "v");
        PrefsStore store = new PrefsStore("test_file", context);
        assertEquals("v", store.getString("k", "none"));
        assertEquals("none", store.getString("missing", "none"));
    }

    @Test
    public void toastIsShownOnlyWithContextAndMessage() {
        // A null context and an empty message are both expected to be dropped without throwing and
        // without a toast, as the zero count below checks.
        ToastUtil.showToast(null, "x");
        ToastUtil.showToast(context, "");
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtil.showToast(context, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainThreadRunsAtOnceOtherThreadsAndDelaysAreQueued() throws Exception {
        List<String> ran = new ArrayList<>();
        // The JUnit thread is the main looper thread here, so runOnMain is expected to run the
        // task inline, before the next assert.
        assertTrue(ThreadUtil.isMainThread());
        ThreadUtil.runOnMain(() -> ran.add("main"));
        assertEquals(List.of("main"), ran);

        // From a worker thread runOnMain must post instead of running inline: "posted" appears
        // only once the main looper is idled, after the worker's own entry.
        Thread worker = new Thread(() -> {
            ran.add(ThreadUtil.isMainThread() ? "worker-on-main" : "worker");
            ThreadUtil.runOnMain(() -> ran.add("posted"));
        });
        worker.start();
        worker.join();
        // idle() runs only tasks that are already due, so "delayed" is absent at the first list
        // check and appears only after idleFor advances the clock by 500 ms.
        ThreadUtil.runDelayed(() -> ran.add("delayed"), 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main", "worker", "posted"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("delayed", ran.get(3));
    }

    @Test
    public void deviceInfoReadsSimLocaleAndId() {
        // No SIM: empty codes; a null context too.
        assertEquals("", DeviceInfo.getSimMcc(context));
        assertEquals("", DeviceInfo.getSimMnc(null));
        // The operator string splits into a three-digit MCC and the rest as MNC: "46001" gives
        // "460" and "01", and "310260" gives the three-digit MNC "260".
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        assertEquals("460", DeviceInfo.getSimMcc(context));
        assertEquals("01", DeviceInfo.getSimMnc(context));
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator("310260");
        assertEquals("260", DeviceInfo.getSimMnc(context));

        // Both the JVM default and the resources configuration are set, so the check holds
        // whichever of the two DeviceInfo reads.
        Locale.setDefault(Locale.FRANCE);
        context.getResources().getConfiguration().setLocale(Locale.FRANCE);
        assertEquals("fr", DeviceInfo.getLanguage(context));
        assertEquals("FR", DeviceInfo.getCountry(context));

        // A non-hex ANDROID_ID counts as absent.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "not-hex!");
        // Only inequality is checked, since the value returned in place of an invalid id is not
        // fixed here.
        assertFalse("not-hex!".equals(DeviceInfo.getDeviceId(context)));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", DeviceInfo.getDeviceId(context));
    }

    @Test
    public void fileProcessAndKernelHelpers() throws Exception {
        File file = new File(context.getFilesDir(), "dns.conf");
        // The second write replaces the first rather than appending, and a null file is expected
        // to be ignored without an exception.
        FileUtil.writeFile(file, "first");
        FileUtil.writeFile(file, "second");
        assertEquals("second", new String(Files.readAllBytes(file.toPath())));
        FileUtil.writeFile(null, "ignored");

        assertTrue(ProcessUtil.isMainProcess(context));

        File fastOpen = new File("/proc/sys/net/ipv4/tcp_fastopen");
        // The expectation comes from the host's /proc value at run time: enabled only when the
        // file is readable and bit 0 is set, so 1 or 3 count as enabled but 0 or 2 do not.
        boolean expected = fastOpen.canRead()
                && (Integer.parseInt(Files.readAllLines(fastOpen.toPath()).get(0).trim()) & 1) > 0;
        assertEquals(expected, TcpFastOpenUtil.isTcpFastOpenEnabled());
    }
}
