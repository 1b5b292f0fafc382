/*
 * Writes filter files to external storage and checks how AdFilterManager and SimSwitch read them.
 * The loaders fill their results on their own, so the first test polls until both results appear.
 * The second test calls parseFilterFile directly and prints the parsed map in a fixed form.
 */
package com.dravidor.commerce.adfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdFilterTest {

    /**
     * Creates the parent directories first, so the write does not fail on a missing directory.
     */
    private static File write(String name, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    private static String describe(Map<Integer, PositionConfig> filters) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts positions, so the text does not depend on the map's iteration order.
        for (Map.Entry<Integer, PositionConfig> position : new java.util.TreeMap<>(filters).entrySet()) {
            text.append(position.getKey()).append(':');
            for (AdSet.Entry entry : position.getValue().getAdSets()) {
                text.append(' ').append(entry.adSource).append('/').append(entry.adType);
            }
            text.append(';');
        }
        return text.toString();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls at most 100 times with 50 ms sleeps, about 5 s, and returns without failing; the
        // assertions after it then report the timeout.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void testModeFilesAreReadFromExternalStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        write("adFilter.txt", "position:4\nadSource:2,3\nadType:1\n");
        write("sim.txt", "# test\nsim:false\n");

        final AdFilterManager filter = AdFilterManager.getInstance(context);
        filter.loadFilterFile();
        final SimSwitch sim = SimSwitch.getInstance(context);
        sim.loadSimFile();
        // Waits on both results, since each loader fills its own.
        waitFor(() -> filter.filters != null && !sim.isEnabled());

        // One position with two sources and one type gives one entry per source, each with type 1.
        assertEquals("4: 2/1 3/1;", describe(filter.filters));
        assertFalse(sim.isEnabled());
    }

    @Test
    public void filterFileRules() throws Exception {
        File file = write("rules.txt", "adSource:9\n"
                + "position:1\nadSource:1,2\nadType:3,4\n"
                + "position:\n"
                + "position:5\nadType:2\nadSource:6\n"
                + "position:8\nadSource:7\nposition:8\nadSource:3\n");
        // Trace: the adSource line before any position is dropped. Position 1 pairs every source
        // with every type, sources outer, giving 1/3 1/4 2/3 2/4. The empty position line is
        // skipped. For 5 the adType line comes before adSource, and the entry ends with type -1.
        // The second position:8 block replaces the first, leaving 3/-1.
        assertEquals("1: 1/3 1/4 2/3 2/4;5: 6/-1;8: 3/-1;",
                describe(AdFilterManager.getInstance(RuntimeEnvironment.getApplication()).parseFilterFile(file)));
    }
}
